/*
 * Shows a switch bound to the application's ready flag, and each toggle is written straight to
 * MyApplication. Both the back button and the system back key finish the screen with result code
 * 1000.
 */
package com.brivetro.literature.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.utils.SafeClickListener;

public class LocalTestActivity extends BaseActivity {

    private ImageView backButton;
    private SwitchCompat debugSwitch;
    private MyApplication application;

    @Override
    public void onBackPressed() {
        setResult(1000);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_test);
        setStatusBarStyle(3, "#FFFFFF");
        initViews();
        initSwitchState();
        initListeners();
    }

    private void initSwitchState() {
        application = MyApplication.getApplication();
        // This runs before initListeners attaches the change listener, so setting the initial
        // state here does not call setReady.
        debugSwitch.setChecked(application.isReady());
    }

    private void initListeners() {
        // The rapid click callback is left empty, so those clicks do nothing. A valid click
        // returns result 1000, the same code as onBackPressed.
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                setResult(1000);
                finish();
            }
        });
        debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                application.setReady(checked);
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.back);
        debugSwitch = findViewById(R.id.switch_debug);
    }
}
