/*
 * uni-app native module that exposes payment, a native-page launch and text-to-speech to
 * JavaScript. cashierPay copies fixed upper-case JSON fields into the keys PayParams defines,
 * calls the payment plugin, and turns each plugin result into one JSON callback. speak and stop
 * drive the shared TTSUtil instance and initialise it with the uni-app context on first use.
 * gotoNativePage starts UMFEntryActivity for a result, and onActivityResult only logs that result.
 */
package com.dallanex.apppaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dallanex.apppaysdk.callback.DallaNexListener;
import com.dallanex.apppaysdk.pay.PayParams;
import com.dallanex.apppaysdk.utils.TTSUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class UniModuleManage extends UniModule {
    public static int REQUEST_CODE = 1000;

    String TAG  = "UniModuleManage";
    @UniJSMethod(uiThread = true)
    public void cashierPay(JSONObject json, UniJSCallback callback) {

        Log.e(TAG,"cashierPay--"+json);

        // A null json returns without invoking the callback, so the JS side gets no answer.
        if(json != null){
            // Fields absent from the JSON are stored as null values, which the plugin's
            // required-parameter check rejects with code 1001.
            Map<String, String> parameter = new HashMap<>(32);

            parameter.put(PayParams.APP_ID.getKey(), json.getString("APP_ID"));
            parameter.put(PayParams.MER_ID.getKey(), json.getString("MER_ID"));
            parameter.put(PayParams.PAY_TYPE.getKey(),json.getString("PAY_TYPE"));
            parameter.put(PayParams.TIMESTAMP.getKey(), json.getString("TIMESTAMP"));
            parameter.put(PayParams.TRADE_NO.getKey(),json.getString("TRADE_NO"));
            parameter.put(PayParams.PAY_SCHEMA.getKey(), json.getString("PAY_SCHEMA"));

            parameter.put(PayParams.MINI_APP_ID.getKey(), json.getString("MINI_APP_ID"));
            parameter.put(PayParams.GH_ORIGINAL_ID.getKey(), json.getString("GH_ORIGINAL_ID"));
            parameter.put(PayParams.PATH.getKey(), json.getString("PATH"));

            //调用聚合支付插件
            DallaNexUnifyPayPlugin.INSTANCE.cashierPay(parameter, new DallaNexListener() {
                @Override
                public void onResult(String resultCode, String resultInfo) {
                    Log.d(TAG, "cashierPay--resultCode:"+resultCode+";resultInfo:"+resultInfo+";callback:"+callback);

                    // Validation and missing-client failures (9999, 1001, 1003) arrive here
                    // synchronously, inside the cashierPay call above.
                    if(callback!=null){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("UniModuleManage","callback");
                        jsonObject.put("resultCode",resultCode);
                        jsonObject.put("resultInfo",resultInfo);
                        callback.invoke(jsonObject);//返回给uniapp  正常回调，只能用一次
                    }
                }

                @Override
                public Context getContext() {
                    // Read at call time, so the plugin uses the live uni-app instance's context
                    // for its install checks and the pay call.
                    return mUniSDKInstance.getContext();
                }
            });
        }
    }

    @UniJSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject json, UniJSCallback callback) {

        Log.e(TAG,"UniModuleManage testAsyncFunc--"+json);

        if(callback!=null){
            JSONObject data = new JSONObject();
            data.put("UniModuleManage","success-UniModuleManage");
            callback.invoke(data);//返回给uniapp  正常回调，只能用一次
        }
    }


    /**
     * 回调  重写接口
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a REQUEST_CODE result that carries a respond extra is handled here, and it is only
        // logged; every other result goes to the superclass.
        if(requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")){
            Log.e(TAG, "原生页面返回----" + data.getStringExtra("respond"));
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @UniJSMethod(uiThread = true)
    public void gotoNativePage(){
        //打开原生页面 返回值处理
        if(mUniSDKInstance!=null && mUniSDKInstance.getContext() instanceof Activity){
            Intent intent = new Intent(mUniSDKInstance.getContext(), UMFEntryActivity.class);
            ((Activity)mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }


    @UniJSMethod(uiThread = true)
    public void speak(JSONObject json, UniJSCallback callback) {

        Log.e(TAG,"speak--"+json);

        if(json != null){
            // init must run before playVoice, because playVoice calls stopVoice, which uses the
            // TextToSpeech object that only init creates.
            if(TTSUtil.instance.context == null){
                TTSUtil.instance.init(mUniSDKInstance.getContext());
            }
            TTSUtil.instance.playVoice(json.getString("words"), new TTSUtil.VoiceListener() {
                @Override
                public void onCallBack(int result) {
                    if(callback!=null){
                        // Only completion (2) is forwarded; start (1) and error (-1) are dropped,
                        // so a failed utterance never answers the JS call.
                        if(result == 2){
                            JSONObject data = new JSONObject();
                            data.put("result",result);
                            callback.invoke(data);//返回给uniapp  正常回调，只能用一次
                        }
                    }
                }
            });
        }
    }


    @UniJSMethod(uiThread = true)
    public void stop() {

        Log.e(TAG,"stop--");

        // Same lazy init as in speak, since stopVoice needs the engine.
        if(TTSUtil.instance.context == null){
            TTSUtil.instance.init(mUniSDKInstance.getContext());
        }
        TTSUtil.instance.stopVoice();
    }
}
