/*
 * Plays a uni-app page against two native modules and prints each exchange instead of asserting. A
 * bare Activity serves as the page, and onPage ties a module to it. call looks up a script-exposed
 * method by name and argument count and invokes it. returnResult opens the screen a module started
 * for a result, presses its back view and passes the result to onActivityResult. The first module
 * comes from the engine's registry under UniModuleManage; the second is constructed directly.
 */
package io.dcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's uni-app example: does the uni-app runtime's part (makes a module on a page, calls
 * its script methods by name, hands it the page's results) and prints what comes back. Not part of
 * mvn test; run with mvn test -Dtest=UniAppExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppExample {
    /**
     * The activity every module is attached to, and where the screens they start for a result are
     * recorded.
     */
    private Activity page;

    private Object call(UniModule module, String name, Object... args) throws Exception {
        // getMethods lists public methods, inherited ones included; the first one with the
        // annotation and the same parameter count is invoked, and argument types are not compared,
        // so a wrong type fails inside invoke.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)
                    && method.getParameterTypes().length == args.length) {
                Object result = method.invoke(module, args);
                System.out.println("script -> " + module.getClass().getSimpleName() + "." + name + " returned " + result);
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private UniModule onPage(UniModule module) {
        // Both instance fields get the same instance, so module code that uses either one reaches
        // the page.
        module.mUniSDKInstance = new UniSDKInstance(page);
        module.mWXSDKInstance = module.mUniSDKInstance;
        return module;
    }

    /** The page's result goes back to the module, as the runtime does. */
    private void returnResult(UniModule module) {
        // Throws if the module started nothing for a result; the screen is built from the class
        // named in the intent, with that intent.
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        Activity screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(opened.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), opened.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        View back = screen.findViewById(com.hz.jp.R.id.native_page_back);
        // The back view is pressed only when the screen has one; without it, whatever result the
        // screen set during setup is passed on.
        if (back != null) {
            back.performClick();
        }
        Intent result = shadowOf(screen).getResultIntent();
        System.out.println("page " + screen.getClass().getSimpleName() + " returned " + (result == null ? null : result.getExtras()));
        module.onActivityResult(opened.requestCode, shadowOf(screen).getResultCode(), result);
    }

    @Test
    public void example() throws Exception {
        // Sends android.util.Log output to standard out, so the modules' logging appears beside
        // the prints.
        ShadowLog.stream = System.out;
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Two callbacks that print the same way and differ only in type, one for each module's
        // methods.
        UniJSCallback scriptCallback = new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("script <- " + data);
            }
        };
        com.taobao.weex.bridge.JSCallback weexCallback = new com.taobao.weex.bridge.JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("script <- " + data);
            }
        };

        UniModule camera = onPage(UniSDKEngine.getModule("UniModuleManage").getDeclaredConstructor().newInstance());
        call(camera, "testAsyncFunc", JSONObject.parseObject("{\"from\":\"page\"}"), weexCallback);
        call(camera, "testSyncFunc");
        call(camera, "setPermission");
        // Reads the last permission request, which setPermission is expected to have made; if none
        // was made, this line throws.
        System.out.println("permissions asked: " + shadowOf(page).getLastRequestedPermission().requestedPermissions.length);
        call(camera, "gotoNativePage");
        returnResult(camera);

        UniModule plugin = onPage(new com.dallanex.apppaysdk.UniModuleManage());
        call(plugin, "testAsyncFunc", new JSONObject(), scriptCallback);
        // Sample order fields; the same object is reused, so the second cashierPay sees the same
        // fields plus TRADE_NO.
        JSONObject order = JSONObject.parseObject("{\"APP_ID\":\"wxapp1\",\"MER_ID\":\"m-9\",\"TIMESTAMP\":\"1700000000\","
                + "\"PAY_SCHEMA\":\"hzjppay\",\"MINI_APP_ID\":\"2021000\",\"GH_ORIGINAL_ID\":\"gh_cashier\","
                + "\"PATH\":\"pages/pay/index\",\"PAY_TYPE\":\"WX\"}");
        call(plugin, "cashierPay", order, scriptCallback);
        order.put("TRADE_NO", "T-100");
        call(plugin, "cashierPay", order, scriptCallback);
        call(plugin, "gotoNativePage");
        returnResult(plugin);
    }
}
