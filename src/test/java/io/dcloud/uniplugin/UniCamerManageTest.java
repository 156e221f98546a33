/*
 * Tests the camera module by calling its methods directly, as the uni-app runtime would. Before
 * each test a new module is attached to a bare page activity, and the answers of callbacks from
 * callback() are collected in call order. Screens a module starts are read from the page's shadow,
 * built with the same intent and driven, and their results are handed back through
 * onActivityResult. The tests cover both reply channels, cropping a captured photo to the
 * requested size, returning from the native page, permission requests and the WX entry screens
 * finishing at once.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.hz.camera.main.CameraAty;
import com.hz.jp.MyApplication;
import com.hz.jp.R;
import com.hz.jp.wxapi.WXEntryActivity;
import com.hz.jp.wxapi.WXPayEntryActivity;

import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Does the uni-app runtime's part: the registered module on a page, its script methods called by name. */
@RunWith(RobolectricTestRunner.class)
public class UniCamerManageTest {
    /**
     * The permissions setPermission is checked against; the test grants the first three, then all
     * four.
     */
    private static final String[] FOUR = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES};
    private Activity page;
    private UniCamerManage module;
    private final List<Object> answers = new ArrayList<Object>();

    @Before
    public void moduleOnAPage() throws Exception {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // The registry name UniModuleManage must resolve to UniCamerManage, and the cast checks
        // this before every test.
        module = (UniCamerManage) UniSDKEngine.getModule("UniModuleManage").getDeclaredConstructor().newInstance();
        module.mUniSDKInstance = new UniSDKInstance(page);
        module.mWXSDKInstance = module.mUniSDKInstance;
    }

    private com.taobao.weex.bridge.JSCallback callback() {
        return new com.taobao.weex.bridge.JSCallback() {
            @Override
            public void invoke(Object data) {
                // Answers land in call order, so answers.get(0) is the first reply within a test.
                answers.add(data);
            }
        };
    }

    @Test
    public void applicationRegistersTheModuleAndItAnswers() {
        // The async method replies through the callback, while the sync one returns its JSONObject
        // directly.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        module.testAsyncFunc(new JSONObject(), callback());
        assertEquals("success：原生 异步调用 返回 uniapp", ((JSONObject) answers.get(0)).getString("code"));
        assertEquals("success ：原生 同步调用 返回 uniapp", module.testSyncFunc().getString("code"));
    }

    /** The camera screen is opened; the device's camera takes a 400 x 300 photo. */
    private Intent takePhoto(Intent camera) {
        // CameraAty asks the system camera through ACTION_IMAGE_CAPTURE; the 400 x 300 bitmap goes
        // back under the data extra, and the screen must then finish with its result set.
        CameraAty screen = Robolectric.buildActivity(CameraAty.class, camera).setup().get();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void openCameraReturnsTheCroppedPhotoAsBase64() {
        // A request for 120 x 160 with the front camera and no mask.
        JSONObject options = JSONObject.parseObject("{\"width\":120,\"height\":160,\"isFront\":1,\"mask\":0}");
        module.openCamera(options, callback());
        // Opening the camera asks for all four permissions, then starts CameraAty for
        // REQUEST_CAMERA, with the width passed as takePictureWidth.
        assertEquals(4, shadowOf(page).getLastRequestedPermission().requestedPermissions.length);
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraAty.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(UniCamerManage.REQUEST_CAMERA, opened.requestCode);
        assertEquals(120, opened.intent.getIntExtra("takePictureWidth", 0));

        Intent result = takePhoto(opened.intent);
        module.onActivityResult(UniCamerManage.REQUEST_CAMERA, Activity.RESULT_OK, result);
        // The answer is Base64 with no line breaks; decoded, the 400 x 300 photo comes back at the
        // requested 120 x 160.
        byte[] png = Base64.decode((String) answers.get(0), Base64.NO_WRAP);
        Bitmap returned = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(120, returned.getWidth());
        assertEquals(160, returned.getHeight());

        // RESULT_CANCELED with a null intent must still answer, with an empty string.
        module.onActivityResult(UniCamerManage.REQUEST_CAMERA, Activity.RESULT_CANCELED, null);
        assertEquals("a cancelled camera answers with no photo", "", answers.get(1));

        // This call gives only isFront, so the default size applies; its callback's answer is the
        // third in answers.
        module.openCamera(JSONObject.parseObject("{\"isFront\":1}"), callback());
        result = takePhoto(shadowOf(page).getNextStartedActivityForResult().intent);
        module.onActivityResult(UniCamerManage.REQUEST_CAMERA, Activity.RESULT_OK, result);
        png = Base64.decode((String) answers.get(2), Base64.NO_WRAP);
        returned = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals("no size given: 240 x 320", 240, returned.getWidth());
        assertEquals(320, returned.getHeight());
    }

    @Test
    public void nativePageRespondsToTheModule() {
        // Both calls start a screen for a result with REQUEST_CODE; the loop takes them in turn,
        // builds each one as NativePageActivity, presses back and feeds the result to the module.
        module.gotoNativePage();
        module.wechatPay(new JSONObject(), callback());
        for (int i = 0; i < 2; i++) {
            org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(UniCamerManage.REQUEST_CODE, opened.requestCode);
            NativePageActivity nativePage = Robolectric.buildActivity(NativePageActivity.class, opened.intent).setup().get();
            nativePage.findViewById(R.id.native_page_back).performClick();
            module.onActivityResult(opened.requestCode, shadowOf(nativePage).getResultCode(),
                    shadowOf(nativePage).getResultIntent());
        }
        // Each returned result logs one line under the UniModule tag, so there are two in all.
        assertEquals(2, ShadowLog.getLogsForTag("UniModule").size());
        assertEquals("原生页面返回----原生页面返回的数据", ShadowLog.getLogsForTag("UniModule").get(0).msg);
    }

    @Test
    public void setPermissionAsksOnlyWhenOneIsMissing() {
        // Three granted out of four is not enough: setPermission still asks for the whole set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FOUR[0], FOUR[1], FOUR[2]);
        module.setPermission();
        assertEquals(4, shadowOf(page).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FOUR);
        // A new activity has no request recorded, so a null request means nothing was asked once
        // all four are granted; only mWXSDKInstance is moved to it, and mUniSDKInstance still
        // points at page.
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        module.mWXSDKInstance = new UniSDKInstance(granted);
        module.setPermission();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void weChatCallbackScreensEnd() {
        // Each WX entry screen is already finishing right after setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
