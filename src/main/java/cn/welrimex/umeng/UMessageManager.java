/*
 * Sets up UMeng push and stores launch and device data as JSON files in the app's files directory.
 * init creates the shared instance and runs initAgent. initAgent first saves the launch intent
 * extras to "message", then gets the PushAgent and caches its registration id. Finally it installs
 * a handler that builds notifications and passes each message's text to native code through
 * umessageCallback. A later messageCallback with code 1 writes the cached token to "deviceinfo".
 * That token is the value read during initAgent, so initAgent must run before messageCallback.
 */
package cn.welrimex.umeng;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.hz.jp.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class UMessageManager {
    private static final String TAG = "blank.UMessageManager";
    private static UMessageManager s_sharedUMessageManager = null;

    /**
     * Both fields are set in initAgent; updateStatus reuses deviceToken without asking the agent
     * again.
     */
    private PushAgent mPushAgent = null;
    private String deviceToken = null;


    public static  synchronized UMessageManager ins() {
        if (s_sharedUMessageManager == null) {
            s_sharedUMessageManager = new UMessageManager();
        }
        return s_sharedUMessageManager;
    }

    public static void init() {
        ins().initAgent();
    }

    /**
     * Only code 1 triggers the device info write; eventId and param are ignored.
     */
    public void messageCallback(int code, int eventId, Object param) {
        if (code == 1) {
            updateStatus();
        }
    }

    public void initAgent() {
        // Runs before any push setup, so the launch extras are saved even if the later steps
        // throw.
        writeLanchParams();
        mPushAgent = PushAgent.getInstance(AppActivity.mainActivity);
        deviceToken = mPushAgent.getRegistrationId();

        try {
            UmengMessageHandler messageHandler = new UmengMessageHandler() {
                /**
                 * 自定义通知栏样式的回调方法
                 * */
                @Override
                public Notification getNotification(Context context,
                                                    UMessage msg) {
                    // builder_id 1 selects the custom notification_view layout, filled with title,
                    // text and both icons. Every other id falls back to the SDK's default
                    // notification.
                    switch (msg.builder_id) {
                        case 1:
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                            RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                            myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                            myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                            myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                            myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                            builder.setContent(myNotificationView).setSmallIcon(getSmallIconId(context, msg)).setTicker(msg.ticker)
                                    .setAutoCancel(true);
                            // Both branches send msg.text to native code before returning, so
                            // native code hears of every notification built here.
                            UMessageManager.umessageCallback(msg.text);
                            return builder.build();
                        default:
                            UMessageManager.umessageCallback(msg.text);
                            return super.getNotification(context, msg);
                    }
                }
            };

            mPushAgent.setMessageHandler(messageHandler);
        } catch (Exception e) {
            // Handler setup errors are only logged; initAgent still returns normally.
            Log.e(TAG, e.getMessage());
        }
    }

    protected void writeLanchParams() {
        Bundle bundle = AppActivity.mainActivity.getIntent().getExtras();
        if (bundle != null)
        {
            // copy the launch intent extras into a JSON object
            JSONObject json = new JSONObject();
            Set<String> keys = bundle.keySet();
            for (String key : keys)
            {
                try
                {
                    // A value that JSONObject rejects is skipped silently, and the remaining keys
                    // are still written.
                    json.put(key, bundle.get(key));
                } catch (JSONException e)
                {
                }
            }

            if (json != null)
            {
                String fileName = AppActivity.mainActivity.getApplicationContext().getFilesDir().getPath();
                fileName += "/message";
                Log.i(TAG, "JSON = " + json.toString());
                // The file is named message in the app's files directory, and each launch with
                // extras replaces its previous content.
                writeFile(fileName, json.toString());
            }
        }
    }

    private void updateStatus() {
        Log.i(TAG, "...DeviceToken..." + deviceToken);
        JSONObject json = new JSONObject();
        try {
            // The resulting file content has the single key device_token holding the token read in
            // initAgent.
            json.put("device_token", deviceToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (json != null)
        {
            String fileName = AppActivity.mainActivity.getApplicationContext().getFilesDir().getPath();
            fileName += "/deviceinfo";

            writeFile(fileName, json.toString());
        }

    }

    /**
     * Replaces the whole file with the string's bytes in the platform default charset. Any error
     * is printed and logged, never thrown to the caller.
     */
    protected void writeFile(String fileName, String writestr)
    {
        try
        {
            Log.i(TAG, "fileName = " + fileName);
            Log.i(TAG, "writestr = " + writestr);
            File file = new File(fileName);
            FileOutputStream fout = new FileOutputStream(file);
            byte[] bytes = writestr.getBytes();
            fout.write(bytes);
            fout.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Log.e(TAG, "error " + e.getMessage());
        }
    }

    /**
     * Implemented in native code; receives the text of each message passing through the
     * notification handler.
     */
    public static native void umessageCallback(String params);
}
