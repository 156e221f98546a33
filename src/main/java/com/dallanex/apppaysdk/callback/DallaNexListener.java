package com.dallanex.apppaysdk.callback;

import android.content.Context;

/**
 * What the plugin reports to its caller: a result code with its text, and the context it pays in.
 */
public interface DallaNexListener {
    void onResult(String resultCode, String resultInfo);

    Context getContext();
}
