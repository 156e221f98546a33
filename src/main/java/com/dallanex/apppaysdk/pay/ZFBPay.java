package com.dallanex.apppaysdk.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Opens Alipay's mini program app_id at path for the order. Alipay returns by pay_scheme, with the
 * trade number, to UMFEntryActivity.
 */
public class ZFBPay implements UMCashierPay {

    @Override
    public void pay(Context context, Map<String, String> parameter) {
        String query = "trade_no=" + parameter.get(PayParams.TRADE_NO.getKey())
                + "&return=" + parameter.get(PayParams.PAY_SCHEMA.getKey());
        Uri uri = Uri.parse("alipays://platformapi/startapp").buildUpon()
                .appendQueryParameter("appId", parameter.get(PayParams.MINI_APP_ID.getKey()))
                .appendQueryParameter("page", parameter.get(PayParams.PATH.getKey()))
                .appendQueryParameter("query", query)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
