/*
 * Stand-in for UMeng community's member (com.umeng.comm.core; sign-in service, not served).
 */
package com.umeng.comm.core.beans;

public class CommUser {
    public enum Gender {
        MALE, FEMALE
    }

    public String id;
    public String name;
    public Gender gender;
    public String iconUrl;

    public CommUser(String id) {
        this.id = id;
    }
}
