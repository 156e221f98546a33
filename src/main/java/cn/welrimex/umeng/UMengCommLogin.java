/*
 * Custom login for the UMeng community SDK. setData stores the user's id, name, gender and icon,
 * and the SDK later calls onLogin, which turns them into a CommUser passed to its listener. The
 * fields start as empty strings, so login is refused until setData supplies a non-empty id and
 * name.
 */
package cn.welrimex.umeng;

import android.app.AlertDialog;
import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

public class UMengCommLogin extends AbsLoginImpl{
    String userId = "";
    String userNm = "";
    String userGender = "";
    String userIcon = "";

    public void setData(String id, String name, String gender, String icon) {
        this.userId = id;
        this.userNm = name;
        this.userGender = gender;
        this.userIcon = icon;

    }

    @Override
    protected void onLogin(Context context, LoginListener loginListener) {

        // If either id or name is empty, no user is reported and a dialog says the feature is only
        // for members.
        if (!userId.isEmpty() && !userNm.isEmpty()) {
            CommUser loginedUser = new CommUser(userId);
            loginedUser.name = userNm;
            // Only the exact string "0" maps to female; any other value, including empty, maps to
            // male.
            loginedUser.gender = "0".equals(userGender) ? CommUser.Gender.FEMALE: CommUser.Gender.MALE;
            loginedUser.iconUrl = userIcon;
            loginListener.onComplete(200, loginedUser);
        }
        else {
            new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("抱歉，此功能只有会员才能操作")
                    .setPositiveButton("确定", null)
                    .show();
        }

    }

    @Override
    protected void onLogout(Context context, LoginListener loginListener) {
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(context);
        // The listener is called with the current user only if one is logged in; otherwise it is
        // not called.
        if (mCommSDK.getConfig().loginedUser != null) {
            loginListener.onComplete(200, mCommSDK.getConfig().loginedUser);
        }
    }

}
