/*
 * Lazily creates one shared manager and offers a static call that opens SubDetailsActivity from
 * AppActivity.mainActivity.
 */
package cn.welrimex.thirdparty;

import android.content.Intent;

import com.syneren.ep.ui.SubDetailsActivity;

import org.cocos2dx.cpp.AppActivity;

public class ThirdPartyManager {
    private static final String TAG = "blank.ThirdPartyManager";

    private static ThirdPartyManager s_sharedThirdPartyManager = null;

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static  synchronized ThirdPartyManager ins() {
        if (s_sharedThirdPartyManager == null) {
            s_sharedThirdPartyManager = new ThirdPartyManager();
        }

        return s_sharedThirdPartyManager;
    }

    /**
     * Static, so callers need no instance, but AppActivity.mainActivity must already be set when
     * it is called.
     */
    public static void jp_study() {
        Intent intent = new Intent(AppActivity.mainActivity, SubDetailsActivity.class);
        AppActivity.mainActivity.startActivity(intent);
    }

}
