package org.cocos2dx.cpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.welrimex.alipay.AlipayManager;
import cn.welrimex.alpush.AlPushManager;
import cn.welrimex.umeng.UMessageManager;
import cn.welrimex.wxpay.WXPayManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher. Every cn.welrimex manager reaches the running game through mainActivity.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity mainActivity = null;

    /**
     * Carries the game's calls to the UI thread: what names the manager (7 Alipay, 8 WeChat pay,
     * 9 UMeng push), which gets the code, the event id and the parameter.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 7:
                AlipayManager.ins().messageCallback(msg.arg1, msg.arg2, msg.obj);
                break;
            case 8:
                WXPayManager.ins().messageCallback(msg.arg1, msg.arg2, msg.obj);
                break;
            case 9:
                UMessageManager.ins().messageCallback(msg.arg1, msg.arg2, msg.obj);
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        AlPushManager.ins().initCloudChannel(getApplicationContext());
    }

    public void createMessage(int what, int code, int eventId, Object param) {
        messageHandler.obtainMessage(what, code, eventId, param).sendToTarget();
    }
}
