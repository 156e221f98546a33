/*
 * Stand-in for iFlytek's player listener (com.iflytek.speech; not served). The app passes none.
 */
package com.iflytek.speech;

public interface SynthesizerPlayerListener {
}
