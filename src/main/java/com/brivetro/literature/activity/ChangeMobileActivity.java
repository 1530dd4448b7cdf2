/*
 * Lets the user bind a phone number to the account or, when a number arrives in the "mobile"
 * intent extra, unbind that number after an SMS code check. initData picks the mode from that
 * extra, requestCode asks for a bound or unbound code to match the mode, and submit routes to
 * bindMobile or unbindMobile. After each code the server accepts, a 90-second CountDownTimer locks
 * the get-code button. codeSentTime is written to the saved instance state and read back on
 * restore, so the lock lasts through recreation. A successful unbind turns the same screen into
 * bind mode, while a successful bind stores the number in the app's person info and closes.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.literature.R;
import com.brivetro.literature.api.AccountRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.utils.InputValidator;
import com.brivetro.literature.utils.SafeClickListener;

public class ChangeMobileActivity extends BaseActivity
        implements TextWatcher {

    /**
     * Length of the get-code lockout in milliseconds, 90 seconds. onRestoreInstanceState also uses
     * it to decide whether a restored send time still blocks a new request.
     */
    private static final long DEFAULT_COUNTDOWN_DURATION = 90_000L;

    private ImageView backButton;
    private TextView titleView;

    private EditText mobileEdit;

    private EditText codeEdit;
    private TextView getCodeButton;

    private TextView submitButton;

    /**
     * Full number from the intent extra. In change mode the field shows only a masked form, so the
     * code request and the unbind read this value instead. A successful unbind empties it.
     */
    private String mobileNumber;

    private AccountRepository mobileBindApi;
    private CountDownTimer countDownTimer;
    /**
     * Holds one of the Mode constants. initData sets it before any listener exists, so the
     * switches in requestCodeForMode and submit never see null.
     */
    private String mode;

    /**
     * Wall-clock milliseconds when the current countdown started. It is 0 when no countdown has
     * run and again after an unbind, and it is saved under "getCodeTime".
     */
    private long codeSentTime;
    /**
     * Created on first use by showProgress and then reused.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        setStatusBarStyle(3, "#FFFFFF");
        findViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing and stops the timer, so its ticks stop writing
        // to this activity's button.
        hideProgress();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Asks the shared disposable manager to cancel what it tracks under each of the four
        // mobile keys used by this screen's requests.
        RxDisposableManagerImpl.getInstance().cancel("mobile/getBoundCode");
        RxDisposableManagerImpl.getInstance().cancel("mobile/getUnboundCode");
        RxDisposableManagerImpl.getInstance().cancel("mobile/bound");
        RxDisposableManagerImpl.getInstance().cancel("mobile/unbound");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            codeSentTime = savedInstanceState.getLong("getCodeTime");
            // A zero value means no code was sent before recreation, so the button keeps the state
            // it has from the layout.
            if (codeSentTime != 0) {
                long currentTime = System.currentTimeMillis();
                // For example, sent at 10_000 and restored at 95_000 gives 85_000 elapsed. That is
                // under 90_000, so the countdown goes on for the remaining 5_000 of the same code.
                if (currentTime - codeSentTime >= DEFAULT_COUNTDOWN_DURATION) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("重新获取");
                } else {
                    // startCountDown stamps codeSentTime with the current time. Keeping the real
                    // send time and writing it back afterwards means a second save and restore
                    // still measures from the send, not from this restore.
                    long sentAt = codeSentTime;
                    startCountDown(DEFAULT_COUNTDOWN_DURATION - (currentTime - sentAt));
                    codeSentTime = sentAt;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Both save overloads store the same key, so the send time reaches onRestoreInstanceState
        // whichever overload the framework calls.
        outState.putLong("getCodeTime", codeSentTime);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("getCodeTime", codeSentTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit in either field runs the check again and so enables or disables submit.
        isInputValid();
    }

    private void setListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getCodeButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                requestCode();
            }

            // Left empty, so a click that the listener treats as rapid does nothing.
            @Override
            protected void onRapidClick() {
            }
        });

        mobileEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);


        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                submit();
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.titlebar_back_iv);
        titleView = findViewById(R.id.titlebar_title_tv);
        TextView scheduleTV = findViewById(R.id.tv_tall_schedule);

        mobileEdit = findViewById(R.id.edt_mobile);

        getCodeButton = findViewById(R.id.tv_get_code);
        codeEdit = findViewById(R.id.edt_code);
        submitButton = findViewById(R.id.tv_submit);
    }

    /**
     * Enables submit only when both fields are non-empty and returns the same result. In change
     * mode the mobile field holds the masked number, so only an empty code field can fail.
     * bindMobile and unbindMobile run this check again before sending.
     */
    private boolean isInputValid() {
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            submitButton.setEnabled(false);
            return false;
        }

        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            submitButton.setEnabled(false);
            return false;
        }

        submitButton.setEnabled(true);
        return true;
    }

    private void initData() {
        if (getIntent() != null) {
            mobileNumber = getIntent().getStringExtra("mobile");
        }
        mobileBindApi = new AccountRepository(this);
        MyApplication application = MyApplication.getApplication();

        // A non-empty extra means the account already has a number, so the screen unbinds it.
        // Otherwise the screen binds a new number.
        if (!TextUtils.isEmpty(mobileNumber)) {
            mode = Mode.CHANGE_NUMBER;
            titleView.setText("修改手机号");
            submitButton.setText("下一步");
            // Only an 11-character number is masked and locked. For example, "12345678901" becomes
            // "123" + "****" + "8901", also 11 characters, so setSelection(11) puts the cursor at
            // the end. Any other length leaves the field empty and editable.
            if (mobileNumber.length() == 11) {
                String start = mobileNumber.substring(0, 3);
                String end = mobileNumber.substring(7, 11);
                mobileEdit.setText(start + "****" + end);
                mobileEdit.setSelection(mobileNumber.length());
                mobileEdit.setEnabled(false);
                mobileEdit.setFocusable(false);
                mobileEdit.setKeyListener(null);
            }
        } else {
            mode = Mode.BIND_NUMBER;
            titleView.setText("绑定手机号");
            submitButton.setText("保存");
        }
    }

    /**
     * Sends the checked number to the bound-code request in bind mode or to the unbound-code
     * request in change mode. Any other mode value sends nothing.
     */
    private void requestCodeForMode(String mobileNumber) {
        switch (mode) {
            case Mode.BIND_NUMBER:
                requestBoundCode(mobileNumber);
                break;

            case Mode.CHANGE_NUMBER:
                requestUnboundCode(mobileNumber);
                break;

        }
    }

    private void requestBoundCode(String mobile) {
        mobileBindApi.getBoundMobileCode(mobile, new AccountRepository.BoundCodeCallback() {
            @Override
            public void onError(String msg) {
                // On failure the timer stops and the button resets, so the user can try again at
                // once.
                hideProgress();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                Toast.makeText(ChangeMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // The countdown starts only once the server accepts the request, not when the
                // button is clicked.
                startCountDown(DEFAULT_COUNTDOWN_DURATION);
                Toast.makeText(ChangeMobileActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                hideProgress();
            }
        });
    }

    private void requestUnboundCode(String mobile) {
        mobileBindApi.getUnboundMobileCode(mobile, new AccountRepository.UnboundCodeCallback() {
            @Override
            public void onError(String msg) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
                Toast.makeText(ChangeMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                startCountDown(DEFAULT_COUNTDOWN_DURATION);
                Toast.makeText(ChangeMobileActivity.this, "获取成功", Toast.LENGTH_SHORT).show();
                // Moves focus to the code field so the received code can be typed straight away.
                codeEdit.requestFocus();
            }
        });

    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void requestCode() {
        final String mobile;
        // Change mode uses the stored full number because the field shows the masked one, while
        // bind mode reads what the user typed. An empty number and one that InputValidator rejects
        // each get their own toast and send no request.
        if (Mode.CHANGE_NUMBER.equals(mode)) {
            mobile = mobileNumber;
        } else {
            mobile = mobileEdit.getText().toString();
        }

        if (!TextUtils.isEmpty(mobile)) {
            if (InputValidator.isValidPhone(mobile)) {

                requestCodeForMode(mobile);

            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces countDownTimer with a new timer that ticks each second, and disables the button
     * until onFinish enables it again. The label uses whole seconds, so 5_400 ms left shows "5秒".
     */
    private void startCountDown(long millisInFuture) {
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onFinish() {
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + "秒");
            }
        };

        // This start time is what onSaveInstanceState stores and what onRestoreInstanceState
        // measures against.
        codeSentTime = System.currentTimeMillis();

        getCodeButton.setEnabled(false);

        countDownTimer.start();
    }

    private void unbindMobile(final String mobile, String code) {

        if (!isInputValid()) {
            return;
        }

        // Submit stays disabled while the request runs so a second tap cannot send it again. Both
        // callbacks enable it again.
        showProgress();
        submitButton.setEnabled(false);

        mobileBindApi.unbindMobile(mobile, code, new AccountRepository.UnbindCallback() {
            @Override
            public void onError(String msg) {
                hideProgress();
                submitButton.setEnabled(true);
                Toast.makeText(ChangeMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                hideProgress();
                submitButton.setEnabled(true);
                // Clears the cached number in the app's person info, so it no longer holds the
                // unbound number.
                MyApplication.getApplication().getPersonInfo().setMobile("");
                Toast.makeText(ChangeMobileActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                mobileNumber = "";
                // The screen goes on in bind mode: a new number can be typed and bound.
                mode = Mode.BIND_NUMBER;
                // Unlocks the field that initData disabled for the masked number and sets a dialer
                // key listener, because initData set the listener to null.
                mobileEdit.setEnabled(true);
                mobileEdit.setFocusableInTouchMode(true);
                mobileEdit.setKeyListener(DialerKeyListener.getInstance());
                submitButton.setText("保存");
                mobileEdit.setText("");
                codeEdit.setText("");

                // The old code belonged to the unbound number, so the timer and codeSentTime are
                // reset. A later restore then resumes no lock.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                getCodeButton.setText("获取验证码");
                getCodeButton.setEnabled(true);
                codeSentTime = 0;
            }
        });
    }

    private void bindMobile(final String mobile, String code) {
        if (!isInputValid()) {
            return;
        }

        showProgress();
        submitButton.setEnabled(false);
        mobileBindApi.bindMobile(mobile, code, new AccountRepository.BindCallback() {
            @Override
            public void onError(String msg) {
                hideProgress();
                submitButton.setEnabled(true);
                Toast.makeText(ChangeMobileActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                hideProgress();
                submitButton.setEnabled(true);
                // Stores the typed number as the account's mobile before closing.
                MyApplication.getApplication().getPersonInfo().setMobile(mobile);
                Toast.makeText(ChangeMobileActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void submit() {
        String code = codeEdit.getText().toString();

        switch (mode) {

            case Mode.BIND_NUMBER:
                bindMobile(mobileEdit.getText().toString(), code);
                break;

            case Mode.CHANGE_NUMBER:
                unbindMobile(mobileNumber, code);
                break;
        }
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The null test cannot fail after the block above, so in effect only the isShowing check
        // decides whether show is called.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * String constants used as switch case labels in requestCodeForMode and submit, and compared
     * with equals in requestCode.
     */
    private interface Mode {
        String BIND_NUMBER = "1";
        String CHANGE_NUMBER = "2";
    }


}
