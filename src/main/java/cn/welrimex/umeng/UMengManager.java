/*
 * Static wrappers over MobclickAgent analytics that pass AppActivity.mainActivity wherever a
 * context is needed. init must run with the app key and channel before events are recorded. pause
 * and resume forward the activity's lifecycle to the agent.
 */
package cn.welrimex.umeng;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;

public class UMengManager {

    public static void init(String umkey, String channel) {
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(AppActivity.mainActivity, umkey, channel, MobclickAgent.EScenarioType.E_UM_NORMAL));
    }

    public static void record_userSingIn(String userid) {
        // The value is empty, so record_event takes its bare-event branch and only the event id
        // reaches the agent.
        record_event("userSignIn", userid, "");
    }

    public static void record_event(String eventid, String attr, String value) {
        // An empty value sends a bare event. Otherwise, attr and value are sent under the keys
        // "type" and "value".
        if (value.isEmpty()) {
            MobclickAgent.onEvent(AppActivity.mainActivity, eventid);
        }
        else {
            Map<String, String> map_ekv = new HashMap<String, String>();
            map_ekv.put("type", attr);
            map_ekv.put("value", value);
            MobclickAgent.onEvent(AppActivity.mainActivity, eventid, map_ekv);
        }
    }

    public static void record_pageStart(String url) {
        MobclickAgent.onPageStart(url);
    }

    public static void record_pageEnd(String url) {
        MobclickAgent.onPageEnd(url);
    }

    public static void pause() {
        MobclickAgent.onPause(AppActivity.mainActivity);
    }

    public static void resume() {
        MobclickAgent.onResume(AppActivity.mainActivity);
    }

}
