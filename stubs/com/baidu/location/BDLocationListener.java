/*
 * Stand-in for Baidu's location SDK (com.baidu.location; not served).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
