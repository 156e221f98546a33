/*
 * Stand-in for DCloud's uni-app runtime (host, not served): the base of a native module. The
 * runtime sets the page it lives on (as mUniSDKInstance and, for older modules, mWXSDKInstance)
 * and hands it the page's activity results.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
    public UniSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
