// Stand-in for the Baidu map SDK (not served): a polygon overlay. The map draws nothing, so it
// carries nothing.
package com.baidu.mapapi.map;

public final class Polygon extends Overlay {

    Polygon() {
    }
}
