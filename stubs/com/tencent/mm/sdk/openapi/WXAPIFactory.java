/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk; served only as an AAR this build can't compile
 * against) and for the WeChat app it talks to (billing). "Installed" is the platform's package
 * check for com.tencent.mm. A pay request is answered as WeChat does, by starting the class that
 * its options' callbackClassName names, or when they name none the app's
 * <package>.wxapi.WXPayEntryActivity, with the response: unpaid (-2), unless a test's own call to
 * answerPaid makes it paid (0). A mini program opened to pay returns by the scheme named in its
 * path's "return" parameter, with the path's trade_no and code 2001 (unpaid) or 0000 (paid).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static boolean paid = false;

    /** For tests only: whether the next payments are made. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                if (req instanceof WXLaunchMiniProgram.Req && ((WXLaunchMiniProgram.Req) req).checkArgs()) {
                    return payInMiniProgram(Uri.parse(((WXLaunchMiniProgram.Req) req).path));
                }
                if (!(req instanceof PayReq) || !((PayReq) req).checkArgs()) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = paid ? 0 : -2;
                resp.prepayId = ((PayReq) req).prepayId;
                resp.transaction = req.transaction;
                Bundle bundle = new Bundle();
                resp.toBundle(bundle);
                PayReq.Options options = ((PayReq) req).options;
                Intent intent = new Intent().setClassName(context.getPackageName(),
                        options != null && options.callbackClassName != null ? options.callbackClassName
                                : context.getPackageName() + ".wxapi.WXPayEntryActivity");
                context.startActivity(intent.putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            private boolean payInMiniProgram(Uri path) {
                String back = path.getQueryParameter("return");
                if (back != null) {
                    Uri answer = Uri.parse(back + "://result").buildUpon()
                            .appendQueryParameter("trade_no", path.getQueryParameter("trade_no"))
                            .appendQueryParameter("code", paid ? "0000" : "2001")
                            .appendQueryParameter("info", paid ? "支付成功" : "支付未完成").build();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, answer).setPackage(context.getPackageName())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle bundle = intent == null ? null : intent.getExtras();
                if (bundle == null || bundle.getInt("wx_resp_type") != PayResp.TYPE) {
                    return false;
                }
                BaseResp resp = new PayResp();
                resp.fromBundle(bundle);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
