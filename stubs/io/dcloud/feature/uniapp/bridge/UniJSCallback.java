/*
 * Stand-in for DCloud's uni-app runtime (host, not served): just enough for the app's modules.
 */
package io.dcloud.feature.uniapp.bridge;

/** A script's callback. */
public interface UniJSCallback {
    void invoke(Object data);
}
