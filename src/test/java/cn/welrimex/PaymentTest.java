/*
 * Robolectric tests for the game's Alipay and WeChat payment bridges, checked by what reaches the
 * game's native callbacks as GameNatives records them. Each test starts the launcher activity
 * again after the recorded calls are cleared, and afterwards both payment answers are set back to
 * unpaid. An Alipay callback comes back from another thread, so awaitCallback keeps idling the
 * main looper until one arrives. A WeChat payment starts WXPayEntryActivity; its dialog reports to
 * the game once OK is pressed.
 */
package cn.welrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cn.welrimex.alipay.AlipayManager;
import cn.welrimex.wxpay.WXPayEntryActivity;
import cn.welrimex.wxpay.WXPayManager;

import com.alipay.sdk.app.PayTask;
import com.hz.jp.GameNatives;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * A WeChat order with every field filled; its prepayid, "prepay-42", must come back as the
     * wx_resp_prepayid extra of the intent the payment starts.
     */
    private static final String ORDER = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"prepay-42\","
            + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}";
    private AppActivity game;

    @Before
    public void startGame() {
        // The recorded list is static and shared by all tests, so it is emptied before each test
        // starts the launcher.
        GameNatives.calls.clear();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // Both answers go back to unpaid so that a test which set them to paid cannot change what
        // the next test sees.
        PayTask.answerPaid(false);
        WXAPIFactory.answerPaid(false);
    }

    /** Runs the main looper until the game has been called back, as the payment thread takes its time. */
    private static String awaitCallback() throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds; if nothing arrives, remove(0) on the
        // empty list throws IndexOutOfBoundsException and the test fails.
        for (int i = 0; i < 100 && GameNatives.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return GameNatives.calls.remove(0);
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once com.tencent.mm is registered with the shadow package manager,
        // wxpay_isWXAppInstalled reports WeChat as installed and wxpay_pay goes ahead.
        shadowOf(game().getPackageManager()).installPackage(weChat);
    }

    /**
     * Static so that the static installWeChat can reach the package manager.
     */
    private static AppActivity game() {
        return AppActivity.mainActivity;
    }

    @Test
    public void alipayAnswersTheGameUnpaidThenPaid() throws Exception {
        AlipayManager.alipay_pay("0.01");
        assertEquals("alipayCallback(0)", awaitCallback());
        PayTask.answerPaid(true);
        AlipayManager.alipay_pay("0.01");
        assertEquals("alipayCallback(1)", awaitCallback());
    }

    @Test
    public void weChatIsInstalledOnlyWhenItsPackageIs() {
        assertFalse(WXPayManager.wxpay_isWXAppInstalled());
        installWeChat();
        assertTrue(WXPayManager.wxpay_isWXAppInstalled());
    }

    @Test
    public void weChatPayHandsTheOrderToWeChat() {
        // No activity starts without WeChat, nor with WeChat installed but an order that holds
        // only a prepayid.
        WXPayManager.wxpay_pay(ORDER);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(game).getNextStartedActivity());

        installWeChat();
        WXPayManager.wxpay_pay("{\"prepayid\":\"no other fields\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        WXPayManager.wxpay_pay(ORDER);
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(game).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("prepay-42", answer.getStringExtra("wx_resp_prepayid"));
    }

    /**
     * Runs one whole WeChat payment, reads the result dialog, presses OK and returns the message
     * and the game callback joined by a space, for example "支付失败 wxpayCallback(0)".
     */
    private String resultScreen() throws Exception {
        installWeChat();
        WXPayManager.wxpay_pay(ORDER);
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(game).getNextStartedActivity();
        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        return shown + " " + awaitCallback();
    }

    @Test
    public void payResultScreenTellsTheGame() throws Exception {
        assertEquals("支付失败 wxpayCallback(0)", resultScreen());
        // Only the answer changes, so the same flow now gives the success message and result 1.
        WXAPIFactory.answerPaid(true);
        assertEquals("支付成功 wxpayCallback(1)", resultScreen());
    }
}
