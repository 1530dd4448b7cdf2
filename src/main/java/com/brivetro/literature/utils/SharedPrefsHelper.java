/*
 * Thin wrapper that reads and writes primitives and strings in one private SharedPreferences file.
 * The file's name is Sp_ followed by either the current user type or a name the caller gives. Each
 * method fetches the file from the stored context again. Every write uses apply, so it returns
 * before the value reaches disk, while later reads in the same process already see it.
 */
package com.brivetro.literature.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivetro.literature.app.MyApplication;

public class SharedPrefsHelper {
    private Context context;
    private String prefName;


    public SharedPrefsHelper(Context context) {
        this.context = context;
        // The user type is read only here, so a helper built before the type changes keeps using
        // the old file.
        this.prefName = "Sp_" +MyApplication.getApplication().getUserType();
    }

    public SharedPrefsHelper(Context context, String prefName) {
        this.context = context;
        // The prefix is always added, so the name x maps to the file Sp_x and cannot reach an
        // unprefixed file.
        this.prefName = "Sp_" + prefName;
    }

    public void putInt(String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).apply();

    }

    public void putString(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return sharedPreferences.getString(key, null);
    }




    public void putLong(String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void clear() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Removes every key in this helper's file; other preference files keep their data.
        sharedPreferences.edit().clear().apply();
    }

}
