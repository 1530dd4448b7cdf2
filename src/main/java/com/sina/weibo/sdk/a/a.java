/*
 * Keeps one instance that runs Weibo SSO visitor login and stores the returned aid in the public
 * field c. The static a configures WeiboSsoSdk before each login; b starts a login, and c starts
 * one and returns c at once. c holds an empty string until some listener has received a non-null
 * result.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

import com.weibo.ssosdk.WeiboSsoSdk;
import com.weibo.ssosdk.VisitorLoginListener;
import com.weibo.ssosdk.WeiboSsoSdkConfig;

public final class a {


    /**
     * Holder class: the instance is created on the first read of a_2.e, and class initialization
     * runs that creation once.
     */
    private static final class a_2 {
        private static final a e = new a();
    }

    public static synchronized a b() {
        return a_2.e;
    }

    public String c  = "";
    //初始化微博静默登录SDK
    public static void a(Context context,String appSecret){
        WeiboSsoSdkConfig cfg = new WeiboSsoSdkConfig();
        // The application context is passed, not the caller's context.
        cfg.setContext(context.getApplicationContext());//传入applicationcontext，防止内存泄漏
        cfg.setAppKey(appSecret);
        cfg.setFrom("1478195010");
        cfg.setWm("1000_0001");
        WeiboSsoSdk.initConfig(cfg);
    }

    //异步获取静默登录的sso_token
    public final synchronized  void b(Context context,String appSecret) {
        a(context,appSecret);

        try {
            WeiboSsoSdk.getInstance().visitorLogin(new VisitorLoginListener() {
                @Override
                public final void handler(WeiboSsoSdk.VisitorLoginInfo result) {
                    try {
                        if (result != null) {
                            a.this.c = result.getAid();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //发起获取并返回当前已保存的sso_token
    public final String c(Context context,String appSecret) {
        a(context,appSecret);
        try {
            WeiboSsoSdk.getInstance().visitorLogin(new VisitorLoginListener() {
                @Override
                public final void handler(WeiboSsoSdk.VisitorLoginInfo result) {
                    try {
                        if (result != null) {
                            a.this.c = result.getAid();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns c as it stands when visitorLogin returns. If the listener runs later, this call
        // gives the earlier aid or an empty string.
        return c;
    }



}
