/*
 * Registers UniCamerManage with the uni-app engine under the module name UniModuleManage when the
 * application starts, after the base class setup has run. A registration failure is only printed,
 * and startup continues.
 */
package com.hz.jp;

import io.dcloud.application.DCloudApplication;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.dcloud.feature.uniapp.common.UniException;
import io.dcloud.uniplugin.UniCamerManage;

/**
 * 实现对uni-app的初始化工作
 */
public class MyApplication extends DCloudApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            UniSDKEngine.registerModule("UniModuleManage", UniCamerManage.class);
        } catch (UniException e) {
            e.printStackTrace();
        }
    }
}
