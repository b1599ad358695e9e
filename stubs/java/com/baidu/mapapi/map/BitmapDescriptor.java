// Stand-in for the Baidu map SDK (not served): a picture for a marker or the location dot. The map
// draws nothing, so it carries nothing.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
