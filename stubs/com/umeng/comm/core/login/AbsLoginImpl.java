/*
 * Stand-in for UMeng community's login base (com.umeng.comm.core; sign-in service, not served):
 * the app's own login supplies onLogin and onLogout.
 */
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {

    protected abstract void onLogin(Context context, LoginListener listener);

    protected abstract void onLogout(Context context, LoginListener listener);

    public void login(Context context, LoginListener listener) {
        listener.onStart();
        onLogin(context, listener);
    }

    public void logout(Context context, LoginListener listener) {
        listener.onStart();
        onLogout(context, listener);
    }
}
