/*
 * Stand-in for DCloud's uni-app runtime (host, not served): the screen WeChat calls back after a
 * payment. The runtime's handling is not here; the screen ends.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
