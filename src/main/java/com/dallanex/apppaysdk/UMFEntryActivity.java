package com.dallanex.apppaysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dallanex.apppaysdk.callback.DallaNexListener;

/**
 * The plugin's result screen. A payment app returns here by the order's pay_scheme with
 * trade_no, code and info; the answer goes to the listener stored under that trade number and
 * back as the respond extra. Opened with no answer, it just returns.
 */
public class UMFEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri answer = getIntent().getData();
        String respond = "";
        if (answer != null && answer.getQueryParameter("trade_no") != null) {
            respond = answer.getQuery();
            DallaNexListener listener = DallaNexUnifyPayPlugin.INSTANCE.getPayListeners()
                    .remove(answer.getQueryParameter("trade_no"));
            if (listener != null) {
                listener.onResult(answer.getQueryParameter("code"), answer.getQueryParameter("info"));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("respond", respond));
        finish();
    }
}
