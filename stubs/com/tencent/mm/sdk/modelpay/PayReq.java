/*
 * Stand-in for WeChat's pay request (com.tencent.mm.sdk; served only as an AAR this build can't
 * compile against).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public Options options;

    /** Names the screen that gets the answer instead of <package>.wxapi.WXPayEntryActivity. */
    public static class Options {
        public String callbackClassName;
    }

    @Override
    public int getType() {
        return PayResp.TYPE;
    }

    public boolean checkArgs() {
        return notEmpty(appId) && notEmpty(partnerId) && notEmpty(prepayId) && notEmpty(packageValue)
                && notEmpty(nonceStr) && notEmpty(timeStamp) && notEmpty(sign);
    }

    private static boolean notEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
