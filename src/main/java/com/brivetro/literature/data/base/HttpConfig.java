package com.brivetro.literature.data.base;

/**
 * 网络请求的配置参数
 *
 */
public class HttpConfig {

    // 超时时长
    public static final long HTTP_TIME_OUT_TIME = 20;
}
