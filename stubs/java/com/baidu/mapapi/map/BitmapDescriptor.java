// Stand-in for the Baidu map SDK (not served): a picture for a marker or the location dot, given
// as a bitmap or as a drawable resource id.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap it was made from; null for one made from a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
