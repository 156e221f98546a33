/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi; not served). The map draws nothing; it keeps
 * what it is given.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
