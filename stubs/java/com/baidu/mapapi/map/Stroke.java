// Stand-in for the Baidu map SDK (not served): the outline of a polygon. The map draws nothing, so
// it carries nothing.
package com.baidu.mapapi.map;

public final class Stroke {

    public Stroke(int width, int color) {
    }
}
