/*
 * Receives WeChat SDK callbacks for payment results. onCreate and onNewIntent both hand the intent
 * to IWXAPI.handleIntent, which calls back onResp. For a pay response, the activity shows a
 * non-cancelable success or failure dialog. Only when the user confirms does it close itself and
 * report the result to native code on the cocos2d-x GL thread.
 */
package cn.welrimex.wxpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hz.jp.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.cpp.AppActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "blank.WXPayEntryAty";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // Built with WXPayManager.wx_appid, the same id WXPayManager passes to WXPay.
        api = WXAPIFactory.createWXAPI(this, WXPayManager.wx_appid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        System.out.println("errStr:" + resp.errStr + ";openId:" + resp.openId
                + ";transaction:" + resp.transaction + ";toString:"
                + resp.toString());

        // Copied into a final local so the click listener and Runnable can read it after onResp
        // returns.
        final int errCode = resp.errCode;
        // 5: pay response
        if (resp.getType() == 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which){
                    WXPayEntryActivity.this.finish();

                    AppActivity.mainActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // errCode 0 is reported as 1, and any other code, such as -2, as 0.
                            // The call runs on the GL thread through runOnGLThread.
                            WXPayManager.wxpayCallback(errCode == 0 ? 1 : 0);
                        }
                    });
                }
            });
            if (resp.errCode == 0) {
                builder.setMessage("支付成功");
            } else {
                builder.setMessage("支付失败");
            }
            // The dialog is not cancelable, so the confirm button is the only path that finishes
            // the activity and reports the result.
            builder.setCancelable(false).show();
        }
    }
}
