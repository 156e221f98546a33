/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk; served only as an AAR this build can't compile
 * against): receives what WeChat sent back.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
