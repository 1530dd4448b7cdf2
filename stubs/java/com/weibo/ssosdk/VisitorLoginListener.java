// Stand-in for the Weibo SSO SDK (com.weibo.ssosdk), which is not added to this build: only the
// members this app calls.
package com.weibo.ssosdk;

/**
 * Gets the answer of WeiboSsoSdk.visitorLogin.
 */
public interface VisitorLoginListener {
    void handler(WeiboSsoSdk.VisitorLoginInfo result);
}
