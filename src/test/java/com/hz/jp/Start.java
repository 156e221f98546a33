/*
 * A single walk-through test: it starts the launcher, calls jp_study(), then builds the activity
 * that call started, using the same intent, and prints the visible text of its views. Afterwards
 * it makes several of the game's payment, push, analytics and speech calls in turn, printing what
 * they return; callbacks to the game are printed by GameNatives. Nothing is asserted, so the test
 * fails only if a call throws.
 */
package com.hz.jp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welrimex.alipay.AlipayManager;
import cn.welrimex.alpush.AlPushManager;
import cn.welrimex.ifly.IFlyManager;
import cn.welrimex.thirdparty.ThirdPartyManager;
import cn.welrimex.umeng.UMengManager;
import cn.welrimex.wxpay.WXPayManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: the launcher under Robolectric, then the game's call jp_study(), and the
 * screen it opens printed; then a few more of the game's calls, with what the game gets back
 * (GameNatives prints it). Not part of mvn test; run with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to standard output, so SDK logs appear between the printed
        // lines.
        ShadowLog.stream = System.out;
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("launcher started: " + game.getClass().getName());
        ThirdPartyManager.jp_study();
        // jp_study() must have started an activity; if it did not, the null intent fails in
        // classOf.
        Intent opened = shadowOf(game).getNextStartedActivity();
        // Building the activity with the opened intent gives it the same extras it would get on a
        // device.
        Activity screen = Robolectric.buildActivity(classOf(opened), opened).setup().get();
        System.out.println("jp_study() opened " + screen.getClass().getName() + ":");
        print(screen.getWindow().getDecorView(), "  ");

        AlipayManager.alipay_pay("0.01");
        // Waits up to 50 rounds of 20 ms for the Alipay callback to reach the game, running
        // main-looper work between rounds; the result is only printed.
        for (int i = 0; i < 50 && GameNatives.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("WeChat installed: " + WXPayManager.wxpay_isWXAppInstalled());
        WXPayManager.wxpay_pay("{\"prepayid\":\"an order missing its other fields\"}");
        System.out.println("push device id: " + AlPushManager.getAlDeviceId());
        AlPushManager.bindTag(2, "vip|north", "");
        AlPushManager.listTags(2);
        AlPushManager.ins().updateMessage("通知", "明天考试");
        System.out.println("push message: " + AlPushManager.getPushMessage());
        UMengManager.record_event("level", "stage", "3");
        IFlyManager.ifly_playVoice("前方路口右转");
        // Runs whatever the calls above posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The cast is unchecked: a name that is not an Activity class fails later, when it is
            // built, not here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class becomes an unchecked exception so the test fails with its cause.
            throw new IllegalStateException(e);
        }
    }

    static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with text, buttons included, prints one line; the indent is passed
        // down unchanged, so every level prints at the same depth, e.g. `  Button "开始"`.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
