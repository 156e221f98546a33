/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi; not served). The map draws nothing; it keeps
 * what it is given.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    Overlay toOverlay() {
        return new Overlay(this);
    }
}
