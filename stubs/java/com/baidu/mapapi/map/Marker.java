// Stand-in for the Baidu map SDK (not served): a marker overlay, keeping what its options set.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final String title;
    private final LatLng position;
    private BitmapDescriptor icon;

    Marker(String title, BitmapDescriptor icon, LatLng position) {
        this.title = title;
        this.icon = icon;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
