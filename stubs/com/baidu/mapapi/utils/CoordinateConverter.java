/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi; not served): converts GPS (WGS-84) or COMMON
 * (GCJ-02) coordinates to the map's BD-09, for real.
 */
package com.baidu.mapapi.utils;

import com.baidu.location.CoordTransform;
import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private CoordType from = CoordType.COMMON;
    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        source = point;
        return this;
    }

    public LatLng convert() {
        double[] gcj = {source.latitude, source.longitude};
        if (from == CoordType.GPS) {
            gcj = CoordTransform.wgsToGcj(source.latitude, source.longitude);
        }
        double[] bd = CoordTransform.gcjToBd(gcj[0], gcj[1]);
        return new LatLng(bd[0], bd[1]);
    }
}
