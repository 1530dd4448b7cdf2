// Stand-in for the Weibo SSO SDK (com.weibo.ssosdk), which is not added to this build: only the
// members this app calls.
package com.weibo.ssosdk;

import android.content.Context;

/**
 * Settings for WeiboSsoSdk.initConfig.
 */
public class WeiboSsoSdkConfig {

    private Context context;
    private String appKey;
    private String from;
    private String wm;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setWm(String wm) {
        this.wm = wm;
    }
}
