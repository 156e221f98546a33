/*
 * Lists the request keys the payment plugin reads from its parameter map, each with a Chinese
 * label used in error messages and a required flag. All nine entries are required, so a map
 * missing any of them is rejected with code 1001.
 */
package com.dallanex.apppaysdk.pay;

/**
 * Pay的入参
 */
public enum PayParams {
    /**
     * 移动应用的APPID
     */
    APP_ID("self_app_id", "移动应用的APPID", true),

    /**
     * 商户编号
     */
    MER_ID("merid", "商户编号", true),

    /**
     * 时间戳
     */
    TIMESTAMP("time_stamp", "时间戳", true),

    /**
     * 小程序appId
     */
    MINI_APP_ID("app_id", "小程序appId", true),

    /**
     * 小程序原始Id
     */
    GH_ORIGINAL_ID("gh_original_id", "小程序原始id", true),

    /**
     * 小程序调起页面路径
     */
    PATH("path", "小程序调起页面路径", true),

    /**
     * 订单编号
     */
    TRADE_NO("trade_no", "订单编号", true),

    /**
     * 支付宝回调协议
     */
    PAY_SCHEMA("pay_scheme", "支付宝回调协议", true),

    /**
     * 支付方式
     */
    PAY_TYPE("package", "支付方式", true);


    /**
     * The map key can differ from the constant name: PAY_TYPE reads "package" and MINI_APP_ID
     * reads "app_id".
     */
    private String key;
    private String describe;
    private boolean required;

    PayParams(String key, String describe, boolean required) {
        this.key = key;
        this.describe = describe;
        this.required = required;
    }

    public String getDescribe() {
        return describe;
    }

    public String getKey() {
        return key;
    }

    public boolean isRequired() {
        return required;
    }
}
