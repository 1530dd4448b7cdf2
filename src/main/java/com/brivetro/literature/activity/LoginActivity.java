/*
 * Runs the sign-in screen, where the user logs in with an account name and password or with a
 * phone number and SMS code, and where the API base URL can be switched among standard, custom and
 * beta test settings. onCreate binds views, then attaches listeners, then loads saved input and
 * settings, so restored text already passes through the watchers. A login click builds a
 * LoginHelper with its callback and records the clicked view. It asks for agreement to the terms
 * if the checkbox is clear, then prepareLogin and performLogin pick the account or mobile call.
 * LoginHandler re-enables the login button one second after each attempt, and the SMS countdown's
 * start time survives instance-state restores so a recreated screen resumes the remaining wait.
 */
package com.brivetro.literature.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.api.AuthService;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.UrlTool;
import com.brivetro.literature.utils.ActivityStackManager;
import com.brivetro.literature.utils.AppUpdater;
import com.brivetro.literature.utils.InputValidator;
import com.brivetro.literature.utils.KeyboardUtils;
import com.brivetro.literature.utils.LoginHelper;
import com.brivetro.literature.utils.permission.PermissionCallback;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.utils.SharedPrefsHelper;
import com.brivetro.literature.utils.StorageUtils;
import com.brivetro.literature.view.ButtonCallback;
import com.brivetro.literature.view.MessagePopupBuilder;
import com.brivetro.literature.view.MyTypeface.TypefaceEditView;
import com.brivetro.literature.view.MyTypeface.TypefaceRadioButton;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Acts as the click listener for the back, login, get-code and password-toggle views, and as the
 * TextWatcher for the username, password and code fields so their edits re-check whether login can
 * be pressed.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private static final String TAG = LoginActivity.class.getName();
    @SuppressWarnings("FieldCanBeLocal")
    private ImageView backButton;
    @SuppressWarnings("FieldCanBeLocal")
    private RadioGroup loginStyleGroup;
    @SuppressWarnings("FieldCanBeLocal")
    private TypefaceRadioButton mobileRadio;
    private TypefaceRadioButton accountRadio;
    private LinearLayout mobileLayout;
    private TypefaceEditView mobileEdit;
    private TypefaceEditView codeEdit;
    private TypefaceTextView getCodeButton;
    private LinearLayout accountLayout;
    private TypefaceEditView usernameEdit;
    private TypefaceEditView passwordEdit;
    private ImageView passwordToggle;
    private TypefaceTextView loginButton;
    private RelativeLayout testLayout;
    private RadioGroup testStyleGroup;

    private RadioButton standardRadio;
    private RadioButton customRadio;
    private RadioButton betaRadio;
    private LinearLayout testInfoLayout;
    private EditText testPInfoEdit;
    private EditText testDInfoEdit;

    /**
     * Selected server setting: 1 standard, 2 custom (typed P and D values), 3 beta; saved under
     * "testStyle" after a successful login.
     */
    private int testStyle = 1;
    private CountDownTimer countDownTimer;
    private String urlParams;
    private Map<String, String> baseUrlDatas;
    /**
     * True while the SMS countdown runs; the mobile-field watcher keeps the get-code button
     * disabled while it is set, even if the number is edited.
     */
    private boolean codeSending = false;
    private ProgressDialog progressDialog;
    private MyApplication application;

    /**
     * Store named "defaultUser" holding the remembered input fields, the last login_style, and the
     * test settings.
     */
    private SharedPrefsHelper userPrefs;

    private LoginHandler handler;
    /**
     * Login only proceeds in performLogin when this holds the login button, so it must be set
     * before prepareLogin runs.
     */
    private View clickedView;
    private String mobileNumber;
    private String username;
    private String password;
    private CheckBox privacyCheck;
    private TextView agreementText;
    /**
     * Default store where the checkbox state is written under "is_privacy_agreement" on every
     * change.
     */
    private SharedPrefsHelper privacyPrefs;
    private boolean privacyAgreed;

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, which still fits in int arithmetic before widening to
     * long.
     */
    public static long MIN_FREE_STORAGE = 200 * 1024 * 1024;

    private LoginHelper loginHelper;
    private boolean passwordVisible = false;
    /**
     * Makes the permission request in onWindowFocusChanged happen only on the first focus gain of
     * this instance.
     */
    private boolean firstFocus = true;
    /**
     * 0 shows the account form, 1 the mobile form; initData replaces this default with the saved
     * login_style, itself defaulting to 1.
     */
    private int loginStyle = 0;
    private MessagePopupBuilder agreementDialog;

    /**
     * Wall-clock millis when the current countdown began; 0 means no code was requested, which
     * onRestoreInstanceState treats as nothing to resume.
     */
    private long codeRequestTime;
    private ImageView debugButton;
    /**
     * When true, login sends the application's user type as the name with the password "id", skips
     * saving typed input, and the login button is always enabled.
     */
    private boolean autoLogin = false;


    @Override
    public void onClick(View v) {
        // A new helper is made on every click, so the callback is registered again here for that
        // instance before any login call uses it.
        loginHelper = new LoginHelper(this);
        setLoginCallback();
        clickedView = v;
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.btnLogin) {
            KeyboardUtils.hideKeyboard(this);
            // The auto path ignores both text fields; the user type number becomes the username
            // string, for example 2 gives "2".
            if (autoLogin) {
                username = MyApplication.getApplication().getUserType() + "";
                password = "id";
                Log.i(TAG, "onClick: 自动登录" + username);
            } else {
                username = usernameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                Log.i(TAG, "onClick: 账号登录" + username);
            }
            // Without agreement the login is deferred to the dialog's right button; the left
            // button only closes the dialog.
            if (!privacyAgreed) {
                MessagePopupBuilder builder = new MessagePopupBuilder(this);
                builder.setOutsideTouchable(false);
                builder.setMessage("Agreement");
                builder.setPaddingLeft(20);
                builder.setPaddingRight(25);
                builder.setPaddingTop(20);
                builder.setMessageMinHeight(82);
                builder.setMessageGravity(3);
                builder.setOrientation(LinearLayout.HORIZONTAL);
                builder.setButtonWidth(-1);
                builder.setLeftText("暂不同意");
                builder.setLeftTextColor("#808080");
                builder.setRightText("同意并登录");
                builder.setRightTextColor("#00C4E0");
                builder.setLeftCallback(new ButtonCallback() {
                    @Override
                    public void onPressed() {
                        // agreementDialog is assigned before show(), so it is already set by the
                        // time this button can be pressed.
                        agreementDialog.dismiss();
                    }
                });
                builder.setRightCallback(new ButtonCallback() {
                    @Override
                    public void onPressed() {
                        // Checking the box fires the privacyCheck listener, which sets
                        // privacyAgreed and persists it before the login starts.
                        privacyCheck.setChecked(true);
                        prepareLogin(username, password);
                    }
                });
                builder.build();
                agreementDialog = builder;
                agreementDialog.show();
            } else {
                prepareLogin(username, password);
            }

        } else if (id == R.id.getcode_button) {
            validateAndRequestCode();
        } else if (id == R.id.img_password_toggle) {
            togglePasswordVisibility();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarStyle(3, "#00C4E0");
        // Listeners are attached before initData so that restoring saved text in initData triggers
        // the watchers and sets the login button state.
        bindViews();
        bindListeners();
        initData();
        initProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer no longer updates the get-code button after the screen
        // is gone; the progress dialog is dismissed to avoid a leaked window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismissProgressDialog();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Returns 0 when nothing was saved, which skips the countdown logic entirely.
            codeRequestTime = savedInstanceState.getLong("getCodeTime");
            if (codeRequestTime != 0) {
                // Example: a code requested 30 s ago restarts the countdown with 90,000 - 30,000 =
                // 60,000 ms; after 90 s or more the button is simply re-enabled.
                if (System.currentTimeMillis() - codeRequestTime >= 90 * 1000) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("重新获取");
                } else {
                    long requestedAt = codeRequestTime;
                    startCountdown(90 * 1000 - (System.currentTimeMillis() - requestedAt));
                    // startCountdown stamps the current time into codeRequestTime, so the original
                    // request time is put back to keep later saves measuring from the real
                    // request.
                    codeRequestTime = requestedAt;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both save overloads store the same value so the countdown can be resumed whichever one
        // the system calls.
        outState.putLong("getCodeTime", codeRequestTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistantState) {
        outState.putLong("getCodeTime", codeRequestTime);
        super.onSaveInstanceState(outState, outPersistantState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && firstFocus) {
            firstFocus = false;
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionCallback() {
                        @Override
                        public void onSettings() {
                            lifecycleHelper.onPermissionDenied();
                        }

                        @Override
                        public void onGranted() {
                            // Runs only after the write permission is granted; denial or cancel
                            // hands off to lifecycleHelper instead.
                            if (!hasEnoughStorage(MIN_FREE_STORAGE)) {
                                Toast.makeText(LoginActivity.this, "存储空间不足",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void cancel() {
                            lifecycleHelper.onPermissionDenied();
                        }
                    });
        }
    }

    private void initData() {
        application = MyApplication.getApplication();
        // Must be created before the setText calls below, which read the remembered values from
        // it.
        userPrefs = new SharedPrefsHelper(this, "defaultUser");
        handler = new LoginHandler(this);
        initAgreementText();
        // Username is restored before password because the username watcher clears the password
        // field on every change; the reverse order would wipe the restored password.
        usernameEdit.setText(userPrefs.getString("userNameForTv"));
        passwordEdit.setText(userPrefs.getString("passwordForTv"));
        mobileEdit.setText(userPrefs.getString("mobileForTv"));
        // isLightColor receives the saved style so the matching form is shown and focused on first
        // display.
        loginStyle = userPrefs.getInt("login_style", 1);
        isLightColor(loginStyle);
        // Starts disabled; the username watcher enables it only when the exact text "yw@test" is
        // entered.
        debugButton.setEnabled(false);
        // Sets the base URL before any request is made from this screen, either from saved test
        // settings or with empty params.
        refreshTestConfig();
        new AppUpdater(this);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        // Opens LocalTestActivity with request code 1001; onActivityResult reloads the test config
        // when it returns result code 1000.
        debugButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                startActivityForResult(new Intent(LoginActivity.this, LocalTestActivity.class), 1001);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        loginStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unknown ids keep the current style, but the form is still refreshed for it.
                switch (checkedId) {
                    case R.id.radio_btn_account:
                        loginStyle = 0;
                        break;
                    case R.id.radio_btn_mobile:
                        loginStyle = 1;
                        break;
                    default:
                        break;
                }
                isLightColor(loginStyle);

            }
        });
        loginButton.setOnClickListener(this);
        usernameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Get-code is enabled only when a number is present and no countdown is active.
                if (TextUtils.isEmpty(mobileEdit.getText().toString())) {
                    getCodeButton.setEnabled(false);
                } else {
                    if (!codeSending) {
                        getCodeButton.setEnabled(true);
                    } else {
                        getCodeButton.setEnabled(false);
                    }
                }
            }
        });
        codeEdit.addTextChangedListener(this);
        getCodeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact match enables the debug button; nothing here disables it again.
                if (s.toString().equals("yw@test")) {
                    debugButton.setEnabled(true);
                }
                if (passwordEdit != null) {
                    // Any username edit clears the password so a remembered password is never sent
                    // with a different name.
                    passwordEdit.setText("");
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show/hide toggle only appears while the password field has text.
                if (!TextUtils.isEmpty(s.toString())) {
                    passwordToggle.setVisibility(View.VISIBLE);
                } else {
                    passwordToggle.setVisibility(View.GONE);
                }
            }
        });
        privacyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag and the stored value always follow the checkbox, including when the
                // agreement dialog checks it.
                if (isChecked) {
                    privacyAgreed = true;
                } else {
                    privacyAgreed = false;
                }
                privacyPrefs.putBoolean("is_privacy_agreement", privacyAgreed);
            }
        });
        testPInfoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: P "abc" and D "xyz" give "c:p=abc,d=xyz,u=". This fires on every edit,
                // including the restored text set in refreshTestConfig, and applies the URL
                // without a toast.
                urlParams = "c:p=" + testPInfoEdit.getText().toString()
                        + ",d=" + testDInfoEdit.getText().toString() + ",u=";
                baseUrlDatas = UrlTool.getBaseUrlDatas(urlParams);
                applyBaseUrl(baseUrlDatas, false);
            }
        });
        testDInfoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                urlParams = "c:p=" + testPInfoEdit.getText().toString()
                        + ",d=" + testDInfoEdit.getText().toString() + ",u=";
                baseUrlDatas = UrlTool.getBaseUrlDatas(urlParams);
                applyBaseUrl(baseUrlDatas, false);
            }
        });
        testStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside the three test radios leave testStyle unchanged, and applyTestStyle
                // then re-applies that style.
                switch (checkedId) {
                    case R.id.radio_btn_test_standard:
                        testStyle = 1;
                        break;
                    case R.id.radio_btn_test_custom:
                        testStyle = 2;
                        break;
                    case R.id.radio_btn_test_beta:
                        testStyle = 3;
                    default:
                        break;
                }
                applyTestStyle();
            }
        });

    }

    private void applyTestStyle() {
        // Checking a radio here can re-enter this method through the test group listener with the
        // same style; a radio that is already checked does not fire again, so the re-entry stops
        // after one extra pass.
        switch (testStyle) {
            case 1:
                standardRadio.setChecked(true);
                testInfoLayout.setVisibility(View.INVISIBLE);
                urlParams = "";
                application.setTestMode(false);
                break;
            case 2:
                customRadio.setChecked(true);
                // Only the custom setting turns test mode on in the application; standard and beta
                // turn it off.
                application.setTestMode(true);
                testInfoLayout.setVisibility(View.VISIBLE);
                urlParams = "c:p=" + testPInfoEdit.getText().toString()
                        + ",d=" + testDInfoEdit.getText().toString() + ",u=";
                break;
            case 3:
                betaRadio.setChecked(true);
                application.setTestMode(false);
                testInfoLayout.setVisibility(View.INVISIBLE);
                urlParams = "c:p=beta,u=";
            default:
                break;

        }
        // All three styles end here, so the parsed params are applied with the "local test" toast
        // whenever parsing yields a map.
        baseUrlDatas = UrlTool.getBaseUrlDatas(urlParams);
        applyBaseUrl(baseUrlDatas, true);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("正在登录");
        progressDialog.setMessage("正在同步数据,请稍候");
        // Neither back nor outside taps close it; it is closed only by dismissProgressDialog,
        // onFail or onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initAgreementText() {
        String agreementStr = "未注册手机号登录后将自动生成账号，且代表您已阅\n读并同意《用户注册协议》和《隐私权政策》";
        SpannableString spannableString = new SpannableString(agreementStr);
        // Offsets 28 to 36 cover the first bracketed title, counting the embedded line break as
        // one character; its click opens PrivacyAgreementActivity with type 2.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        }, 28, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour and click areas share the same ranges, so moving the text requires updating both
        // pairs of offsets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00C4E0")),
                28, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 37 to 44 cover the second bracketed title; its click opens
        // PrivacyAgreementActivity with type 3.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        }, 37, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00C4E0")),
                37, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableString);
        // The initial agreement comes from the layout's checkbox state and is written to the store
        // at once, overwriting any earlier value.
        privacyAgreed = privacyCheck.isChecked();
        privacyPrefs = new SharedPrefsHelper(this);
        privacyPrefs.putBoolean("is_privacy_agreement", privacyAgreed);
    }

    private void bindViews() {
        backButton = findViewById(R.id.back_button);
        loginStyleGroup = findViewById(R.id.radio_group_login);
        mobileRadio = findViewById(R.id.radio_btn_mobile);
        accountRadio = findViewById(R.id.radio_btn_account);
        mobileLayout = findViewById(R.id.layout_mobile);
        mobileEdit = findViewById(R.id.edit_mobile);
        codeEdit = findViewById(R.id.edit_code);
        getCodeButton = findViewById(R.id.getcode_button);
        accountLayout = findViewById(R.id.layout_account);
        usernameEdit = findViewById(R.id.edit_username);
        passwordEdit = findViewById(R.id.edit_password);
        passwordToggle = findViewById(R.id.img_password_toggle);
        loginButton = findViewById(R.id.btnLogin);
        testLayout = findViewById(R.id.layout_login_test);

        testStyleGroup = findViewById(R.id.radio_group_teststyle);
        standardRadio = findViewById(R.id.radio_btn_test_standard);
        customRadio = findViewById(R.id.radio_btn_test_custom);
        betaRadio = findViewById(R.id.radio_btn_test_beta);

        testInfoLayout = findViewById(R.id.layout_login_test_info);
        testPInfoEdit = findViewById(R.id.edit_test_p_info);
        testDInfoEdit = findViewById(R.id.edit_test_d_info);

        privacyCheck = findViewById(R.id.check_privacy);
        agreementText = findViewById(R.id.txt_agreement);
        debugButton = findViewById(R.id.show_test_layout_btn);
    }

    /**
     * Reads the number and code straight from the fields; the number remembered on success is the
     * one prepareLogin stored in mobileNumber.
     */
    private void loginByMobile() {
        showProgressDialog();
        loginButton.setEnabled(false);
        String mobile = mobileEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // Saved before the call, so the next launch opens the mobile form even if this login
        // fails.
        userPrefs.putInt("login_style", 1);
        //调接口
        loginHelper.loginMobile(mobile, code);
        // The button is blocked for about one second per attempt; LoginHandler re-enables it
        // whether the login succeeds or fails.
        handler.sendEmptyMessageDelayed(43530, 1000);
    }

    private void setLoginCallback() {
        loginHelper.setListener(new LoginHelper.LoginCallback() {
            @Override
            public void onSuccess() {
                // Remembers only the fields of the active form: name and password for style 0, the
                // number for style 1, and nothing on auto login.
                MyApplication.loggedIn = true;
                if (!autoLogin) {
                    if (loginStyle == 0) {
                        userPrefs.putString("userNameForTv", username);
                        userPrefs.putString("passwordForTv", password);
                    } else if (loginStyle == 1) {
                        userPrefs.putString("mobileForTv", mobileNumber);
                    }
                }
                userPrefs.putInt("testStyle", testStyle);
                // Custom P and D values are kept only for style 2, so refreshTestConfig can refill
                // them next time.
                if (testStyle == 2) {
                    userPrefs.putString("testPInfo", testPInfoEdit.getText().toString());
                    userPrefs.putString("testDInfo", testDInfoEdit.getText().toString());
                }
                // The flag set by startLogin decides between opening MainActivity and returning
                // result 666 to the caller; it is cleared either way before finishing.
                if (MyApplication.getApplication().isOpenMainAfterLogin()) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    setResult(666);
                }
                MyApplication.getApplication().setOpenMainAfterLogin(false);
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                // Failure leaves the screen open; an empty message gives no toast, and the button
                // comes back through the delayed handler message.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(LoginActivity.this, errMsg, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void showProgressDialog() {
        // Guards make both helpers safe to call repeatedly and before initProgressDialog has run.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void refreshTestConfig() {
        // When the application reports ready, the test panel is shown and the saved style and P/D
        // text are restored before applyTestStyle uses them.
        if (application.isReady()) {
            testLayout.setVisibility(View.VISIBLE);
            testStyle = userPrefs.getInt("testStyle", 1);
            if (!TextUtils.isEmpty(userPrefs.getString("testPInfo"))) {
                testPInfoEdit.setText(userPrefs.getString("testPInfo"));
            }
            if (!TextUtils.isEmpty(userPrefs.getString("testDInfo"))) {
                testDInfoEdit.setText(userPrefs.getString("testDInfo"));
            }
            applyTestStyle();
        } else {
            // Otherwise the panel is hidden and the URL is rebuilt from empty params.
            testLayout.setVisibility(View.GONE);
            urlParams = "";
            baseUrlDatas = UrlTool.getBaseUrlDatas(urlParams);
            applyBaseUrl(baseUrlDatas, true);
        }
    }

    private void isLightColor(int loginStyle) {
        // The parameter shadows the field of the same name. On auto login only the button is
        // enabled, but the radio fonts are still refreshed.
        if (autoLogin) {
            loginButton.setEnabled(true);
        } else {
            switch (loginStyle) {
                case 0:
                    accountLayout.setVisibility(View.VISIBLE);
                    mobileLayout.setVisibility(View.GONE);
                    // Checking the radio can re-enter this method through the login group
                    // listener; the nested call sees the radio already checked and does not loop.
                    accountRadio.setChecked(true);
                    focusAndShowKeyboard(usernameEdit);
                    // Each form gates the button on its own pair of fields: name and password, or
                    // number and code.
                    updateLoginButton(usernameEdit.getText().toString(), passwordEdit.getText().toString());
                    break;
                case 1:
                    accountLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.VISIBLE);
                    mobileRadio.setChecked(true);
                    focusAndShowKeyboard(mobileEdit);
                    updateLoginButton(mobileEdit.getText().toString(), codeEdit.getText().toString());
                    break;
            }
        }
        updateRadioStyle(accountRadio);
        updateRadioStyle(mobileRadio);
    }

    private void loginWithAccount(String username, String password) {
        showProgressDialog();
        userPrefs.putInt("login_style", 0);
        // Only the password is trimmed; the username is sent as typed.
        loginHelper.loginAccount(username, password.trim(), autoLogin);
        loginButton.setEnabled(false);
        handler.sendEmptyMessageDelayed(43530, 1000);
    }

    public static void startLogin(Context context, boolean clearAll) {
        // clearAll wipes the helper's default store first, which includes the privacy agreement
        // value.
        if (clearAll) {
            //清除本地数据
            SharedPrefsHelper sharedPreUtil = new SharedPrefsHelper(context);
            sharedPreUtil.clear();
        }
        MyApplication.getApplication().reset();
        // Makes the following successful login open MainActivity instead of returning a result.
        MyApplication.getApplication().setOpenMainAfterLogin(true);
        MyApplication.loggedIn = false;
        // Every tracked activity is finished before the new login screen is started.
        ActivityStackManager.getInstance().finishAll();
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void startCountdown(long millisInFuture) {
        // Ticks once per second; the label shows whole seconds left, for example 59,999 ms gives
        // "59秒".
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onFinish() {
                codeSending = false;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }
        };
        // Marks the start as now, even when resuming; onRestoreInstanceState puts back the
        // original time afterwards.
        codeRequestTime = System.currentTimeMillis();
        codeSending = true;
        getCodeButton.setEnabled(false);
        countDownTimer.start();
    }

    private void prepareLogin(String username, String password) {
        showProgressDialog();
        // Account logins take the name and password passed in; mobile logins only capture the
        // current number for remembering on success.
        if (loginStyle == 0) {
            this.username = username;
            this.password = password;
        } else {
            mobileNumber = mobileEdit.getText().toString();
        }
        performLogin(clickedView);
    }

    private void performLogin(View view) {
        // Proceeds only when the stored click came from the login button; auto login always uses
        // the account call.
        if (view != null && view.getId() == R.id.btnLogin) {
            if (autoLogin) {
                loginWithAccount(username, password);
            } else {
                if (loginStyle == 0) {
                    loginWithAccount(username, password);
                } else if (loginStyle == 1) {
                    loginByMobile();
                }
            }
        }
    }

    private boolean updateLoginButton(String username, String password) {
        // Either field being empty disables login; for example a username with an empty password
        // returns false.
        if (TextUtils.isEmpty(username)) {
            loginButton.setEnabled(false);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            loginButton.setEnabled(false);
            return false;
        }
        loginButton.setEnabled(true);
        return true;
    }

    private void applyBaseUrl(Map<String, String> baseUrlDatas, boolean isToast) {
        // A null map falls back to the default base URL with no toast; a non-null map toasts only
        // when isToast is set.
        if (baseUrlDatas != null) {
            if (isToast) {
                Toast.makeText(this, "进入本地测试", Toast.LENGTH_SHORT).show();
            }
            UrlTool.changeBaseUrl(baseUrlDatas);
        } else {
            UrlTool.changeDefaultBaseUrl();
        }
        RetrofitHandler.resetRetrofit();
    }

    private void validateAndRequestCode() {
        String phone = mobileEdit.getText().toString();
        // An empty number and an invalid number get separate messages; the request is sent only
        // after both checks pass.
        if (!TextUtils.isEmpty(phone)) {
            if (InputValidator.isValidPhone(phone)) {
                requestVerificationCode();
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestVerificationCode() {
        String phone = mobileEdit.getText().toString();
        new AuthService(this).sendSmsCode(phone, new AuthService.SmsCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(LoginActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                codeEdit.requestFocus();
                // The 90-second countdown starts only after the send succeeds, and focus moves to
                // the code field.
                startCountdown(90 * 1000);
            }

            @Override
            public void onError(String message) {
                // On error any running countdown is stopped and the button is reset, so the user
                // can retry at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                codeSending = false;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void focusAndShowKeyboard(final EditText et) {
        // A flag value of 1 is InputMethodManager.SHOW_IMPLICIT.
        et.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et, 1);
    }

    private void updateRadioStyle(TypefaceRadioButton radioButton) {
        // The checked tab is shown bold at 18sp and the other regular at 14sp.
        if (radioButton.isChecked()) {
            radioButton.setTypefaceStyle("Bold");
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            radioButton.setTypefaceStyle("Regular");
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by the username, password and code fields; it checks the pair for the current
        // style whichever field changed.
        if (loginStyle == 0) {
            updateLoginButton(usernameEdit.getText().toString(), passwordEdit.getText().toString());
        } else if (loginStyle == 1) {
            updateLoginButton(mobileEdit.getText().toString(), codeEdit.getText().toString());
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void togglePasswordVisibility() {
        // Flips between plain and masked text and swaps the eye icon to match the new state.
        if (!passwordVisible) {
            passwordVisible = true;
            passwordToggle.setImageResource(R.drawable.ic_visibility_on);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordVisible = false;
            passwordToggle.setImageResource(R.drawable.ic_visibility_off);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private boolean hasEnoughStorage(long size) {
        // The marker "TOO_SMART" from StorageUtils means the requested size is not available; any
        // other result counts as enough.
        String result = StorageUtils.getInternalSavePath(size);
        if (result.equals("TOO_SMART")) {
            Toast.makeText(this, "存储空间不足", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any activity that returns 1000 reloads the test
        // config.
        if (resultCode == 1000) {
            refreshTestConfig();
        }
    }

    /**
     * Static, and it holds the activity only through a weak reference, so delayed messages do not
     * keep a finished screen alive.
     */
    private static class LoginHandler extends Handler {
        private final WeakReference<LoginActivity> activityRef;

        private LoginHandler(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity != null) {
                switch (msg.what) {
                    // 43526 reads its text from the "toast_info" bundle entry; only 43530 is
                    // posted within this class.
                    case 43525:
                        Toast.makeText(activity, "登录失败,套餐数据异常,请卸载重装或联系客服", Toast.LENGTH_SHORT).show();
                        break;
                    case 43527:
                        ActivityStackManager.getInstance().finishAll();
                        break;
                    case 43526:
                        String message = msg.getData().getString("toast_info");
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        break;
                    // Re-enables the login button one second after each login call.
                    case 43530:
                        activity.loginButton.setEnabled(true);
                        break;
                    case 43532:
                        activity.dismissProgressDialog();
                        break;
                }
            }
        }
    }
}
