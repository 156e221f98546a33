/*
 * Stand-in for Aliyun push (com.alibaba.sdk.android.push; server, not served): a small push
 * service kept in memory. register gives the device a made id; accounts, tags (per target),
 * aliases and the phone number are kept, and listTags answers from what is bound. A call it can't
 * honour (no device registered, nothing to unbind) answers onFailed.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushServiceFactory {
    private static CloudPushService service;

    /**
     * Ignores the context and only builds the in-memory service; Aliyun's init uses the context to
     * start its push SDK.
     */
    public static void init(Context context) {
        if (service == null) {
            service = new MemoryPushService();
        }
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class MemoryPushService implements CloudPushService {
        private String deviceId;
        private String account;
        private String phone;
        private final Set<String> aliases = new LinkedHashSet<String>();
        private final Map<Integer, Set<String>> tags = new HashMap<Integer, Set<String>>();

        @Override
        public void register(Context context, CommonCallback callback) {
            // The id is a random UUID made here and kept only for this process, whereas Aliyun's
            // register gets the device id from its server.
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        /**
         * Every callback in this stub runs at once on the calling thread, while Aliyun's answers
         * come after a network round trip.
         */
        private boolean registered(CommonCallback callback) {
            if (deviceId == null) {
                callback.onFailed("DEVICE_NOT_REGISTERED", "the device is not registered");
            }
            return deviceId != null;
        }

        @Override
        public void bindAccount(String value, CommonCallback callback) {
            if (registered(callback)) {
                account = value;
                callback.onSuccess(value);
            }
        }

        @Override
        public void bindTag(int target, String[] values, String alias, CommonCallback callback) {
            if (registered(callback)) {
                Set<String> bound = tags.get(target);
                if (bound == null) {
                    bound = new LinkedHashSet<String>();
                    tags.put(target, bound);
                }
                bound.addAll(Arrays.asList(values));
                callback.onSuccess(TextUtils.join(",", bound));
            }
        }

        @Override
        public void unbindTag(int target, String[] values, String alias, CommonCallback callback) {
            Set<String> bound = tags.get(target);
            if (!registered(callback)) {
                return;
            }
            if (bound == null || !bound.containsAll(Arrays.asList(values))) {
                callback.onFailed("TAG_NOT_BOUND", "not bound: " + TextUtils.join(",", values));
                return;
            }
            bound.removeAll(Arrays.asList(values));
            callback.onSuccess(TextUtils.join(",", bound));
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            if (registered(callback)) {
                Set<String> bound = tags.get(target);
                callback.onSuccess(bound == null ? "" : TextUtils.join(",", bound));
            }
        }

        @Override
        public void bindPhoneNumber(String value, CommonCallback callback) {
            if (registered(callback)) {
                phone = value;
                callback.onSuccess(phone);
            }
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            if (registered(callback)) {
                aliases.add(alias);
                callback.onSuccess(TextUtils.join(",", aliases));
            }
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            if (!registered(callback)) {
                return;
            }
            if (aliases.remove(alias)) {
                callback.onSuccess(TextUtils.join(",", aliases));
            } else {
                callback.onFailed("ALIAS_NOT_BOUND", "not bound: " + alias);
            }
        }
    }
}
