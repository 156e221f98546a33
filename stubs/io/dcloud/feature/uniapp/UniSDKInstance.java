/*
 * Stand-in for DCloud's uni-app runtime (host, not served): just enough for the app's modules.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

/** The page a module lives on. */
public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
