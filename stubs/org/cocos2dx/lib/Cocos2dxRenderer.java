/*
 * Stand-in for cocos2d-x's Cocos2dxRenderer (engine, not served): only the flag the map screen
 * sets while it is shown.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    public static boolean nativeOnPauseDisabled = false;
}
