/*
 * Stand-in for UMeng push's message (com.umeng.message; server, not served).
 */
package com.umeng.message.entity;

public class UMessage {
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
}
