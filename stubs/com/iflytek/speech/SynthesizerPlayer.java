/*
 * Stand-in for iFlytek's speech player (com.iflytek.speech; not served): hands the text to
 * Android's TextToSpeech, which speaks it once the engine is ready.
 */
package com.iflytek.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class SynthesizerPlayer {
    private final Context context;
    private String voiceName;

    private SynthesizerPlayer(Context context) {
        this.context = context;
    }

    public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
        return new SynthesizerPlayer(context);
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void playText(final String text, String params, SynthesizerPlayerListener listener) {
        final TextToSpeech[] engine = new TextToSpeech[1];
        engine[0] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    engine[0].speak(text, TextToSpeech.QUEUE_FLUSH, null, voiceName);
                }
            }
        });
    }
}
