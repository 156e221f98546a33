package com.hz.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays the given price through Alipay's app payment. The payment runs on its own thread; its
 * answer comes back on the UI thread: paid (resultStatus 9000) to onSuccess, anything else to
 * onFailure.
 */
public class AliPay {
	private static final String PAID = "9000";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AliPayCallback callback;

	public AliPay(final Activity activity, final String price) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> result = new PayTask(activity).payV2("total_amount=" + price, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (PAID.equals(result.get("resultStatus"))) {
							callback.onSuccess(result.get("result"));
						} else {
							callback.onFailure(result.get("memo"));
						}
					}
				});
			}
		}).start();
	}

	public void setOnAliPayCallbackListener(AliPayCallback callback) {
		this.callback = callback;
	}

	public interface AliPayCallback {
		void onSuccess(String strMsg);

		void onFailure(String strMsg);
	}
}
