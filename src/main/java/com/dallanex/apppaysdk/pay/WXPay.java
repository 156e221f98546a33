package com.dallanex.apppaysdk.pay;

import android.content.Context;
import android.net.Uri;

import com.dallanex.apppaysdk.DallaNexUnifyPayPlugin;
import com.tencent.mm.sdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Opens the WeChat mini program gh_original_id at path for the order, in the plugin's wxReqMode,
 * from the app self_app_id. The mini program returns by pay_scheme, with the trade number, to
 * UMFEntryActivity.
 */
public class WXPay implements UMCashierPay {

    @Override
    public void pay(Context context, Map<String, String> parameter) {
        String appId = parameter.get(PayParams.APP_ID.getKey());
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = parameter.get(PayParams.GH_ORIGINAL_ID.getKey());
        req.path = Uri.parse(parameter.get(PayParams.PATH.getKey())).buildUpon()
                .appendQueryParameter("trade_no", parameter.get(PayParams.TRADE_NO.getKey()))
                .appendQueryParameter("return", parameter.get(PayParams.PAY_SCHEMA.getKey()))
                .build().toString();
        req.miniprogramType = DallaNexUnifyPayPlugin.INSTANCE.getWxReqMode();
        api.sendReq(req);
    }
}
