/*
 * Robolectric tests for the uni-app payment module UniModuleManage, with a plain Activity as its
 * page. Every answer the module passes to the script callback is appended to answers, and
 * lastAnswer reads the newest one. cashierPay is checked first on bad or unpayable orders, then on
 * orders that open WeChat or Alipay. The intent sent to the payment app is then handed to
 * UMFEntryActivity, which finishes at once and returns a respond extra, and the module's answer is
 * checked after that. Other tests cover the async echo, the native page round trip and
 * text-to-speech.
 */
package com.dallanex.apppaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import com.alibaba.fastjson.JSONObject;
import com.dallanex.apppaysdk.utils.TTSUtil;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Does the uni-app runtime's part for the payment plugin's module: made on a page, called by name. */
@RunWith(RobolectricTestRunner.class)
public class UniModuleManageTest {
    private Activity page;
    private UniModuleManage module;
    /**
     * Filled in call order; a test can check both the latest answer and how many answers came in
     * total.
     */
    private final List<JSONObject> answers = new ArrayList<JSONObject>();
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            // Each answer is cast to JSONObject, so an answer of any other type would throw
            // ClassCastException here.
            answers.add((JSONObject) data);
        }
    };

    @Before
    public void moduleOnAPage() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = new UniModuleManage();
        // The module gets the page through this instance, which it needs before any of its calls.
        module.mUniSDKInstance = new UniSDKInstance(page);
    }

    private static JSONObject order(String payType, String tradeNo) {
        // Every field cashierPay needs is set here; tests change only PAY_TYPE and TRADE_NO, or
        // remove a field to trigger its check.
        JSONObject order = JSONObject.parseObject("{\"APP_ID\":\"wxapp1\",\"MER_ID\":\"m-9\",\"TIMESTAMP\":\"1700000000\","
                + "\"PAY_SCHEMA\":\"hzjppay\",\"MINI_APP_ID\":\"2021000\",\"GH_ORIGINAL_ID\":\"gh_cashier\","
                + "\"PATH\":\"pages/pay/index\"}");
        order.put("PAY_TYPE", payType);
        order.put("TRADE_NO", tradeNo);
        return order;
    }

    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(page.getPackageManager()).installPackage(app);
    }

    /** The result code and its text, as the script gets them. */
    private String lastAnswer() {
        // Throws if no answer has come in yet, so it must only follow a call that answers.
        JSONObject answer = answers.get(answers.size() - 1);
        return answer.getString("resultCode") + " " + answer.getString("resultInfo");
    }

    /** The answer the payment app opened comes to the plugin's result screen. */
    private Intent returnToApp(Intent answer) {
        // The entry screen must finish as soon as it is created; its result intent is what goes
        // back to the caller.
        UMFEntryActivity screen = Robolectric.buildActivity(UMFEntryActivity.class, answer).setup().get();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void cashierPayChecksTheOrderAndPaysThroughTheApp() {
        JSONObject missing = order("WX", "T-1");
        missing.remove("MER_ID");
        module.cashierPay(missing, callback);
        // A missing MER_ID stops the order before any app is checked, with code 1001.
        assertEquals("1001 请求参数 商户编号 merid 为空", lastAnswer());
        module.cashierPay(order("WX", "T-2"), callback);
        assertEquals("1003 微信客户端未安装", lastAnswer());
        module.cashierPay(order("ZFB", "T-3"), callback);
        assertEquals("1003 支付宝客户端未安装", lastAnswer());
        module.cashierPay(order("UNION", "T-4"), callback);
        assertEquals("9999 暂不支持的支付类型", lastAnswer());
        // None of the four failed orders started an activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        install("com.tencent.mm");
        module.cashierPay(order("WX", "T-5"), callback);
        Intent answer = shadowOf(page).getNextStartedActivity();
        // The order's PAY_SCHEMA becomes the scheme of the intent sent to WeChat.
        assertEquals("hzjppay", answer.getData().getScheme());
        // The same intent comes back through the entry screen with code 2001 for trade T-5, and
        // the module answers 2001 as well.
        assertEquals("trade_no=T-5&code=2001&info=支付未完成", returnToApp(answer).getStringExtra("respond"));
        assertEquals("2001 支付未完成", lastAnswer());

        install("com.eg.android.AlipayGphone");
        module.cashierPay(order("ZFB", "T-6"), callback);
        Uri alipay = shadowOf(page).getNextStartedActivity().getData();
        // The Alipay link carries MINI_APP_ID as appId, and its query parameter is itself a query
        // string, which is read by parsing it after a leading "?".
        assertEquals("2021000", alipay.getQueryParameter("appId"));
        Uri query = Uri.parse("?" + alipay.getQueryParameter("query"));
        // Built from the query's return scheme and trade number, this link returns to the app the
        // way the payment app would, with code 2001 and info "unpaid".
        Uri back = Uri.parse(query.getQueryParameter("return") + "://result?trade_no="
                + query.getQueryParameter("trade_no") + "&code=2001&info=unpaid");
        returnToApp(new Intent(Intent.ACTION_VIEW, back));
        assertEquals("2001 unpaid", lastAnswer());
        // One answer for each of the six cashierPay calls: four errors and two payment results.
        assertEquals(6, answers.size());
    }

    @Test
    public void asyncTestAndNativePageAnswer() {
        module.testAsyncFunc(new JSONObject(), callback);
        assertEquals("success-UniModuleManage", answers.get(0).getString("UniModuleManage"));

        module.gotoNativePage();
        // gotoNativePage opens UMFEntryActivity for a result; its request code and result intent
        // are passed back through onActivityResult by hand.
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UMFEntryActivity.class.getName(), opened.intent.getComponent().getClassName());
        module.onActivityResult(opened.requestCode, Activity.RESULT_OK, returnToApp(opened.intent));
        // The message checked is the second log entry under the tag UniModuleManage.
        assertEquals("原生页面返回----", ShadowLog.getLogsForTag("UniModuleManage").get(1).msg);
    }

    @Test
    public void speakSaysTheWordsAndCallsBackWhenDone() throws Exception {
        module.speak(JSONObject.parseObject("{\"words\":\"请系好安全带\"}"), callback);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Speaking begins only after the engine reports a successful init; the loop then waits up
        // to 50 × 50 ms for the words to reach the engine.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        for (int i = 0; i < 50 && engine.getLastSpokenText() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("请系好安全带", engine.getLastSpokenText());
        engine.getUtteranceProgressListener().onStart("uniqueID");
        // Start and done together give one answer, with result 2.
        engine.getUtteranceProgressListener().onDone("uniqueID");
        assertEquals(1, answers.size());
        assertEquals(2, answers.get(0).getIntValue("result"));

        engine.clearLastSpokenText();
        module.speak(JSONObject.parseObject("{\"words\":\"不会说出\"}"), callback);
        // After stop, the second words do not reach the engine within 1.5 s.
        module.stop();
        Thread.sleep(1500);
        assertNull(engine.getLastSpokenText());
    }
}
