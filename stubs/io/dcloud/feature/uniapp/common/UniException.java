/*
 * Stand-in for DCloud's uni-app runtime (host, not served): just enough for the app's modules.
 */
package io.dcloud.feature.uniapp.common;

public class UniException extends Exception {
    public UniException(String message) {
        super(message);
    }
}
