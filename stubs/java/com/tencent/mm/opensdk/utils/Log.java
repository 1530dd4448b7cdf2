/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a billing service's client whose served
 * AAR does not load under Robolectric (its classes fail bytecode verification). Only what this app calls.
 */
package com.tencent.mm.opensdk.utils;

/** The SDK's log, written to Android's. */
public class Log {
    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }
}
