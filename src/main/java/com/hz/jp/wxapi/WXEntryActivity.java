/*
 * Adds nothing of its own; all behaviour comes from the uni-app AbsWXCallbackActivity it extends.
 */
package com.hz.jp.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
