/*
 * Stand-in for WeChat's SDK (com.tencent.mm.sdk; served only as an AAR this build can't compile
 * against): the request that opens a mini program.
 */
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        public static final int TYPE = 19;
        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return TYPE;
        }

        public boolean checkArgs() {
            return userName != null && userName.length() > 0;
        }
    }
}
