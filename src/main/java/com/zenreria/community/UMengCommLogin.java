/*
 * Supplies the community SDK with the host app's logged-in user. setData must be called first to
 * store the id, name, gender and icon. onLogin turns them into a CommUser, or shows a members-only
 * dialog when the id or name is empty. onLogout reports the SDK's current user back through the
 * listener.
 */
package com.zenreria.community;

import android.app.AlertDialog;
import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

public class UMengCommLogin extends AbsLoginImpl {
    String userId = "";
    String userNm = "";
    String userGender = "";
    String userIcon = "";

    public void setData(String tmp_userId,String tmp_userNm,String tmp_userGender,String tmp_userIcon)
    {
        userId = tmp_userId;
        userNm = tmp_userNm;
        userGender = tmp_userGender;
        userIcon = tmp_userIcon;
    }


    @Override
    protected void onLogin(Context context, LoginListener callback) {

        if(userId.isEmpty()|| userNm.isEmpty()){
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("抱歉，此功能只有会员才能操作")
                    .setPositiveButton("确定",null)
                    .show();
            // The listener is never called on this path, so the login gets no completion at all.
            return;
        }

        CommUser loginedUser = new CommUser(userId);
        loginedUser.name = userNm;
        // Only "0" maps to FEMALE; any other value, including an empty string, maps to MALE.
        loginedUser.gender = "0".equals(userGender)?CommUser.Gender.FEMALE:CommUser.Gender.MALE;
        loginedUser.iconUrl = userIcon;
        callback.onComplete(200, loginedUser);
    }

    @Override
    protected void onLogout(Context context, LoginListener callback) {
        // 调用退出登录的回调函数
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context);
        // When no user is logged in, the callback is not invoked.
        if(mCommSDK.getConfig().loginedUser != null){
            CommUser loginedUser = mCommSDK.getConfig().loginedUser;
            callback.onComplete(200, loginedUser);
        }
    }
}
