/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi; not served). The map draws nothing; it keeps
 * what it is given.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }
}
