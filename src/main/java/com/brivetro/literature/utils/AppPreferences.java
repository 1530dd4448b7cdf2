/*
 * Process-wide singleton over one SharedPreferences file, named after the user type that is read
 * when getInstance first builds it. Later changes to the user type do not switch files. All writes
 * share a single editor and commit synchronously.
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivetro.literature.app.MyApplication;

public class AppPreferences {


    private static AppPreferences instance;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private AppPreferences() {

        // MODE_MULTI_PROCESS asks the platform to reload the file when another process has changed
        // it.
        prefs = MyApplication.getInstance().getSharedPreferences(
                String.valueOf(MyApplication.getApplication().getUserType()),
                Context.MODE_MULTI_PROCESS);

        editor = prefs.edit();
    }

    /**
     * 获取单例引用
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    public void putInt(String key, int value) {
        // commit blocks until the value is written, so a read right after it sees the new value.
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }


}
