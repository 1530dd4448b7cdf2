/*
 * Helpers around the app's HTTP calls. getPublicParametersMap builds the shared request parameters
 * from a JSON string and sends both its MD5 digest and its AES-encrypted form. The
 * getPublicRequestBody overloads wrap JSON text or a Gson JsonObject as an OkHttp body.
 * arrayToJson, mapToJson and mapToJsonForConfig turn Java collections into Gson trees, and isJson
 * and isNetworkConnected are checks. The ERROR_ strings are shared user-facing messages:
 * isNetworkConnected shows ERROR_0x0101, and RootObserver passes ERROR_0x0102, 0x0103 and 0x0106
 * to onFailure.
 */
package com.brivetro.literature.data.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.utils.AesUtil;
import com.brivetro.literature.utils.Md5Utils;
import com.brivetro.literature.utils.NetworkUtils2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @describe:Observable的Mannger工具类
 */

public class ObservableManager {
    /**
     * These fields are public static but not final, so any code can reassign a message; 0x0101 to
     * 0x0103 have identical wording, and only the trailing code tells them apart.
     */
    public static String ERROR_0x0101 = "网络连接不可用，请检查您的网络！0x0101";
    public static String ERROR_0x0102 = "网络连接不可用，请检查您的网络！0x0102";
    public static String ERROR_0x0103 = "网络连接不可用，请检查您的网络！0x0103";
    public static String ERROR_0x0104 = "返回数据为空！0x0104";
    public static String ERROR_0x0105 = "无法同步练习数据，请检查您的网络连接 0x0105";
    public static String ERROR_0x0106 = "服务器返回数据出错 0x0106";
    public static String ERROR_0x0107 = "服务器返回数据解析异常 0x0107";

    /**
     * 获取公共的参数json Map
     *
     * @param appType 1:小学版 2：初中版 3：高中版
     */
    public static Map<String, Object> getPublicParametersMap(int appType, String json) {
        // Null or empty input returns null rather than a map, so callers must check for null
        // before adding their own keys.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        // The digest is taken from the plain JSON before encryption, while "json" and "jsonLength"
        // below carry the encrypted text.
        String md5 = Md5Utils.md5(json);
        String jsonAes = null;
        try {
            jsonAes = AesUtil.encrypt(MyApplication.appName, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int fileNum = 0;
        String version = "";
        // If reading the version name throws, productVersion is sent as the empty string.
        try {
            version = MyApplication.getApplication().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fileNum and statusFileLength never change, so "fileNum" and "createTime" are always the
        // Integer 0, while the two flags below are the String "0".
        int statusFileLength = 0;
        map.put("json", jsonAes);
        map.put("jsonLength", jsonAes.length());
        map.put("md5", md5);
        map.put("fileNum", fileNum);
        map.put("createTime", statusFileLength);
        map.put("NotForceUpdate", "0");
        map.put("SpecialVersion", "0");
        map.put("productVersion", version);//版本号
        map.put("origin", "Android");
        map.put("requestType", "GET");

        // Any appType other than 1, 2 or 3 leaves the map without an "appName" key.
        if (appType == 1) {
            map.put("appName", "tsStudyingPrimary");//名称
        } else if (appType == 2) {
            map.put("appName", "tsStudyingJunior");//名称
        } else if (appType == 3) {
            map.put("appName", "tsStudyingSenior");//名称
        }

        return map;
    }

    /**
     * 获取公共的参数json和putBody 用于解析数据json
     */
    public RequestBody getPublicRequestBody(String json) {
        // Each call builds a new body from the given text and reads no field, so every instance
        // gives the same result; the JsonObject overload below differs only in serializing its
        // argument with toString() first.
        MediaType mediaType = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.Companion.create(json, mediaType);
        return body;
    }

    /**
     * @param obj 数据
     * @return 请求体
     * @Title: getPublicRequestBody
     * @describe 获取公共的参数json和putBody 用于解析数据json
     */
    public RequestBody getPublicRequestBody(JsonObject obj) {
        MediaType mediaType = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.Companion.create(obj.toString(), mediaType);
        return body;
    }

    /**
     * 判断json数据是否正确
     */
    public static boolean isJson(String json) {
        // True only when the call chain on JsonParser completes without throwing; the resulting
        // JsonObject is not used. Any exception, including for null input, gives false.
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject obj = jsonParser.parse(json).getAsJsonObject();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    protected static JsonArray arrayToJson(String[] arr) {
        JsonArray jsonArray = new JsonArray();
        // A null or empty array gives an empty JsonArray rather than null.
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                jsonArray.add(arr[i]);
            }
        }
        return jsonArray;
    }

    protected static JsonObject mapToJson(Map<String, String> map) {
        JsonObject jsonObject = new JsonObject();
        // A null map gives an empty JsonObject. Entries are added in the map's own iteration order.
        if (map != null) {
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iter.hasNext()) {
                entry = iter.next();
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

    /**
     * Gives the same JsonObject as mapToJson for the same map but is public; a null map yields an
     * empty object.
     */
    public static JsonObject mapToJsonForConfig(Map<String, String> map) {
        JsonObject jsonObject = new JsonObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String value = entry.getValue();
                String value2 = entry.getKey();
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }

        }
        return jsonObject;
    }

    /**
     * A null context returns false without any tip. The toast appears only when showTip is true
     * and NetworkUtils2.isConnected reports false; any exception from building or showing it is
     * swallowed, so the returned state is unaffected.
     */
    public boolean isNetworkConnected(Context context, boolean showTip) {
        if (context == null) {
            return false;
        }
        boolean netState = NetworkUtils2.isConnected(context);
        if (showTip && !netState) {
            try {
                Toast.makeText(context, ERROR_0x0101, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
        return netState;
    }
}
