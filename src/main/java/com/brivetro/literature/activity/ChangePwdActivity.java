/*
 * Runs a change-password screen with two flows: with the old password, or with an SMS code sent to
 * a phone number passed in the intent. onCreate finds the views, then initData picks the flow and
 * shows the matching layouts, and last bindListeners wires clicks, focus changes and text
 * watchers. Every text edit runs isInputValid, which copies the four inputs into fields, shows or
 * hides the error texts and turns the submit button on or off. submitChange sends those copied
 * fields to AccountRepository. The code countdown's start time is saved in the instance state and
 * resumed on restore.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.api.AccountRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.entity.ChangePwdShareEvent;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.utils.LoginPromptHelper;
import com.brivetro.literature.utils.InputValidator;

import org.greenrobot.eventbus.Subscribe;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ImageView mbackIV;

    private LinearLayout oldPasswordLayout;
    private EditText oldPasswordEt;
    private ImageView oldPasswordClearIv;
    private ImageView oldPasswordEyeIv;

    private LinearLayout telPhoneLayout;
    private EditText telPhoneEt;
    private TextView getCodeTv;
    private LinearLayout getConfirmCodeLayout;
    private EditText confirmCodeEt;


    private EditText newPasswordEt;
    private ImageView newPasswordClearIv;
    private ImageView newPasswordEyeIv;
    private TextView newPasswordError;

    private EditText confirmPasswordEt;
    private ImageView confirmPasswordClearIv;
    private ImageView confirmPasswordEyeIv;
    private TextView confirmPasswordError;
    private TextView tipText;

    private TextView submitTv;

    /**
     * Comes from the "mobile" intent extra. Its length picks the mode, and it is the number the
     * code is requested for.
     */
    private String mobile;

    private boolean oldPasswordIsShowing = false;
    private boolean newPasswordIsShowing = false;
    private boolean confirmPasswordIsShowing = false;
    /**
     * Wall-clock millis when the last countdown started. 0 means no code was requested, and
     * onRestoreInstanceState relies on that.
     */
    private long getCodeTime;
    private CountDownTimer countDownTimer;//计时器
    /**
     * "1" is the old-password flow and "2" is the SMS-code flow. It is sent to updatePassword as
     * is, and isInputValid checks a different first field for each.
     */
    private String mode;
    private ProgressDialog progressDialog;

    private LoginPromptHelper mLoginPromptHelper;
    private AccountRepository mAccountRepository;
    /**
     * This field and the three password strings below are refreshed on every isInputValid call,
     * and submitChange sends them unchanged. Submit is only enabled after such a call, so they
     * match what the user last typed.
     */
    private String code;
    private String oldPassword;

    private String newPassword;
    private String confirmPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setStatusBarStyle(3, "#FFFFFF");

        // findViews must run first because initData and bindListeners dereference the view fields
        // it sets.
        findViews();
        initData();
        bindListeners();
    }

    private void initData() {
        MyApplication.getApplication();
        mAccountRepository = new AccountRepository(this);
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
        }
//        判断是电话号码的长度是否正确
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
//            取修改密码流程
            mode = "1";
            oldPasswordLayout.setVisibility(View.VISIBLE);
            telPhoneLayout.setVisibility(View.GONE);
            getConfirmCodeLayout.setVisibility(View.GONE);
        } else {
//            根据手机号改变密码的流程
            mode = "2";
            oldPasswordLayout.setVisibility(View.GONE);
            telPhoneLayout.setVisibility(View.VISIBLE);
            getConfirmCodeLayout.setVisibility(View.VISIBLE);
            // The number is shown but locked, so the code always goes to the number passed in.
            telPhoneEt.setEnabled(false);
            telPhoneEt.setText(mobile);
        }
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在修改密码中");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user can't close the dialog while the request runs. Only dismissProgress in the
        // callbacks closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void findViews() {
        mbackIV = findViewById(R.id.back_img);
        TextView titleTv = findViewById(R.id.title_text);
        oldPasswordLayout = findViewById(R.id.change_psd_layout);
        oldPasswordEt = findViewById(R.id.old_password_et);
        oldPasswordClearIv = findViewById(R.id.old_password_clear);
        oldPasswordEyeIv = findViewById(R.id.old_password_eye);
        telPhoneLayout = findViewById(R.id.telphone_verify_layout);
        telPhoneEt = findViewById(R.id.telephone_et);
        getCodeTv = findViewById(R.id.get_code_tv);
        getConfirmCodeLayout = findViewById(R.id.confirm_code_layout);
        confirmCodeEt = findViewById(R.id.confirm_code_et);
        newPasswordEt = findViewById(R.id.new_password_et);
        newPasswordClearIv = findViewById(R.id.new_password_clear);
        newPasswordEyeIv = findViewById(R.id.new_password_eye);
        newPasswordError = findViewById(R.id.new_password_error);
        confirmPasswordEt = findViewById(R.id.confirm_password_et);
        confirmPasswordClearIv = findViewById(R.id.confirm_password_clear);
        confirmPasswordEyeIv = findViewById(R.id.confirm_password_eye);
        confirmPasswordError = findViewById(R.id.confirm_password_error);
        tipText = findViewById(R.id.tip_text);
        submitTv = findViewById(R.id.submit_tv);
    }

    private void bindListeners() {
        mbackIV.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        newPasswordClearIv.setOnClickListener(this);
        confirmPasswordClearIv.setOnClickListener(this);
        oldPasswordEt.setOnFocusChangeListener(this);
        confirmCodeEt.setOnFocusChangeListener(this);
        newPasswordEt.setOnFocusChangeListener(this);
        newPasswordEyeIv.setOnClickListener(this);
        confirmPasswordEt.setOnFocusChangeListener(this);
        confirmPasswordEyeIv.setOnClickListener(this);

        submitTv.setOnClickListener(this);
        confirmCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Submit stays off between the change and afterTextChanged, which then decides
                // again from the full input.
                submitTv.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code field has no eye icon, so this watcher only re-checks the input.
                submitTv.setEnabled(isInputValid());
            }
        });
        newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                submitTv.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye toggle only shows when there is text to reveal.
                if (TextUtils.isEmpty(editable.toString()) == false) {
                    newPasswordEyeIv.setVisibility(View.VISIBLE);
                } else {
                    newPasswordEyeIv.setVisibility(View.INVISIBLE);
                }
                submitTv.setEnabled(isInputValid());
            }
        });
        oldPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                submitTv.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString()) == false) {
                    oldPasswordEyeIv.setVisibility(View.VISIBLE);
                } else {
                    oldPasswordEyeIv.setVisibility(View.INVISIBLE);
                }
                submitTv.setEnabled(isInputValid());
            }
        });
        confirmPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                submitTv.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString()) == false) {
                    confirmPasswordEyeIv.setVisibility(View.VISIBLE);
                } else {
                    confirmPasswordEyeIv.setVisibility(View.INVISIBLE);
                }
                submitTv.setEnabled(isInputValid());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.new_password_clear:
                newPasswordEt.setText("");
                break;
            case R.id.confirm_password_clear:
                confirmPasswordEt.setText("");
                break;
            case R.id.old_password_clear:
                oldPasswordEt.setText("");
                break;
            case R.id.new_password_eye:
                if (newPasswordIsShowing) {
                    newPasswordIsShowing = false;
                    newPasswordEyeIv.setImageResource(R.drawable.icon_psd_eye_close);
                    newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    newPasswordEt.setSelection(newPasswordEt.getText().length());
                } else {
                    newPasswordIsShowing = true;
                    newPasswordEyeIv.setImageResource(R.drawable.icon_psd_eye_open);
                    newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordEt.setSelection(newPasswordEt.getText().length());
                }
                break;
            case R.id.confirm_password_eye:
                if (confirmPasswordIsShowing) {
                    confirmPasswordIsShowing = false;
                    confirmPasswordEyeIv.setImageResource(R.drawable.icon_psd_eye_close);
                    confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordEt.setSelection(confirmPasswordEt.getText().length());
                } else {
                    confirmPasswordIsShowing = true;
                    confirmPasswordEyeIv.setImageResource(R.drawable.icon_psd_eye_open);
                    confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordEt.setSelection(confirmPasswordEt.getText().length());
                }
                break;
            case R.id.old_password_eye:
                if (oldPasswordIsShowing) {
                    oldPasswordIsShowing = false;
                    oldPasswordEyeIv.setImageResource(R.drawable.icon_psd_eye_close);
                    oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordEt.setSelection(oldPasswordEt.getText().length());
                } else {
                    oldPasswordIsShowing = true;
                    oldPasswordEyeIv.setImageResource(R.drawable.icon_psd_eye_open);
                    oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPasswordEt.setSelection(oldPasswordEt.getText().length());
                }
                break;
            case R.id.submit_tv:
                submitChange();
                break;
        }
    }

    /**
     * The new and confirm passwords, mode, old password and code are all sent, whichever flow is
     * active. The repository is left to use what the mode needs. Both callbacks close the dialog
     * before doing anything else.
     */
    private void submitChange() {
        showProgress();
        mAccountRepository.updatePassword(newPassword, confirmPassword, mode, oldPassword, code, new AccountRepository.PasswordUpdateCallback() {
            @Override
            public void onPasswordUpdated(PersonInfoBean personInfoBean) {
                dismissProgress();
                // The username from the response is what the login prompt gets. When the bean is
                // null, it gets an empty string.
                String mobile = "";
                if (personInfoBean != null) {
                    mobile = personInfoBean.getUsername();
                }
                // The helper is only created here, after a successful update. Until then
                // onEventMainThread does nothing.
                mLoginPromptHelper = new LoginPromptHelper(ChangePwdActivity.this);
                mLoginPromptHelper.showPrompt(mobile, newPassword);
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgress();
                Toast.makeText(ChangePwdActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The empty check comes first so a missing number gets a different toast than a malformed one.
     * Only a number that passes InputValidator.isValidPhone triggers the request.
     */
    private void getCode() {
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (InputValidator.isValidPhone(mobile)) {
                requestCode();
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void requestCode() {
        mAccountRepository.getResetPasswordCode(mobile, new AccountRepository.ResetPasswordCodeCallback() {
           @Override
           public void onSuccess() {
               Toast.makeText(ChangePwdActivity.this,"获取成功", Toast.LENGTH_SHORT).show();
               confirmCodeEt.requestFocus();
               // 90 000 ms, so the resend button stays locked for 90 seconds.
               startCountDown(1000 * 90);
           }

           @Override
           public void onError(String errorMsg) {
               // A failed request stops any running countdown and makes the button clickable again
               // at once.
               if(countDownTimer !=null){
                   countDownTimer.cancel();
               }
               getCodeTv.setText("重新获取");
               getCodeTv.setEnabled(true);
               Toast.makeText(ChangePwdActivity.this,errorMsg, Toast.LENGTH_SHORT).show();
           }
        });
    }

    /**
     * Overwrites countDownTimer and getCodeTime on each call, so only the newest timer is
     * cancelled by onDestroy.
     */
    private void startCountDown(final long time) {
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. For example, 45 300 ms left shows "45s".
                getCodeTv.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                getCodeTv.setText("重新获取");
                getCodeTv.setEnabled(true);
            }
        };
        // Stamped here so the save handlers can persist when the countdown began.
        getCodeTime = System.currentTimeMillis();
        getCodeTv.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * Has side effects: it updates tipText and both error labels as well as returning the result.
     * In mode "1" the code counts as valid, and in mode "2" the old password does.
     */
    private boolean isInputValid() {
        boolean isValidCode = false;
        boolean isValidOldPwd = false;
        code = confirmCodeEt.getText().toString();
        oldPassword = oldPasswordEt.getText().toString();
        newPassword = newPasswordEt.getText().toString();
        confirmPassword = confirmPasswordEt.getText().toString();
//        校验第一个验证码或旧密码
        if ("2".equals(mode)) {
            isValidOldPwd = true;
            // An empty code hides the tip and leaves isValidCode false, so submit stays off
            // without an error message.
            if (!TextUtils.isEmpty(code)) {
                // Only the length is checked. "12345" sets the format tip and fails, and "123456"
                // passes.
                if (code.length() == 6) {
                    isValidCode = true;
                } else {
                    tipText.setText("验证码格式不正确");
                }
            } else {
                tipText.setVisibility(View.GONE);
            }
        } else if ("1".equals(mode)) {
            if (!TextUtils.isEmpty(oldPassword)) {
                isValidOldPwd = true;
            }
            isValidCode = true;
        }

        boolean isvalidNewPwd = false;
        if (!TextUtils.isEmpty(newPassword)) {
            // The format rule is left to InputValidator.isValidPassword. An empty field hides the
            // error but still counts as invalid.
            if (InputValidator.isValidPassword(newPassword)) {
                newPasswordError.setVisibility(View.GONE);
                isvalidNewPwd = true;
            } else {
                newPasswordError.setText("6~20位，至少包含字母、数字、特殊字符中的两种");
                newPasswordError.setVisibility(View.VISIBLE);
            }
        } else {
            newPasswordError.setVisibility(View.GONE);
        }
        boolean isvalidConfirm = false;
        if (!TextUtils.isEmpty(confirmPassword)) {
            // An exact, case-sensitive match is needed. "abc123" against "abc124" shows the
            // mismatch error.
            if (newPassword.equals(confirmPassword)) {
                confirmPasswordError.setVisibility(View.GONE);
                isvalidConfirm = true;
            } else {
                confirmPasswordError.setText("两次密码输入不相同");
                confirmPasswordError.setVisibility(View.VISIBLE);
            }
        } else {
            confirmPasswordError.setVisibility(View.GONE);
        }
        // Any single false blocks submit. For example, mode "1" with an empty old password returns
        // false even if both new passwords are fine.
        return isValidCode && isValidOldPwd && isvalidNewPwd && isvalidConfirm;
    }

    @Override
    public void onFocusChange(View view, boolean isSelected) {
        switch (view.getId()) {
            case R.id.old_password_et:
                if (isSelected) {
                    updateClearButtons(0);
                    isLightColor(0);//tip
                }
                break;
            case R.id.confirm_code_et:
                if (isSelected) {
                    // Type 1 has no case in updateClearButtons, so focusing the code field hides
                    // all three clear icons.
                    updateClearButtons(1);
                    isLightColor(1);
                }
                break;
            case R.id.new_password_et:
                if (isSelected) {
                    updateClearButtons(2);
                    isLightColor(2);
                }
                break;
            case R.id.confirm_password_et:
                if (isSelected) {
                    updateClearButtons(3);
                    isLightColor(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the hint for the focused field into tipText. An unknown type leaves tip as "", which
     * clears the text.
     */
    private void isLightColor(int type) {
        String tip = "";
        switch (type) {
            case 0:
                tip = "请输入原密码";
                break;
            case 1:
                tip = "请输入您收到的6位短信数字验证码";
                break;
            case 2:
                tip = "6~20位，请使用字母、数字、特殊字符的组合";
                break;
            case 3:
                tip = "确保两次密码输入相同";
                break;
        }
        tipText.setText(tip);
    }

    /**
     * Shows at most one clear icon, the one for the focused field. Type 1 and any other value hide
     * all three.
     */
    private void updateClearButtons(int type) {
        switch (type) {
            case 0:
                oldPasswordClearIv.setVisibility(View.VISIBLE);
                newPasswordClearIv.setVisibility(View.INVISIBLE);
                confirmPasswordClearIv.setVisibility(View.INVISIBLE);
                break;
            case 2:
                oldPasswordClearIv.setVisibility(View.INVISIBLE);
                newPasswordClearIv.setVisibility(View.VISIBLE);
                confirmPasswordClearIv.setVisibility(View.INVISIBLE);
                break;
            case 3:
                oldPasswordClearIv.setVisibility(View.INVISIBLE);
                newPasswordClearIv.setVisibility(View.INVISIBLE);
                confirmPasswordClearIv.setVisibility(View.VISIBLE);
                break;
            default:
                oldPasswordClearIv.setVisibility(View.INVISIBLE);
                newPasswordClearIv.setVisibility(View.INVISIBLE);
                confirmPasswordClearIv.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * The isShowing checks make repeated show or dismiss calls do nothing.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so onTick and onFinish don't update the button after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved time is read into getCodeTime. A stored 0, or a missing key, skips the whole
        // restore.
        if (savedInstanceState != null && (getCodeTime = savedInstanceState.getLong("getCodeTime")) != 0) {
            // 1000 * 60 = 60 000 ms. A request restored 30 000 ms later is under this limit and
            // takes the else branch, which goes on counting down for the same code.
            if ((System.currentTimeMillis() - getCodeTime) >= 1000 * 60) {
                getCodeTv.setEnabled(true);
                getCodeTv.setText("重新获取");
            } else {
                long requestedAt = getCodeTime;
                // The countdown resumes from the original request. For example, a restore 30 000
                // ms after the request starts a 60 000 ms timer.
                startCountDown(1000 * 90 - (System.currentTimeMillis() - requestedAt));
                // startCountDown overwrote getCodeTime with the current time. Putting the request
                // time back keeps the next save and restore counting from the real request.
                getCodeTime = requestedAt;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both overloads write the same key so the countdown survives either save path.
        outState.putLong("getCodeTime", getCodeTime);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("getCodeTime", getCodeTime);
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onEventMainThread(ChangePwdShareEvent error) {
        if (null != error) {
            if (null != mLoginPromptHelper) {
                mLoginPromptHelper.showProgress();
            }
        }
    }
}
