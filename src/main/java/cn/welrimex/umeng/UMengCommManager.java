/*
 * Static entry points forward to one lazily created manager that opens the UMeng community with a
 * custom login, logs out, and updates the logged-in user's name. umcomm must run first: it stores
 * the CommunitySDK in mCommSDK. Until then, logoutUm and updateUm do nothing, and they also do
 * nothing while no user is logged in.
 */
package cn.welrimex.umeng;

import android.util.Log;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

import org.cocos2dx.cpp.AppActivity;

public class UMengCommManager {

    private static UMengCommManager s_sharedUMengCommManager = null;

    public static  synchronized UMengCommManager ins() {
        if (s_sharedUMengCommManager == null) {
            s_sharedUMengCommManager = new UMengCommManager();
        }
        return s_sharedUMengCommManager;
    }

    public static void umeng_umcomm(String userid, String name, String gender, String icon) {
        ins().umcomm(userid, name, gender, icon);
    }

    public static void umeng_logoutUm() {
        ins().logoutUm();
    }

    public static void umeng_updateUm(String userid, String name, String gender, String icon) {
        ins().updateUm(userid, name, gender, icon);
    }

    /**
     * Set only by umcomm and shared with logoutUm and updateUm.
     */
    private CommunitySDK mCommSDK = null;
    private void umcomm(String userid, String name, String gender, String icon) {
        try {
            mCommSDK = CommunityFactory.getCommSDK(AppActivity.mainActivity);
            mCommSDK.openCommunity(AppActivity.mainActivity);


            // Each call builds a new UMengCommLogin holding the given user data, and addAndUse
            // makes it the active login implementation.
            UMengCommLogin login = new UMengCommLogin();
            login.setData(userid, name, gender, icon);
            LoginSDKManager.getInstance().addAndUse(login);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logoutUm() {
        try {
            if (mCommSDK != null && mCommSDK.getConfig().loginedUser != null) {
                mCommSDK.logout(AppActivity.mainActivity, new LoginListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(int i, CommUser commUser) {
                        // The logout result code is only logged.
                        Log.d("umeng", "" + i);
                    }
                });
            }
        }  catch (Exception e) {
            Log.d("umeng", e.getMessage());
        }
    }

    private void updateUm(String userid, String name, String gender, String icon) {
        if (mCommSDK != null && mCommSDK.getConfig().loginedUser != null) {
            CommUser loginedUser = mCommSDK.getConfig().loginedUser;

            // Only the name is changed on the stored user object. The null listener means the
            // update result is not observed.
            loginedUser.name = name;

            mCommSDK.updateUserProfile(loginedUser, null);
        }
    }

}
