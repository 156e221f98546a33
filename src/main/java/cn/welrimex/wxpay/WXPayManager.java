/*
 * Holds the WeChat app id and bridges payment between game code and the WXPay helper. wxpay_pay
 * hands payInfo to the main activity's createMessage. messageCallback starts WXPay.pay with param
 * when code is 1. Results return through native wxpayCallback.
 */
package cn.welrimex.wxpay;

import com.hz.pay.wxpay.WXPay;

import org.cocos2dx.cpp.AppActivity;

public class WXPayManager {
    public static final String wx_appid = "WX_APP_ID_PLACEHOLDER";

    private static WXPayManager s_sharedWXPayManager = null;

    public static  synchronized WXPayManager ins() {
        if (s_sharedWXPayManager == null) {
            s_sharedWXPayManager = new WXPayManager();
        }

        return s_sharedWXPayManager;
    }

    public void messageCallback(int code, int eventId, Object param) {
        if (code == 1) {
            WXPay.pay(AppActivity.mainActivity, wx_appid, param.toString());
        }
    }

    public static boolean wxpay_isWXAppInstalled() {
        return WXPay.isWXAppInstalled(AppActivity.mainActivity, wx_appid);
    }

    public static void wxpay_pay(String payInfo) {
        AppActivity.mainActivity.createMessage(8, 1, 0, payInfo);
    }

    /**
     * Implemented in native code; WXPayEntryActivity passes 1 for success and 0 otherwise.
     */
    public static native void wxpayCallback(int result);
}
