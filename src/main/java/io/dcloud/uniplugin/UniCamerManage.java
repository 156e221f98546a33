/*
 * Exposes native Android functions to uni-app script code as a module: demo calls that return a
 * fixed message, a page jump, a permission request and a camera capture. openCamera stores the
 * requested size, the camera flags and the script callback, then starts CameraAty for a result.
 * onActivityResult later reads the photo path it returns, shapes the picture to the stored size,
 * encodes it as PNG base64 and passes that string to the stored callback. The size and flags are
 * static fields, so the values from the latest openCamera call apply when a camera result arrives.
 */
package io.dcloud.uniplugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.hz.camera.camera.view.CameraUtil;
import com.hz.camera.main.CameraAty;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import pub.devrel.easypermissions.EasyPermissions;

public class UniCamerManage extends UniModule {

    /**
     * Used only as the log tag; it matches the name under which MyApplication registers this
     * class.
     */
    String TAG = "UniModuleManage";
    /**
     * The two request codes let onActivityResult tell a native page result from a camera result.
     */
    public static int REQUEST_CODE = 1000;//uniapp跳转原生页面并返回数据
    public static int REQUEST_CAMERA = 1001;//相机
    /**
     * Set only by openCamera; each call replaces the previous callback, and a camera result goes
     * to whichever one is held at that moment.
     */
    JSCallback callbackCamera;
    /**
     * These defaults apply until openCamera overwrites them; a size it is not given is the default.
     */
    public static int initialWidth = 240;
    public static int initialHeight = 320;
    /**
     * isFront and mask are passed to CameraAty as int extras; openCamera overwrites both, with 0
     * when the key is absent.
     */
    public static int isFront = 1;
    public static int mask = 0;

    /**
     * 1：异步阻塞调用 通过 @UniJSMethod(uiThread = true)
     */
    @UniJSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, JSCallback callback) {
        Log.e(TAG, "原生接收 testAsyncFunc--" + options);
        // Calls back once with a JSONObject carrying a code text; with no callback the call only
        // logs.
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("code", "success：原生 异步调用 返回 uniapp");
            callback.invoke(data);
        }
    }

    /**
     * 2：同步阻塞调用 通过 @UniJSMethod(uiThread = false)
     */
    @UniJSMethod(uiThread = false)
    public JSONObject testSyncFunc() {
        JSONObject data = new JSONObject();
        data.put("code", "success ：原生 同步调用 返回 uniapp");
        return data;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A REQUEST_CODE result without data, or without the respond extra, matches neither branch
        // and goes to the superclass.
        if (requestCode == REQUEST_CODE && data != null && data.hasExtra("respond")) {
            Log.e("UniModule", "原生页面返回----" + data.getStringExtra("respond"));
        }else if(requestCode == REQUEST_CAMERA){//拍照之后的回调// 将图片从指定路径加载到Bitmap对象中
            // Any result other than RESULT_OK, not only a user cancel, takes this path.
            if (resultCode != Activity.RESULT_OK || data == null) {//取消拍照：回调空字符串
                if (callbackCamera != null) {
                    callbackCamera.invoke("");
                }
                return;
            }
            // The ratio uses float division: the defaults 240 and 320 give 0.75, where int
            // division would give 0.
            Bitmap bitmap= CameraUtil.centerSquareScaleBitmap(data.getStringExtra("photoPath"),(float) initialWidth / initialHeight);
            // If no bitmap is produced, the method returns without invoking callbackCamera.
            if(bitmap==null){
                return;
            }
            System.out.println("mainActivityResult.相机.width:"+bitmap.getWidth()+";height:"+bitmap.getHeight());
            // The result is scaled to the stored width and height, e.g. 240 x 320 when openCamera
            // was given neither.
            Bitmap bmpCompress= CameraUtil.zoomImg(bitmap,initialWidth,initialHeight);//图像压缩
            String imageBase64 = getBitmapBase64(bmpCompress);//图片转base64
            Log.i(TAG, "...base64..." + imageBase64);
            if (callbackCamera != null) {
                callbackCamera.invoke(imageBase64);//base64回调vue项目
            }

        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 调用原生相机插件
     */
    @UniJSMethod(uiThread = true)
    public void openCamera(JSONObject options, JSCallback data) {
        // The permission request is only started here; the camera page is opened right after,
        // without waiting for the user's answer.
        setPermission();
        System.out.println("camera_openCamera....options:"+options);
        // getIntValue yields 0 for a missing key, so an omitted size takes the default 240 x 320.
        initialWidth = options.containsKey("width") ? options.getIntValue("width") : 240;
        initialHeight = options.containsKey("height") ? options.getIntValue("height") : 320;
        // Unlike the sizes, these have no containsKey check, so an absent key gives 0 even for
        // isFront, whose field default is 1.
        isFront = options.getIntValue("isFront");
        mask = options.getIntValue("mask");
        callbackCamera = data;//uniapp回调
        // When there is no instance or its context is not an Activity, nothing starts, and the
        // callback, though stored, is not invoked.
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), CameraAty.class);
            intent.putExtra("cType", 1);
            intent.putExtra("cIndividual", mask);
            intent.putExtra("isFront", isFront);
            intent.putExtra("takePictureWidth", initialWidth);//预设宽度
            intent.putExtra("takePictureHeight", initialHeight);//预设高度
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * 跳转原生相机页面
     */
    private void openCamera(boolean isFront, int width, int height) {
        Log.i(TAG, "...手动拍照..." + "isFront..." + isFront + ";width：" + width + ";height:" + height);
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), CameraAty.class);
            intent.putExtra("cType", 1);
            intent.putExtra("isFront",isFront);
            intent.putExtra("takePictureWidth",initialWidth);//预设宽度
            intent.putExtra("takePictureHeight",initialHeight);//预设高度
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CAMERA);
        }
    }


    /**
     * 3.跳转原生页面并携带参数 通过 @UniJSMethod(uiThread = true) 回调
     */
    @UniJSMethod(uiThread = true)
    public void gotoNativePage() {
        // The result comes back under REQUEST_CODE, where onActivityResult only logs the respond
        // extra.
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * 将文件转为base64
     */
    private String fileBase64String(String FileName) {
        try {
            FileInputStream is = new FileInputStream(FileName);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) >= 0) {
                stream.write(buffer, 0, len);
            }
            is.close();
            // DEFAULT wraps lines.
            return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
    /*
     * 将图片转换成base64
     * */
    public String getBitmapBase64(Bitmap bmp) {
        // A null bitmap gives an empty string, the same value the camera callback sends on cancel.
        if (bmp == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // NO_WRAP keeps the string on one line for passing to the script callback.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


    /**
     * setPermission requests the whole set whenever hasPermissions reports that not all of them
     * are granted.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES
    };//权限
    @UniJSMethod(uiThread = true)
    public void setPermission(){
        System.out.println("setPermission......");
        if (!EasyPermissions.hasPermissions((Activity) mWXSDKInstance.getContext(), permissions)) {//判断权限
            EasyPermissions.requestPermissions((Activity) mWXSDKInstance.getContext(), "需要获取您的相册、照相", 1, permissions);
        }
    }


    /**
     * 微信支付
     */
    @UniJSMethod(uiThread = true)
    public void wechatPay(JSONObject options, JSCallback data) {
        // options is only logged; the page started and its request code match gotoNativePage, so
        // the result reaches the logging branch of onActivityResult.
        Log.i(TAG, "...调用浦发小程序....." + "wechatPay...." + options);
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            Intent intent = new Intent(mWXSDKInstance.getContext(), NativePageActivity.class);
            ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
        }
    }

}
