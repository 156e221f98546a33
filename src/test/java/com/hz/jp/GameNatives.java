/*
 * Robolectric shadows that replace the game's static native callbacks with Java bodies. Each
 * nested class is bound to one manager class by @Implements, and its @Implementation method takes
 * the place of the callback with the same signature. Every replaced callback hands its name and
 * arguments to record, which keeps them in calls in arrival order for the tests to read.
 */
package com.hz.jp;

import cn.welrimex.alipay.AlipayManager;
import cn.welrimex.alpush.AlPushManager;
import cn.welrimex.bmap.BMapLocationManager;
import cn.welrimex.umeng.UMessageManager;
import cn.welrimex.wxpay.WXPayManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's C++ side, whose library is not here: each native callback the Java side
 * makes is recorded and printed. Named in robolectric.properties.
 */
public class GameNatives {
    /**
     * Static and shared by all tests; tests clear it before each run and remove entries from the
     * front.
     */
    public static final List<String> calls = new ArrayList<String>();

    /**
     * Text is the callback name followed by its arguments in parentheses, for example
     * "alipayCallback(1)".
     */
    static void record(String call) {
        System.out.println("game <- " + call);
        calls.add(call);
    }

    @Implements(AlipayManager.class)
    public static class Alipay {
        @Implementation
        protected static void alipayCallback(int message) {
            record("alipayCallback(" + message + ")");
        }
    }

    @Implements(WXPayManager.class)
    public static class WXPay {
        @Implementation
        protected static void wxpayCallback(int result) {
            record("wxpayCallback(" + result + ")");
        }
    }

    @Implements(AlPushManager.class)
    public static class AlPush {
        @Implementation
        protected static void alpushCallback() {
            record("alpushCallback()");
        }
    }

    @Implements(UMessageManager.class)
    public static class UMessage {
        @Implementation
        protected static void umessageCallback(String params) {
            record("umessageCallback(" + params + ")");
        }
    }

    @Implements(BMapLocationManager.class)
    public static class Location {
        @Implementation
        protected static void locationCallback(double lng, double lat) {
            // Doubles go through Java string conversion, so 116.4 and 39.9 give
            // "locationCallback(116.4, 39.9)".
            record("locationCallback(" + lng + ", " + lat + ")");
        }
    }
}
