// Stand-in for the Baidu map SDK (not served): something drawn on the map, as
// BaiduMap.addOverlay returns it.
package com.baidu.mapapi.map;

public abstract class Overlay {

    int zIndex;

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }
}
