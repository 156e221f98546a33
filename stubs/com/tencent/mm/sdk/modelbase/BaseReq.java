/*
 * Stand-in for WeChat's SDK request base (com.tencent.mm.sdk; served only as an AAR this build
 * can't compile against).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
