/*
 * Holds app-wide keys and exam mode codes, and two mutable static fields that screens use as
 * shared state. `subuject_state` is written by the subject popup in `ExaDetailsActivity`, and both
 * exam screens read it at call time to choose texts, limits and what to load. The static block
 * fills `videoUrlMap` once, when the class is first loaded.
 */
package com.syneren.ep.constants;

import com.syneren.ep.R;

import java.util.HashMap;
import java.util.Map;

public class Constant {
	
	/**
	 * Mutable global subject selector: the popup in `ExaDetailsActivity` sets it to 1 or 3, and
	 * readers treat 1 as one subject and every other value as the other. Any change is seen by all
	 * later reads in every screen.
	 */
	public static int subuject_state=1;
	public static int stady_state=1;
	
	public static final String APP_NAME = "com/hz/tech";
	
	public static final String AUTO_LOGIN = "AUTO_LOGIN";
	public static final String USER_BEAN = "USER_BEAN";
	public static final String LOCATION_BEAN = "LOCATION_BEAN";
	public static final String VERSION_DESCRIBE = "VERSION_DESCRIBE";
	public static final String BACK_ACTIVIY = "backActivity";

	public static final String UpdataServer = "UpdataServer";

	public static String fStr_AccountNum;
	public static String fStr_Passward;
	public static final int PULL_TO_REFRESH = 10001;
	public static final int PULL_TO_LOADMORE = 10002;
	public static final String UserAccount = "UserAccount";// 账号
	public static final String UserPassward = "UserPassward";// 密码
	/**
	 * Exam modes, passed to ExaPapersActivity as the extra under key.
	 */
	public static final int KS_FZ = 1;
	/**
	 * `ExaDetailsActivity` sends `KS_MN` for every `intoFZKS` call whose state is not `KS_FZ`, and
	 * `ExaNoticeActivity` always retakes as `KS_FZ`.
	 */
	public static final int KS_MN = 2;
	public static final int KS_CT = 3;
	public static final int KS_WZ = 4;

	public static final String key = "key";
	/**
	 * `ExaNoticeActivity` reads this extra as the count of correct answers, with 0 when it is
	 * absent.
	 */
	public static final String KEY_RIGHT = "right";
	/**
	 * Read as elapsed seconds with a default of 0; `ExaNoticeActivity` splits it by 60 into
	 * minutes and seconds.
	 */
	public static final String KEY_TIME = "time";
	public static final String key_name = "key_name";

	/**
	 * Maps a question video path to a raw resource id; `get` on an unlisted path returns null from
	 * the `HashMap`. The map is not final or unmodifiable, so any code can add to it.
	 */
	public static Map<String, Integer> videoUrlMap = new HashMap<String, Integer>();
	static {

		videoUrlMap.put("C1/quesvideo/1374222361786.swf",
				R.raw.p1374222361786);
		videoUrlMap.put("C1/quesvideo/1374222862584.swf",
				R.raw.p1374222862584);
		videoUrlMap.put("C1/quesvideo/1374222968420.swf",
				R.raw.p1374222968420);
		videoUrlMap.put("C1/quesvideo/1374223163316.swf",
				R.raw.p1374223163316);
		videoUrlMap.put("C1/quesvideo/1374223263004.swf",
				R.raw.p1374223263004);
		videoUrlMap.put("C1/quesvideo/1374223319015.swf",
				R.raw.p1374223319015);
		videoUrlMap.put("C1/quesvideo/1374223356035.swf",
				R.raw.p1374223356035);
		videoUrlMap.put("C1/quesvideo/1374223553387.swf",
				R.raw.p1374223553387);
		videoUrlMap.put("C1/quesvideo/1374223614925.swf",
				R.raw.p1374223614925);
		videoUrlMap.put("C1/quesvideo/1374224210237.swf",
				R.raw.p1374224210237);
		videoUrlMap.put("C1/quesvideo/1374224246122.swf",
				R.raw.p1374224246122);
		videoUrlMap.put("C1/quesvideo/1374224317088.swf",
				R.raw.p1374224317088);
		videoUrlMap.put("C1/quesvideo/1374224378860.swf",
				R.raw.p1374224378860);
		videoUrlMap.put("C1/quesvideo/1374224778716.swf",
				R.raw.p1374224778716);
		videoUrlMap.put("C1/quesvideo/1374224846766.swf",
				R.raw.p1374224846766);
		videoUrlMap.put("C1/quesvideo/1374224935189.swf",
				R.raw.p1374224935189);
		videoUrlMap.put("C1/quesvideo/1374224976077.swf",
				R.raw.p1374224976077);
		videoUrlMap.put("C1/quesvideo/1374225057715.swf",
				R.raw.p1374225057715);
		videoUrlMap.put("C1/quesvideo/1374225132972.swf",
				R.raw.p1374225132972);
		videoUrlMap.put("C1/quesvideo/1374225164797.swf",
				R.raw.p1374225164797);
		videoUrlMap.put("C1/quesvideo/1374225164888.swf",
				R.raw.p1374225164888);

	}

}
