/*
 * Stand-in for WeChat's SDK response base (com.tencent.mm.sdk; served only as an AAR this build
 * can't compile against). A response travels in the intent that WeChat starts the app with.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_resp_type", getType());
        bundle.putInt("wx_resp_errcode", errCode);
        bundle.putString("wx_resp_errstr", errStr);
        bundle.putString("wx_resp_openid", openId);
        bundle.putString("wx_resp_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_resp_errcode");
        errStr = bundle.getString("wx_resp_errstr");
        openId = bundle.getString("wx_resp_openid");
        transaction = bundle.getString("wx_resp_transaction");
    }
}
