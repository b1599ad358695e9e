// Stand-in for the Baidu map SDK (not served): something on the map, as BaiduMap.addOverlay
// returns it. The map draws nothing, so the drawing order (z-index) changes nothing.
package com.baidu.mapapi.map;

public abstract class Overlay {

    public void setZIndex(int zIndex) {
    }
}
