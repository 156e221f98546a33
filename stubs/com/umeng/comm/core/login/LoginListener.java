/*
 * Stand-in for UMeng community's login listener (com.umeng.comm.core; sign-in service, not served).
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void onStart();

    void onComplete(int code, CommUser user);
}
