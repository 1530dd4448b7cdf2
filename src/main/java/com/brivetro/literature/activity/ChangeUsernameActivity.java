/*
 * Runs a change-username screen that shows the current username and a locked mobile field, both
 * from the intent. The activity watches both the new-username and password inputs. After any edit,
 * afterTextChanged re-checks the two values and turns the submit button on or off, colouring the
 * tip text to show whether the username passes InputValidator.isValidUsername.
 */
package com.brivetro.literature.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.utils.InputValidator;

public class ChangeUsernameActivity extends BaseActivity implements TextWatcher {

    private String mobile;
    private String originalUsername;

    private TextView usernameText;
    private EditText usernameEdit;
    private TextView tipText;
    private EditText mobileEdit;
    private EditText passwordEdit;
    private TextView submitButton;
    private ImageView backButton;

    /**
     * Sets the button state and returns the same result. An empty username disables the button
     * without touching the tip colour. A valid username with an empty password turns the tip grey
     * but stays disabled. An invalid username turns the tip red.
     */
    private boolean isInputValid(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            submitButton.setEnabled(false);
            return false;
        } else {
            if (InputValidator.isValidUsername(username)) {
                tipText.setTextColor(Color.parseColor("#999999"));
                if (TextUtils.isEmpty(password)) {
                    submitButton.setEnabled(false);
                    return false;
                } else {
                    submitButton.setEnabled(true);
                }
                return true;
            } else {
                submitButton.setEnabled(false);
                tipText.setTextColor(Color.parseColor("#F63636"));
            }
        }
        return false;
    }

    private void loadIntentData() {
        MyApplication.getApplication();
        if (getIntent() != null) {
            originalUsername = getIntent().getStringExtra("username");
            mobile = getIntent().getStringExtra("mobile");

            usernameText.setText(originalUsername);
            mobileEdit.setText(mobile);
            // The mobile number is shown for reference only and can't be edited.
            mobileEdit.setEnabled(false);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both fields go to the activity's own afterTextChanged, so a change in either re-checks
        // the pair.
        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.username_back_img);
        TextView titleTv = findViewById(R.id.username_title_text);
        usernameText = findViewById(R.id.username_text);
        usernameEdit = findViewById(R.id.new_username_et);
        tipText = findViewById(R.id.username_tips_tv);
        mobileEdit = findViewById(R.id.mobile_et);
        TextView passwordText = findViewById(R.id.password_text);
        passwordEdit = findViewById(R.id.password_et);
        submitButton = findViewById(R.id.username_submit_tv);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The return value is ignored here, because isInputValid already set the button state.
        isInputValid(usernameEdit.getText().toString(), passwordEdit.getText().toString());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
        setStatusBarStyle(3, "#FFFFFF");
        // findViews must come before loadIntentData, which writes into usernameText and
        // mobileEdit.
        findViews();
        loadIntentData();
        bindListeners();
    }

}
