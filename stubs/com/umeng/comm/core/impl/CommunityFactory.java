/*
 * Stand-in for UMeng community (com.umeng.comm.core; sign-in service, not served). Opening the
 * community asks the login in use to log in, as the community screen does when it opens: after
 * the opening call returns. A completed login is the config's loginedUser; logout asks the login
 * to log out and clears it; updateUserProfile keeps the new profile.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

public class CommunityFactory {
    private static final String TAG = "CommunitySDK";
    private static final Community COMMUNITY = new Community();

    public static CommunitySDK getCommSDK(Context context) {
        return COMMUNITY;
    }

    private static class Community extends CommunitySDK.Config implements CommunitySDK {

        @Override
        public CommunitySDK.Config getConfig() {
            return this;
        }

        @Override
        public void openCommunity(final Context context) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AbsLoginImpl login = LoginSDKManager.getInstance().getCurrentSDK();
                    if (loginedUser != null || login == null) {
                        return;
                    }
                    login.login(context, new LoginListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(int code, CommUser user) {
                            Log.i(TAG, "login " + code + " " + user.id + " " + user.name + " " + user.gender);
                            loginedUser = user;
                        }
                    });
                }
            });
        }

        @Override
        public void logout(Context context, LoginListener listener) {
            AbsLoginImpl login = LoginSDKManager.getInstance().getCurrentSDK();
            if (login != null) {
                login.logout(context, listener);
            }
            loginedUser = null;
        }

        @Override
        public void updateUserProfile(CommUser user, LoginListener listener) {
            loginedUser = user;
            Log.i(TAG, "profile " + user.id + " " + user.name);
            if (listener != null) {
                listener.onComplete(200, user);
            }
        }
    }
}
