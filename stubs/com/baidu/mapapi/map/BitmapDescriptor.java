/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi; not served). The map draws nothing; it keeps
 * what it is given.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** The view it was made from, or null. */
    public View getView() {
        return view;
    }
}
