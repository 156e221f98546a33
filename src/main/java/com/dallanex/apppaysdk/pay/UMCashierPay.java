package com.dallanex.apppaysdk.pay;

import android.content.Context;

import java.util.Map;

/**
 * Hands a checked order (keys of PayParams) to a payment app.
 */
public interface UMCashierPay {
    void pay(Context context, Map<String, String> parameter);
}
