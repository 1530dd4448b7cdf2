/*
 * Lets the user set a first nickname or replace an existing one, each confirmed by an SMS code
 * sent to a phone number prefilled from the "mobile" extra. initData reads the application's
 * cached NicknameBean: a non-empty nickname is shown, its id is kept and submit uses the update
 * call, otherwise submit stores a new nickname. The get-code button checks the number and requests
 * a code, and on success it locks itself for 90 seconds with a CountDownTimer. Either successful
 * submit caches the returned bean in the application, sets result 1000 and finishes.
 */
package com.brivetro.literature.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.api.UserRepository;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.NicknameBean;
import com.brivetro.literature.utils.InputValidator;
import com.brivetro.literature.view.MyTypeface.TypefaceEditView;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

/**
 * 设置/修改昵称
 */
public class ChangeNicknameActivity extends BaseActivity
        implements TextWatcher {

    private ImageView backButton;
    private LinearLayout nicknameLayout;
    private TypefaceTextView nicknameView;
    private TypefaceEditView mobileEdit;
    private TypefaceEditView nicknameEdit;
    private TypefaceEditView codeEdit;
    private TextView nicknameLabel;
    private TextView getCodeButton;
    private TextView submitButton;

    private CountDownTimer countDownTimer;
    private UserRepository nicknameApi;

    /**
     * Set to false when a code request fails or the countdown ends.
     */
    private boolean codeCounting;
    /**
     * Set by initData. It picks updateNickname when true and storeNickname when false in
     * submitNickname.
     */
    private boolean hasNickname;
    /**
     * Id of the existing nickname record. It is set only when hasNickname is true and is passed to
     * updateNickname.
     */
    private String userId;
    private MyApplication myApplication;
    private ProgressDialog progressDialog;

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void requestVerifyCode() {
        String mobile = mobileEdit.getText().toString();
        // The number is read from the field again, so it is the value that passed the checks in
        // onGetCodeClick just before.
        nicknameApi.updateNicknameCode(mobile, new UserRepository.NicknameCodeCallback() {
            @Override
            public void onError(String msg) {
                // Failure stops any running countdown and enables the button again, so a new code
                // can be requested at once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                ChangeNicknameActivity.this.codeCounting = false;

                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);

                Toast.makeText(ChangeNicknameActivity.this, msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess() {
                // The 90-second lock starts only after the server accepts the request.
                startCountDown(90_000L);
                Toast.makeText(ChangeNicknameActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                codeEdit.requestFocus();
            }
        });
    }

    private void onGetCodeClick() {
        String mobile = mobileEdit.getText().toString();

        // An empty number and one that InputValidator rejects each get their own toast. Only a
        // number that passes both checks leads to a request.
        if (!TextUtils.isEmpty(mobile)) {
            if (InputValidator.isValidPhone(mobile)) {
                requestVerifyCode();
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {
        nicknameApi = new UserRepository(this);
        myApplication = MyApplication.getApplication();

        if (getIntent() != null) {
            String mobile = getIntent().getStringExtra("mobile");
            // The number is only prefilled and the field is not locked here, so the user may send
            // the code to another number.
            mobileEdit.setText(mobile);
        }

        NicknameBean nickNameInfo = myApplication.getNicknameInfo();

        // A missing bean and a bean with an empty nickname are handled alike: the current-nickname
        // row is hidden and the label becomes a plain nickname prompt.
        if (nickNameInfo != null) {
            String nickname = nickNameInfo.getNickname();
            if (TextUtils.isEmpty(nickname)) {
                hasNickname = false;
                nicknameLayout.setVisibility(View.GONE);

                nicknameLabel.setText("\t\t\t\t昵称：");
            } else {
                nicknameLayout.setVisibility(View.VISIBLE);
                hasNickname = true;
                userId = nickNameInfo.getId();
                nicknameView.setText(nickname);
                nicknameLabel.setText("\t\t新昵称：");
            }
        } else {
            hasNickname = false;
            nicknameLayout.setVisibility(View.GONE);
            nicknameLabel.setText("\t\t\t\t昵称：");
        }
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both fields register this activity, but its watcher callbacks are empty, so typing
        // changes nothing on screen.
        nicknameEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);

        // 获取验证码
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetCodeClick();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the nickname first and then the code, shows a toast and stops at the
                // first one that is empty, and submits only when both are filled.
                String nickname = nicknameEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    Toast.makeText(ChangeNicknameActivity.this, "请输入昵称！", Toast.LENGTH_LONG).show();
                    return;

                }

                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(ChangeNicknameActivity.this, "请输入验证码！", Toast.LENGTH_LONG).show();
                    return;
                }

                submitNickname(nickname, code);

            }
        });
    }

    /**
     * Builds a new spinner dialog that the back key and touches outside cannot dismiss, so it
     * stays until a request callback hides it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void findViews() {
        backButton = findViewById(R.id.nickname_back_iv);
        TextView nicknameTV = findViewById(R.id.tv_nickname);
        nicknameLayout = findViewById(R.id.ll);

        nicknameView = findViewById(R.id.tv_nick);
        nicknameLabel = findViewById(R.id.tv_new_nickname);

        nicknameEdit = findViewById(R.id.ed_nick_);
        mobileEdit = findViewById(R.id.edt_nick_mobile);

        getCodeButton = findViewById(R.id.tv_get_nick_code);
        codeEdit = findViewById(R.id.edt_nick_code);
        submitButton = findViewById(R.id.tv_nick_submit);
    }

    /**
     * Does nothing until initProgressDialog has created the dialog, which is why submitNickname
     * calls that method first.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_block_nickname);
        setStatusBarStyle(3, "#FFFFFF");
        findViews();
        initData();
        setListeners();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Removes the entries the shared disposable manager holds under these three keys.
        RxDisposableManagerImpl.getInstance().remove("mobile/getUpdateNickNameCode");
        RxDisposableManagerImpl.getInstance().remove("cw/stu/updateUserNickName/");
        RxDisposableManagerImpl.getInstance().remove("cw/stu/storeUserNickName");
    }

    /**
     * The context must be an Activity because it is cast in order to start for a result with
     * request code 1004. The caller gets result code 1000 after a successful save.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, ChangeNicknameActivity.class);
        intent.putExtra("mobile", mobile);
        ((Activity) context).startActivityForResult(intent, 1004);
    }

    private void submitNickname(String nickname, String code) {

        // A new dialog is built on every submit and replaces the one in the field.
        initProgressDialog();
        showProgress();
        // Updates the existing record by userId or stores a first nickname. Both success paths
        // hide the dialog, cache the returned bean app-wide, set result 1000 and close. Both error
        // paths only hide the dialog and show the message.
        if (hasNickname) {
            nicknameApi.updateNickname(userId, nickname, code, new UserRepository.NicknameUpdateCallback() {
                @Override
                public void onNicknameUpdated(NicknameBean nicknameBean) {
                    hideProgress();
                    MyApplication.getApplication().setNicknameInfo(nicknameBean);
                    setResult(1000);
                    finish();
                }

                @Override
                public void onError(String msg) {
                    hideProgress();
                    Toast.makeText(ChangeNicknameActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            });

        } else {
            nicknameApi.storeNickname(nickname, code, new UserRepository.NicknameSaveCallback() {
                @Override
                public void onNicknameSaved(NicknameBean nicknameBean) {
                    hideProgress();
                    MyApplication.getApplication().setNicknameInfo(nicknameBean);
                    setResult(1000);
                    finish();
                }

                @Override
                public void onError(String msg) {
                    hideProgress();
                    Toast.makeText(ChangeNicknameActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            });

        }

    }

    /**
     * Cancels any earlier timer before replacing it, so only one countdown drives the button
     * label. The label uses whole seconds, so 42_300 ms left shows "42秒重发". The button is enabled
     * again only in onFinish or when a code request fails.
     */
    private void startCountDown(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onFinish() {
                ChangeNicknameActivity.this.codeCounting = false;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + "秒重发");
            }
        };

        long sendTime = System.currentTimeMillis();

        getCodeButton.setEnabled(false);


        countDownTimer.start();
    }
}
