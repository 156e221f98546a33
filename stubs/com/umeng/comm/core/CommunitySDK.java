/*
 * Stand-in for UMeng community (com.umeng.comm.core; sign-in service, not served): the calls the
 * app makes, and the config that holds the logged-in member.
 */
package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

public interface CommunitySDK {

    class Config {
        public CommUser loginedUser;
    }

    Config getConfig();

    void openCommunity(Context context);

    void logout(Context context, LoginListener listener);

    void updateUserProfile(CommUser user, LoginListener listener);
}
