/*
 * Speaks text aloud through the iFlytek SynthesizerPlayer. Each method builds a fresh player on
 * AppActivity.mainActivity with the app id, sets the same voice and parameters, then plays either
 * the caller's text or a fixed prompt. No player is kept between calls.
 */
package cn.welrimex.ifly;

import android.util.Log;

import com.iflytek.speech.SynthesizerPlayer;

import org.cocos2dx.cpp.AppActivity;

public class IFlyManager {

	private static final String TAG = "blank.IFlyManager";
	/**
	 * Passed in key=value form as the init string of every player created here.
	 */
	private static final String AUDIO_APPID  = "appid=YOUR_APP_ID";
	
	
	/**
	 * [语音播报] 启动音频服务
	 */
	public static void ifly_playVoice(String msg) {
		/*****
		 * @function	音频播报
		 */
		SynthesizerPlayer mTtsPlayer = SynthesizerPlayer.createSynthesizerPlayer(AppActivity.mainActivity, IFlyManager.AUDIO_APPID);
		
		mTtsPlayer.setVoiceName("vivixiaoyan");
		
		mTtsPlayer.playText( msg, "ent=vivi21,bft=5",null);		
	}
	
	
	/**
	 * Same steps as ifly_playVoice, but logs first and speaks a fixed prompt instead of caller
	 * text.
	 */
	public static void ifly_executeVoice() {
		Log.i(TAG,"[开启语音服务] -- [语音播报]");
		
		/*****
		 * @function	音频播报
		 */
		SynthesizerPlayer mTtsPlayer = SynthesizerPlayer.createSynthesizerPlayer(AppActivity.mainActivity, IFlyManager.AUDIO_APPID);
		
		mTtsPlayer.setVoiceName("vivixiaoyan");
		
		mTtsPlayer.playText("示例应用提醒您，请打开应用拍照","ent=vivi21,bft=5",null);
	}
}
