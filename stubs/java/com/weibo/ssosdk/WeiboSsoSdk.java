// Stand-in for the Weibo SSO SDK (com.weibo.ssosdk), which is not added to this build: only the
// members this app calls. The sign-in service can't be reached from here, so a visitor login
// always answers without a visitor id.
package com.weibo.ssosdk;

/**
 * Weibo's silent (visitor) sign-in.
 */
public class WeiboSsoSdk {

    private static final WeiboSsoSdk INSTANCE = new WeiboSsoSdk();
    private static WeiboSsoSdkConfig config;

    public static void initConfig(WeiboSsoSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static WeiboSsoSdk getInstance() {
        return INSTANCE;
    }

    /** Asks for a visitor id; the service is out of reach, so the answer carries none. */
    public void visitorLogin(VisitorLoginListener listener) {
        listener.handler(new VisitorLoginInfo(""));
    }

    /**
     * The answer of a visitor login.
     */
    public static class VisitorLoginInfo {

        private final String aid;

        VisitorLoginInfo(String aid) {
            this.aid = aid;
        }

        /** The visitor id; empty when there is none. */
        public String getAid() {
            return aid;
        }
    }
}
