/*
 * Builds eight base URL strings from a scheme, a host head and foot, a path and a version segment,
 * and keeps them in public static fields that can be rebuilt at run time. Each URL combines one of
 * two schemes, one of two paths and one of two versions. getBaseUrlDatas turns a string such as
 * "c:p=beta,d=x" into a map. changeBaseUrl reads the "p" and "d" entries of that map and rewrites
 * every URL. The fields change only when changeBaseUrl or changeDefaultBaseUrl runs.
 */
package com.brivetro.literature.data.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlTool {
    /**
     * These pieces are mutable statics, and editing one leaves the built URLs as they are until
     * changeDefaultBaseUrl or changeBaseUrl rebuilds them.
     */
    public static String SCHEME = "http://";
    public static String SCHEME_S = "https://";
    public static String HOST_HEAD = "api";
    public static String HOST_FOOT = ".app.example/";
    public static String HOST_NAME = "";
    public static String API_PATH = "api/prs/";
    public static String PATH = "prs/";
    public static String V1 = "v1/";
    public static String V2 = "v2/";

    public static String BASE_URL = SCHEME + HOST_HEAD + HOST_FOOT + PATH + V1;
    public static String BASE_URL_V2 = SCHEME + HOST_HEAD + HOST_FOOT + PATH + V2;
    public static String BASE_URL_API = SCHEME + HOST_HEAD + HOST_FOOT + API_PATH + V1;
    public static String BASE_URL_API_V2 = SCHEME + HOST_HEAD + HOST_FOOT + API_PATH + V2;

    public static String BASE_URLS = SCHEME_S + HOST_HEAD + HOST_FOOT + PATH + V1;
    public static String BASE_URLS_V2 = SCHEME_S + HOST_HEAD + HOST_FOOT + PATH + V2;
    public static String BASE_URLS_API = SCHEME_S + HOST_HEAD + HOST_FOOT + API_PATH + V1;
    public static String BASE_URLS_API_V2 = SCHEME_S + HOST_HEAD + HOST_FOOT + API_PATH + V2;

    public static final String CHECK_VERSION = "checkVersion";


    /**
     * Rebuilds all eight URLs from the current pieces with no environment segment, which restores
     * the load-time values while the pieces are unchanged.
     */
    public static void changeDefaultBaseUrl() {
        BASE_URL=SCHEME + HOST_HEAD+HOST_FOOT + PATH + V1;
        BASE_URL_V2=SCHEME + HOST_HEAD+HOST_FOOT + PATH + V2;
        BASE_URL_API=SCHEME + HOST_HEAD+HOST_FOOT + API_PATH + V1;
        BASE_URL_API_V2=SCHEME + HOST_HEAD+HOST_FOOT + API_PATH + V2;
        BASE_URLS = SCHEME_S + HOST_HEAD+HOST_FOOT + PATH + V1;
        BASE_URLS_V2=SCHEME_S + HOST_HEAD+HOST_FOOT + PATH + V2;
        BASE_URLS_API=SCHEME_S + HOST_HEAD+HOST_FOOT + API_PATH + V1;
        BASE_URLS_API_V2=SCHEME_S + HOST_HEAD+HOST_FOOT + API_PATH + V2;

    }

    /**
     * Chooses the host pattern from the "p" and "d" entries. A null map leaves every URL
     * untouched, and a missing key reads as null, which TextUtils.isEmpty treats as empty.
     */
    public static void changeBaseUrl(Map<String, String> urlMaps) {
        if (urlMaps != null) {
            String p = urlMaps.get("p");
            String d = urlMaps.get("d");
            if ("beta".equals(p)) {
                if (TextUtils.isEmpty(d)) {
                    BASE_URL = SCHEME + HOST_HEAD + "." + p + HOST_FOOT + PATH + V1;
                    BASE_URL_V2 = SCHEME + HOST_HEAD + "." + p + HOST_FOOT + PATH + V2;
                    BASE_URL_API = SCHEME + HOST_HEAD + "." + p + HOST_FOOT + API_PATH + V1;
                    BASE_URL_API_V2 = SCHEME + HOST_HEAD + "." + p + HOST_FOOT + API_PATH + V2;

                    BASE_URLS = SCHEME_S + HOST_HEAD + "." + p + HOST_FOOT + PATH + V1;
                    BASE_URLS_V2 = SCHEME_S + HOST_HEAD + "." + p + HOST_FOOT + PATH + V2;
                    BASE_URLS_API = SCHEME_S + HOST_HEAD + "." + p + HOST_FOOT + API_PATH + V1;
                    BASE_URLS_API_V2 = SCHEME_S + HOST_HEAD + "." + p + HOST_FOOT + API_PATH + V2;
                } else {
                    BASE_URL = SCHEME + HOST_HEAD + "." + p + "." + d + HOST_FOOT + PATH + V1;
                    BASE_URL_V2 = SCHEME + HOST_HEAD + "." + p + "." + d + HOST_FOOT + PATH + V2;
                    BASE_URL_API = SCHEME + HOST_HEAD + "." + p + "." + d + HOST_FOOT + API_PATH + V1;
                    BASE_URL_API_V2 = SCHEME + HOST_HEAD + "." + p + "." + d + HOST_FOOT + API_PATH + V2;

                    BASE_URLS = SCHEME_S + HOST_HEAD + "." + p + "." + d + HOST_FOOT + PATH + V1;
                    BASE_URLS_V2 = SCHEME_S + HOST_HEAD + "." + p + "." + d + HOST_FOOT + PATH + V2;
                    BASE_URLS_API = SCHEME_S + HOST_HEAD + "." + p + "." + d + HOST_FOOT + API_PATH + V1;
                    BASE_URLS_API_V2 = SCHEME_S + HOST_HEAD + "." + p + "." + d + HOST_FOOT + API_PATH + V2;
                }
            } else {
                // With neither entry set, the URLs go back to the defaults instead of keeping
                // whatever an earlier call set.
                if (TextUtils.isEmpty(d) && TextUtils.isEmpty(p)) {
                    changeDefaultBaseUrl();
                } else if (TextUtils.isEmpty(d)) {
                    BASE_URL = SCHEME + p + "-" + HOST_HEAD + HOST_FOOT + PATH + V1;
                    BASE_URL_V2 = SCHEME + p + "-" + HOST_HEAD + HOST_FOOT + PATH + V2;
                    BASE_URL_API = SCHEME + p + "-" + HOST_HEAD + HOST_FOOT + API_PATH + V1;
                    BASE_URL_API_V2 = SCHEME + p + "-" + HOST_HEAD + HOST_FOOT + API_PATH + V2;

                    BASE_URLS = SCHEME_S + p + "-" + HOST_HEAD + HOST_FOOT + PATH + V1;
                    BASE_URLS_V2 = SCHEME_S + p + "-" + HOST_HEAD + HOST_FOOT + PATH + V2;
                    BASE_URLS_API = SCHEME_S + p + "-" + HOST_HEAD + HOST_FOOT + API_PATH + V1;
                    BASE_URLS_API_V2 = SCHEME_S + p + "-" + HOST_HEAD + HOST_FOOT + API_PATH + V2;
                } else {
                    if (TextUtils.isEmpty(p)) {
                        BASE_URL = SCHEME + HOST_HEAD + "." + d + HOST_FOOT + PATH + V1;
                        BASE_URL_V2 = SCHEME + HOST_HEAD + "." + d + HOST_FOOT + PATH + V2;
                        BASE_URL_API = SCHEME + HOST_HEAD + "." + d + HOST_FOOT + API_PATH + V1;
                        BASE_URL_API_V2 = SCHEME + HOST_HEAD + "." + d + HOST_FOOT + API_PATH + V2;

                        BASE_URLS = SCHEME_S + HOST_HEAD + "." + d + HOST_FOOT + PATH + V1;
                        BASE_URLS_V2 = SCHEME_S + HOST_HEAD + "." + d + HOST_FOOT + PATH + V2;
                        BASE_URLS_API = SCHEME_S + HOST_HEAD + "." + d + HOST_FOOT + API_PATH + V1;
                        BASE_URLS_API_V2 = SCHEME_S + HOST_HEAD + "." + d + HOST_FOOT + API_PATH + V2;
                    } else {
                        BASE_URL = SCHEME + p + "-" + HOST_HEAD + "." + d + HOST_FOOT + PATH + V1;
                        BASE_URL_V2 = SCHEME + p + "-" + HOST_HEAD + "." + d + HOST_FOOT + PATH + V2;
                        BASE_URL_API = SCHEME + p + "-" + HOST_HEAD + "." + d + HOST_FOOT + API_PATH + V1;
                        BASE_URL_API_V2 = SCHEME + p + "-" + HOST_HEAD + "." + d + HOST_FOOT + API_PATH + V2;

                        BASE_URLS = SCHEME_S + p + "-" + HOST_HEAD + "." + d + HOST_FOOT + PATH + V1;
                        BASE_URLS_V2 = SCHEME_S + p + "-" + HOST_HEAD + "." + d + HOST_FOOT + PATH + V2;
                        BASE_URLS_API = SCHEME_S + p + "-" + HOST_HEAD + "." + d + HOST_FOOT + API_PATH + V1;
                        BASE_URLS_API_V2 = SCHEME_S + p + "-" + HOST_HEAD + "." + d + HOST_FOOT + API_PATH + V2;
                    }

                }
            }

        }
    }

    /**
     * 解析形如 c:key=value,key=value 的配置串，格式不符时返回 null
     */
    public static Map<String, String> getBaseUrlDatas(String str) {
        // The result stays null unless parsing completes, so empty input, input without "c:", and
        // "c:" alone all return null.
        Map<String, String> proMaps = null;
        // The do-while(false) runs once and lets each break jump straight to the return.
        do {
            if (TextUtils.isEmpty(str)) {
                break;
            }
            // "c:" may appear anywhere in the string. Only the text between the first and second
            // colon is kept, so "c:p=a:b" parses as just p=a, and "c:" alone splits to ["c"] and
            // stops here.
            if (str.contains("c:")) {
                String[] parts = str.split(":");
                if (parts.length <= 1) {
                    break;
                }
                str = parts[1];
                if (TextUtils.isEmpty(str)) {
                    break;
                }
                // String.split drops trailing empty pieces, so "c:p=a," yields one pair, and "c:,"
                // yields an empty array and leaves the result null.
                String[] kvs = str.split(",");
                if (kvs != null && kvs.length > 0) {
                    proMaps = new HashMap<>();
                    for (int i = 0; i < kvs.length; i++) {
                        String kv = kvs[i];
                        // An empty pair in the middle, as in "c:p=a,,d=b", discards the whole map,
                        // so the method returns null rather than a partial map.
                        if (TextUtils.isEmpty(kv)) {
                            proMaps = null;
                            break;
                        }

                        String[] item = kv.split("=");
                        if (item == null) {
                            proMaps = null;
                            break;
                        }

                        // A pair without "=" maps its key to an empty string, so "c:p" gives
                        // {p=""}. In "p=a=b" the value is "a", and a repeated key keeps its last
                        // value.
                        if (item.length > 1) {
                            proMaps.put(item[0], item[1]);
                        } else {
                            proMaps.put(item[0], "");
                        }
                    }
                }
            }

        } while (false);
        return proMaps;
    }
}
