/*
 * Single-instance entry point that validates a payment request map and remembers its listener
 * under the trade number. It then passes the request to the WeChat or Alipay payment object, but
 * only if that client app is installed on the device. The two-argument cashierPay runs the check,
 * records the app id, then branches on the pay type. The three-argument form first stores the
 * mini-program launch mode that getWxReqMode returns. appId and wxReqMode hold the values of the
 * latest call that set them, and the package-private getters share them and the listener map with
 * other classes in the package.
 */
package com.dallanex.apppaysdk;

import android.text.TextUtils;

import com.dallanex.apppaysdk.callback.DallaNexListener;
import com.dallanex.apppaysdk.pay.PayParams;
import com.dallanex.apppaysdk.pay.UMCashierPay;
import com.dallanex.apppaysdk.pay.WXPay;
import com.dallanex.apppaysdk.pay.ZFBPay;
import com.dallanex.apppaysdk.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 聚合支付插件
 */
public enum DallaNexUnifyPayPlugin {
    INSTANCE;

    private final String WECHAT_PKG = "com.tencent.mm";
    private final String ALIPAY_PKG = "com.eg.android.AlipayGphone";
    private final String UNIONPAY_PKG = "com.unionpay";
    private int wxReqMode = 0;
    private final UMCashierPay wxPay = new WXPay();
    private final UMCashierPay zfbPay = new ZFBPay();
    /**
     * Keyed by trade number; a later request with the same trade number replaces the earlier
     * listener.
     */
    private Map<String, DallaNexListener> payListeners = new HashMap<>();
    private String appId = null;

    /**
     * Reports 9999 when the context or map is missing, or 1001 for the first required entry whose
     * value is null or empty. Since every PayParams entry is required, an Alipay request without a
     * path value still fails. The listener is stored only when every check passes.
     */
    private boolean checkParameter(DallaNexListener dallaNexListener, Map<String, String> parameter) {
        // dallaNexListener must not be null, because it is used before any other check.
        if (dallaNexListener.getContext() == null) {
            dallaNexListener.onResult("9999", "context 为空");
            return false;
        }
        if (parameter == null) {
            dallaNexListener.onResult("9999", "请求参数 parameter 为空");
            return false;
        }
        for (PayParams entry : PayParams.values()) {
            if (entry.isRequired() && TextUtils.isEmpty(parameter.get(entry.getKey()))) {
                dallaNexListener.onResult("1001",
                        String.format("请求参数 %s %s 为空", entry.getDescribe(), entry.getKey()));
                return false;
            }
        }

        payListeners.put(parameter.get(PayParams.TRADE_NO.getKey()), dallaNexListener);
        return true;
    }



    /**
     * SDK入口
     *
     * @param wxReqMode       微信小程序调起模式
     * @param parameter       请求参数
     * @param dallaNexListener   回调接口
     */
    public void cashierPay(int wxReqMode, Map<String, String> parameter, DallaNexListener dallaNexListener) {
        // Set before validation, so the mode changes even when the request is then rejected.
        this.wxReqMode = wxReqMode;
        cashierPay(parameter, dallaNexListener);
    }

    /**
     * SDK入口
     *
     * @param parameter       请求参数
     * @param dallaNexListener   回调接口
     */
    public void cashierPay(Map<String, String> parameter, DallaNexListener dallaNexListener) {
        if (!checkParameter(dallaNexListener, parameter)) {
            return;
        }
        appId = parameter.get(PayParams.APP_ID.getKey());
        String payType = parameter.get(PayParams.PAY_TYPE.getKey());
        // Matching is exact and case-sensitive; for example "wx" falls through to the
        // unsupported-type branch with code 9999.
        if ("WX".equals(payType)) {
            if (AppUtils.checkAppInstalled(dallaNexListener.getContext(), WECHAT_PKG)) {
                wxPay.pay(dallaNexListener.getContext(), parameter);
            } else {
                dallaNexListener.onResult("1003", "微信客户端未安装");
            }
        } else if ("ZFB".equals(payType)) {
            if (AppUtils.checkAppInstalled(dallaNexListener.getContext(), ALIPAY_PKG)) {
                zfbPay.pay(dallaNexListener.getContext(), parameter);
            } else {
                dallaNexListener.onResult("1003", "支付宝客户端未安装");
            }
        } else {
            dallaNexListener.onResult("9999", "暂不支持的支付类型");
        }
    }

    String getAppId() {
        return appId;
    }

    Map<String, DallaNexListener> getPayListeners() {
        return payListeners;
    }

    public int getWxReqMode() {
        return wxReqMode;
    }
}
