/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a billing service's client whose served
 * AAR does not load under Robolectric (its classes fail bytecode verification). Only what this app calls.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    /** A request to send a message to a WeChat chat (scene). */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}
