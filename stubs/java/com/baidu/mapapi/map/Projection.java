// Stand-in for the Baidu map SDK (not served): turns screen points of the MapView into
// positions and back. There is no real map projection here: a plain linear mapping around the
// map's current centre (the middle of the view), at 2^(18 - zoom) metres a pixel, as the SDK's
// zoom levels go, with about 111320 metres a degree of latitude and a degree of longitude
// shortened by the cosine of the centre's latitude.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double METRES_PER_DEGREE = 111320.0;

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double degreesPerPixel() {
        return Math.pow(2, 18 - status.zoom) / METRES_PER_DEGREE;
    }

    private double longitudeScale() {
        return Math.cos(Math.toRadians(status.target.latitude));
    }

    public LatLng fromScreenLocation(Point point) {
        double perPixel = degreesPerPixel();
        double latitude = status.target.latitude - (point.y - height / 2.0) * perPixel;
        double longitude = status.target.longitude + (point.x - width / 2.0) * perPixel / longitudeScale();
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng latLng) {
        double perPixel = degreesPerPixel();
        double x = width / 2.0 + (latLng.longitude - status.target.longitude) * longitudeScale() / perPixel;
        double y = height / 2.0 - (latLng.latitude - status.target.latitude) / perPixel;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
