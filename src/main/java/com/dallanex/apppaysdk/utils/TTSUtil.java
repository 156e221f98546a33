/*
 * Speaks Chinese text through Android TextToSpeech using a queue polled by a timer. playVoice
 * empties the queue and stops current speech before adding the new words, so only the latest words
 * wait. A timer thread started in the instance initializer checks once a second and, when the
 * engine exists and is idle, speaks the head of the queue and removes it. init must run before
 * playVoice or stopVoice because it creates the engine. Progress events reach the most recently
 * set VoiceListener as 1, 2 or -1.
 */
package com.dallanex.apppaysdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音播报
 */
public class TTSUtil {
    private static final String TAG = "VOICE";

    /**
     * Single shared instance; building it, when the class loads, also starts the polling timer.
     */
    public static TTSUtil instance = new TTSUtil();
    public Context context;


    private TextToSpeech mTextToSpeech = null;

    // Shared by the caller's thread and the timer thread.
    private List<String> msgs = Collections.synchronizedList(new ArrayList<String>());

    /**
     * 监听
     */
    VoiceListener voiceListener;

    /**
     * 播放
     * @param words 内容
     * @param listener 监听
     */
    public void playVoice(String words,VoiceListener listener) {
        // Replacing the listener sends any events from an utterance still playing to the new
        // listener.
        voiceListener = listener;
        stopVoice();//先停止
        //播放
        msgs.add(words);
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        msgs.clear();
        // mTextToSpeech starts null, so calling this before init throws NullPointerException.
        if (mTextToSpeech.isSpeaking()) {
            mTextToSpeech.stop();
        }
    }

    /**
     * 初始化
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        //初始化实例
        mTextToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // 判断是否转化成功
                if (status == TextToSpeech.SUCCESS) {
                    //默认设定语言为中文
                    int result = mTextToSpeech.setLanguage(Locale.CHINA);
                    if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        Log.d(TAG, "不支持该消息");
                    } else {
                        Log.d(TAG, "语音开启成功");
                    }
                }
            }
        });
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                //开始合成的回调，工作线程回调
                Log.d(TAG, "播放开始");
                if(voiceListener!=null){
                    voiceListener.onCallBack(1);
                }

            }

            @Override
            public void onDone(String utteranceId) {
                //合成完成的回调，工作线程回调
                Log.d(TAG, "播放完成");

                if(voiceListener!=null){
                    voiceListener.onCallBack(2);
                }
            }

            @Override
            public void onError(String utteranceId) {
                //合成错误的回调，工作线程回调
                Log.d(TAG, "发生错误");
                if(voiceListener!=null){
                    voiceListener.onCallBack(-1);
                }
            }
        });
    }



    /**
     * 监听
     */
    public interface VoiceListener {
        /**
         *
         * @param result  1播放开始  2播放完成 -1播放失败
         */
        void onCallBack(int result);
    }


    /**
     * 播放语音
     *
     */
    {

        // This initializer runs for every TTSUtil constructed, and each one starts its own Timer
        // thread.
        //用TextToSpeech自带的api进行语音动作
        final Bundle bundleparams = new Bundle();
        // Each message uses the same utterance id, "uniqueID", so progress callbacks cannot tell
        // one utterance from another.
        bundleparams.putInt("uniqueID", 1);

        //播放语音动作延迟添加至队列中
        Timer timer = new Timer();
        //1秒后开始，每秒检查一次待播放队列
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    // Example: words queued at 0.3 s are spoken on the next tick, up to a second
                    // later; while the engine is still speaking, they wait for a later tick.
                    if (msgs.size() > 0 && mTextToSpeech!=null && !mTextToSpeech.isSpeaking()) {
                        String msg = msgs.get(0);
                        mTextToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, bundleparams, "uniqueID");
                        Log.d(TAG,"播放语音："+msg);
                        msgs.remove(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000, 1000);
    }
}
