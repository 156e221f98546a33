/*
 * Stand-in for UMeng community's login registry (com.umeng.comm.core; sign-in service, not
 * served): the login in use is the one added last.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.AbsLoginImpl;

public class LoginSDKManager {
    private static final LoginSDKManager instance = new LoginSDKManager();
    private AbsLoginImpl current;

    public static LoginSDKManager getInstance() {
        return instance;
    }

    public void addAndUse(AbsLoginImpl login) {
        current = login;
    }

    public AbsLoginImpl getCurrentSDK() {
        return current;
    }
}
