/*
 * Wraps the cloud push service in a lazily created singleton that initCloudChannel sets up by
 * initialising the factory, registering the device and storing its device id. The static helpers
 * for accounts, tags, phone numbers and aliases all go through ins().pushService, so they need
 * initCloudChannel to have run first, and their results are only logged. Incoming messages enter
 * through updateMessage, which stores a message/body pair and notifies native code; getPushMessage
 * hands that pair out once as a single string and then clears it.
 */
package cn.welrimex.alpush;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class AlPushManager
{
	private static final String TAG = "awcn blank.AlPushManager";
	/**
	 * Created on the first ins() call; ins() is synchronized so concurrent first calls still build
	 * just one instance.
	 */
	private static AlPushManager s_sharedAlPushManager = null;
	/**
	 * Pending message and body, held until getPushMessage reads and clears them; an empty string
	 * means nothing is pending.
	 */
	private String message = "";
	private String message_body = "";
	/**
	 * Stays empty until initCloudChannel reads the id from the push service.
	 */
	public String alDeviceId = "";

	private CloudPushService pushService;

	public synchronized static AlPushManager ins() {
		if (s_sharedAlPushManager == null) {
			s_sharedAlPushManager = new AlPushManager();
		}
		return s_sharedAlPushManager;
	}

	/**
	 * 初始化云推送
	 */
	public void initCloudChannel(final Context applicationContext)
	{
		Log.d(TAG, "初始化推送。。。。");
		// The factory must be initialised before getCloudPushService is asked for the service used
		// by every later call.
		PushServiceFactory.init(applicationContext);
		pushService = PushServiceFactory.getCloudPushService();
		pushService.register(applicationContext, new CommonCallback() {
			@Override
			public void onSuccess(String response) {
				Log.d(TAG, "init cloudchannel success" + " response: " +  response);
			}
			@Override
			public void onFailed(String errorCode, String errorMessage) {
				Log.d(TAG,
						"init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
			}
		});
		// Read straight after register is called, not inside its callback.
		alDeviceId = pushService.getDeviceId();
		Log.d(TAG, "DeviceId：" + alDeviceId);
	}


	/**
	 * Overwrites any pair not yet collected, then signals native code so it can fetch the new
	 * pair.
	 */
	public void updateMessage(final String message, final String message_body) {
		this.message = message;
		this.message_body = message_body;

		alpushCallback();
	}

	public static String getPushMessage() {
		String pushMsg = "";
		// Both parts must be non-empty: message "hi" with body "x" returns "hi|x" and clears both,
		// so a second call returns "". If either part is empty, "" is returned and both fields are
		// kept.
		if (!ins().message.isEmpty() && !ins().message_body.isEmpty()){
			pushMsg = ins().message + "|" + ins().message_body;
			ins().message = "";
			ins().message_body = "";
		}
		
		return pushMsg;
	}

	public static String getAlDeviceId() {
		Log.d(TAG, "获取DeviceId...alDeviceId：" + ins().alDeviceId);
		return ins().alDeviceId;
	}

	/**
	 * Implemented in native code and bound at run time.
	 */
	public static native void alpushCallback();	//推送监听C++回调
	/**
	 * 绑定账号
	 */
	public static void bindAccount(String account) {
		Log.d(TAG, "绑定账号 bindAccount account:" + account);
		// pushService is assigned only in initCloudChannel, so this is null until that has run.
		ins().pushService.bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d(TAG, "绑定账号 onSuccess s:" + s);
            }

            @Override
            public void onFailed(String s, String s1) {
				Log.d(TAG, "绑定账号 onFailed s:" + s + ";s1:" + s1);
            }
        });
	}

	/**
	 * 绑定标签
	 */
	public static void bindTag(int target, String tag, String alias) {
		// Only 2 and 3 pass through; any other value, such as 0 or 5, becomes 1.
		int targetType = 1;
		if (target == 2) {
			targetType = 2;
		} else if (target == 3) {
			targetType = 3;
		}
		String[] tags;
		// "a|b" gives ["a", "b"]; String.split drops trailing empty strings, so "a|" gives ["a"].
		if (!tag.contains("|")){
			tags = new String[]{tag};
		}else{
			tags = tag.split("\\|");
		}
		Log.d(TAG, "bindTag tags:" + tags[0]);
		ins().pushService.bindTag(targetType, tags, alias, new CommonCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "绑定标签 onSuccess s:" + s);
			}

			@Override
			public void onFailed(String s, String s1) {
				Log.d(TAG, "绑定标签 onFailed s:" + s + ";s1:" + s1);
			}
		});
	}

	/**
	 * 解绑定标签
	 */
	public static void unbindTag(int target, String tag, String alias) {
		String[] tags;
		if (!tag.contains("|")){
			tags = new String[]{tag};
		}else{
			tags = tag.split("\\|");
		}
		Log.d(TAG, "unbindTag tags:" + tags[0]);
		// Unlike bindTag and listTags, target is passed on as given, without mapping other values
		// to 1.
		ins().pushService.unbindTag(target, tags, alias, new CommonCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "解绑标签 onSuccess s:" + s);
			}

			@Override
			public void onFailed(String s, String s1) {
				Log.d(TAG, "解绑标签 onFailed s:" + s + ";s1:" + s1);
			}
		});
	}
	/**
	 * 查询标签
	 */
	public static void listTags(int target) {
		// Same mapping as bindTag: 2 and 3 kept, anything else sent as 1.
		int targetType = 1;
		if (target == 2) {
			targetType = 2;
		} else if (target == 3) {
			targetType = 3;
		}
		ins().pushService.listTags(targetType,new CommonCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "查询标签 onSuccess s:" + s);
			}

			@Override
			public void onFailed(String s, String s1) {
				Log.d(TAG, "查询标签 onFailed s:" + s + ";s1:" + s1);
			}
		});
	}
	/**
	 * 绑定电话号码
	 */
	public static void bindPhoneNumber(String phone) {
		Log.d(TAG, "绑定电话号 bindPhoneNumber phone:" + phone);
		ins().pushService.bindPhoneNumber(phone, new CommonCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "绑定电话号 onSuccess s:" + s);
			}

			@Override
			public void onFailed(String s, String s1) {
				Log.d(TAG, "绑定电话号 onFailed s:" + s + ";s1:" + s1);
			}
		});
	}
	/**
	 * 添加别名
	 */
	public static void addAlias(String alias) {
		Log.d(TAG, "添加别名 addAlias alias:" + alias);
		ins().pushService.addAlias(alias, new CommonCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "添加别名 onSuccess s:" + s);
			}

			@Override
			public void onFailed(String s, String s1) {
				Log.d(TAG, "添加别名 onFailed s:" + s + ";s1:" + s1);
			}
		});
	}
	/**
	 * 删除别名
	 */
	public static void removeAlias(String alias) {
		ins().pushService.removeAlias(alias, new CommonCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "删除别名 onSuccess s:" + s);
			}

			@Override
			public void onFailed(String s, String s1) {
				Log.d(TAG, "删除别名 onFailed s:" + s + ";s1:" + s1);
			}
		});
	}
}
