/*
 * Shows the message center layout, styling the status bar as MainActivity does, with style 3 and
 * color #00C4E0.
 */
package com.brivetro.literature.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;

public class MessageCenterActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setStatusBarStyle(3,"#00C4E0");
    }
}
