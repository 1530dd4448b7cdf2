/*
 * Sends each launch to the next screen by one stored flag: the privacy-agreement boolean in the
 * "defaultUser" preferences, read with false as the default so a first run sees the privacy
 * screen.
 */
package com.brivetro.literature.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.SharedPrefsHelper;

/**
 * 启动页：未同意隐私协议时进入 PrivacyActivity，已同意则进入 MainActivity
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPrefsHelper prefs = new SharedPrefsHelper(this, "defaultUser");
        boolean agreed = prefs.getBoolean("defaultIsPrivacyAgree", false);
        startActivity(new Intent(this, agreed ? MainActivity.class : PrivacyActivity.class));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
