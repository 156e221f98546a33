package com.hz.pay.wxpay;

import android.app.Activity;
import android.util.Log;

import cn.welrimex.wxpay.WXPayEntryActivity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands an order made by the game's server to WeChat pay. payInfo is JSON with the fields of a
 * WeChat pay request: appid, partnerid, prepayid, package, noncestr, timestamp, sign.
 */
public class WXPay {
	private static final String TAG = "blank.WXPay";

	public static boolean isWXAppInstalled(Activity activity, String appId) {
		return WXAPIFactory.createWXAPI(activity, appId).isWXAppInstalled();
	}

	public static void pay(Activity activity, String appId, String payInfo) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
		api.registerApp(appId);
		try {
			JSONObject json = new JSONObject(payInfo);
			PayReq req = new PayReq();
			req.appId = json.optString("appid", appId);
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			req.packageValue = json.getString("package");
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.sign = json.getString("sign");
			req.options = new PayReq.Options();
			req.options.callbackClassName = WXPayEntryActivity.class.getName();
			Log.d(TAG, "sendReq " + api.sendReq(req));
		} catch (JSONException e) {
			Log.e(TAG, "bad pay order: " + e.getMessage());
		}
	}
}
