/*
 * Bridges Alipay payments between native game code and the AliPay wrapper. alipay_pay forwards the
 * price to the main activity as a message, messageCallback sends window 1 messages to pay, and pay
 * reports the result to native code on the GL thread.
 */
package cn.welrimex.alipay;

import com.hz.pay.alipay.AliPay;

import org.cocos2dx.cpp.AppActivity;

public class AlipayManager {
	//Alipay
	private static AlipayManager s_sharedAlipayManager = null;
	 
	public static synchronized AlipayManager ins()
	{
		if (s_sharedAlipayManager == null)
		{
			s_sharedAlipayManager = new  AlipayManager();
		}
		return s_sharedAlipayManager;
	}
	
	public void messageCallback(int windowID, int interfaceID, Object obj) {									
		if (windowID == 1) {			
			pay(obj.toString());
		}
	}
	
	public static void alipay_pay(String price) {
		AppActivity.mainActivity.createMessage(7, 1, 0, price);
	}	
		
	/**
	 * Receives 1 when AliPay reports success and 0 on failure, always on the GL thread.
	 */
	public static native void alipayCallback(int message);
	
	public void pay(String price) {
		AliPay alipay = new AliPay(AppActivity.mainActivity, price);
		alipay.setOnAliPayCallbackListener(new AliPay.AliPayCallback() {			
			@Override
			public void onSuccess(String strMsg) {
				AppActivity.mainActivity.runOnGLThread(new Runnable() {
					public void run() {
						alipayCallback(1);
					}
				});
			}
			
			@Override
			public void onFailure(String strMsg) {
				AppActivity.mainActivity.runOnGLThread(new Runnable() {
					public void run() {
						alipayCallback(0);
					}
				});				
			}
		});
	}
}
