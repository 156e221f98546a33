/*
 * Reports whether a package is installed by looking up its package info; a failed lookup means not
 * installed.
 */
package com.dallanex.apppaysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * Whether the app with that package name is installed.
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details, since only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
