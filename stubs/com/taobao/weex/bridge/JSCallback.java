/*
 * Stand-in for the weex bridge that DCloud's uni-app runtime carries (host, not served): a
 * script's callback.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
