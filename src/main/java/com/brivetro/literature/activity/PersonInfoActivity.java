/*
 * Shows the user's profile screen (id, username, bound mobile, nickname and study stage) and sends
 * row taps to nickname editing or study-stage selection. refreshInfo fills the labels from the
 * profile cached in MyApplication, then fetches the nickname through UserRepository behind a
 * blocking spinner. It runs from onCreate and again from every onResume. The fetched nickname bean
 * decides whether the nickname row stays tappable and is written back to MyApplication, where
 * onActivityResult reads it later. The back button posts a PersonInfoBackEvent and a stage change
 * posts a StudyStageEvent.
 */
package com.brivetro.literature.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.NicknameBean;
import com.brivetro.literature.entity.PersonInfoBackEvent;
import com.brivetro.literature.entity.PersonInfoBean;
import com.brivetro.literature.entity.StudyStageEvent;
import com.brivetro.literature.api.UserRepository;
import com.brivetro.literature.utils.StudyStageLoader;

import org.greenrobot.eventbus.EventBus;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from the cached PersonInfoBean on each refresh; when that bean is null they keep the
     * previous refresh's values, or null the first time. nickname(View) branches on mobile being
     * null versus empty.
     */
    private String username;
    private String mobile;
    private ImageView backButton;
    private TextView usernameText;
    private TextView mobileText;
    private TextView nicknameText;
    private TextView userIdText;
    private LinearLayout accountLayout;
    private LinearLayout aboutLayout;
    private LinearLayout nicknameLayout;
    private LinearLayout helpLayout;
    private ImageView nicknameArrow;
    private TextView studyStageText;
    private LinearLayout studyStageLayout;
    private TextView aboutText;
    private StudyStageLoader studyStageManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        setStatusBarStyle(3, "#FFFFFF");
        // Views must be found before initHelper, because initHelper calls refreshInfo, which
        // writes into them and shows the spinner.
        initViews();
        initLoadingDialog();
        initHelper();
        setClickListeners();
    }

    private void initHelper() {
        // The loader must exist before refreshInfo, which asks it for the display name of the
        // cached stage.
        studyStageManager = new StudyStageLoader(this);
        MyApplication.getApplication();
        refreshInfo();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        studyStageLayout.setOnClickListener(this);
        aboutText.setOnClickListener(this);
    }

    /**
     * One spinner is shared by every load on this screen; showLoading and hideLoading check
     * isShowing, so repeated shows during a load do not stack.
     */
    private ProgressDialog loadingDialog;

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("请稍等");
        loadingDialog.setMessage("正在加载数据...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Neither back nor an outside tap closes it, so it closes only through hideLoading, from a
        // nickname callback or onDestroy.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        backButton = findViewById(R.id.personinfo_back_button);
        TextView titleText = findViewById(R.id.personinfo_title_text);
        userIdText = findViewById(R.id.personinfo_userid);
        usernameText = findViewById(R.id.personinfo_username);
        accountLayout = findViewById(R.id.personinfo_account_layout);
        mobileText = findViewById(R.id.personinfo_mobile);
        aboutLayout = findViewById(R.id.personinfo_about_layout);
        nicknameText = findViewById(R.id.personinfo_nickname);
        nicknameArrow = findViewById(R.id.personinfo_nickname_arrow);
        nicknameLayout = findViewById(R.id.personinfo_nickname_layout);
        TextView languageHint = findViewById(R.id.personinfo_language_hint);
        TextView languageText = findViewById(R.id.personinfo_language);
        helpLayout = findViewById(R.id.personinfo_help_layout);
        studyStageText = findViewById(R.id.personinfo_studystage);
        studyStageLayout = findViewById(R.id.personinfo_studystage_layout);
        aboutText = findViewById(R.id.personinfo_about);
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void loadNickname() {
        showLoading();
        new UserRepository(this).getNickname(new UserRepository.NicknameLoadCallback() {
            @Override
            public void onNicknameLoaded(NicknameBean nicknameBean) {
                // Both callbacks hide the spinner first, so a failure never leaves the screen
                // blocked. The error path leaves the label and row state unchanged.
                hideLoading();
                // The bean is stored even when null, so a later getNicknameInfo sees the latest
                // answer, including "no nickname".
                MyApplication.getApplication().setNicknameInfo(nicknameBean);
                // With no nickname the row stays enabled so one can be created. Otherwise isModify
                // decides: false disables the row and hides the arrow but keeps its space, and a
                // disabled view sends no clicks to onClick.
                if (nicknameBean == null || TextUtils.isEmpty(nicknameBean.getNickname())) {
                    nicknameLayout.setEnabled(true);
                    nicknameArrow.setVisibility(View.VISIBLE);
                    nicknameText.setText("暂无昵称");
                } else {
                    if (nicknameBean.isModify()) {
                        nicknameLayout.setEnabled(true);
                        nicknameArrow.setVisibility(View.VISIBLE);
                    } else {
                        nicknameLayout.setEnabled(false);
                        nicknameArrow.setVisibility(View.INVISIBLE);
                    }
                    nicknameText.setText(nicknameBean.getNickname());
                    MyApplication.getApplication().setNickname(nicknameBean.getNickname());
                }
            }

            @Override
            public void onError(String errorMessage) {
                hideLoading();
                Toast.makeText(PersonInfoActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void refreshInfo() {
        showLoading();
        PersonInfoBean personInfo = MyApplication.getApplication().getPersonInfo();
        // This label shows the user id, which the app keeps as the user type.
        userIdText.setText(String.valueOf(MyApplication.getApplication().getUserType()));
        if (personInfo != null) {
            username = personInfo.getUsername();
            mobile = personInfo.getMobile();
        }

        usernameText.setText(username);

        if (TextUtils.isEmpty(mobile)) {
            mobileText.setText("暂未绑定");
        } else {
            mobileText.setText(mobile);
        }

        loadNickname();
        // The stage label is set synchronously, so it is in place before the nickname answer
        // arrives.
        studyStageText.setText(studyStageManager.getStudyStageName(MyApplication.getApplication().getStage()));
    }

    public void nickname(View view){
        // A null mobile opens a dialog leading to NewNicknameActivity, whose intent then carries
        // that null. An empty mobile shows a toast and a bind-phone dialog. Any other value opens
        // ChangeNicknameActivity directly. The negative and neutral buttons finish this whole
        // screen, not just the dialog.
        if(mobile == null){
            new AlertDialog.Builder(this)
                    .setMessage("您还没有昵称，拥有昵称后将作为您发表文章的作者名，请谨慎填写")
                    .setPositiveButton("立即填写", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PersonInfoActivity.this,NewNicknameActivity.class);
                            intent.putExtra("mobile",mobile);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
        }else if(TextUtils.isEmpty(mobile)){
            Toast.makeText(this, "需绑定手机号", Toast.LENGTH_LONG).show();
            new AlertDialog.Builder(this)
                    .setMessage("为了您的账号安全，请绑定手机号，绑定后可创建昵称")
                    .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();
        }else{
            ChangeNicknameActivity.start(this, mobile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1000 together with requestCode 1004 is handled, and the label changes
        // only when the stored bean holds a non-empty nickname.
        if (resultCode == 1000) {
            if (requestCode == 1004) {
                NicknameBean nicknameBean = MyApplication.getApplication().getNicknameInfo();
                if (nicknameBean != null && !TextUtils.isEmpty(nicknameBean.getNickname())) {
                    nicknameText.setText(nicknameBean.getNickname());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personinfo_back_button:// 返回按钮。
                // The event carries the label text, which can be the "暂无昵称" placeholder rather
                // than a real nickname.
                EventBus.getDefault().post(new PersonInfoBackEvent(nicknameText.getText().toString()));
                finish();
                break;
            case R.id.personinfo_account_layout:// 账号设置
                Toast.makeText(PersonInfoActivity.this,"此功能暂未开放",Toast.LENGTH_LONG).show();
                break;
            case R.id.personinfo_about_layout:// 关于
                Toast.makeText(PersonInfoActivity.this,"此功能暂未开放",Toast.LENGTH_LONG).show();
                break;
            case R.id.personinfo_help_layout:// 帮助与反馈。
                Toast.makeText(PersonInfoActivity.this,"此功能暂未开放",Toast.LENGTH_LONG).show();
                break;
            case R.id.personinfo_studystage_layout:// 学习程度。
                // On success the event carries the callback's stage, but the label is rebuilt from
                // MyApplication's stage, so the label changes only if the loader stored the new
                // stage there.
                studyStageManager.loadStudyStage(MyApplication.getApplication().getStage(), false, new StudyStageLoader.StudyStageCallback() {
                    @Override
                    public void onSuccess(int stage) {
                        EventBus.getDefault().post(new StudyStageEvent(stage));
                        studyStageText.setText(studyStageManager.getStudyStageName(MyApplication.getApplication().getStage()));
                        Toast.makeText(PersonInfoActivity.this, "设置成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(PersonInfoActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.personinfo_about:
                Toast.makeText(PersonInfoActivity.this,"此功能暂未开放",Toast.LENGTH_LONG).show();
                break;
            case R.id.personinfo_nickname_layout:
                // Unlike nickname(View), this row treats null and empty mobile alike: both only
                // show the bind-phone toast.
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(this, "需绑定手机号", Toast.LENGTH_LONG).show();
                } else {
                    ChangeNicknameActivity.start(PersonInfoActivity.this, mobile);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing after its activity is destroyed leaks its window, so it is
        // dismissed here. The shared disposable manager then drops the subscription held under the
        // nickname key.
        hideLoading();
        RxDisposableManagerImpl.getInstance().remove("cw/stu/nickName");
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onResume follows onCreate, the first display runs refreshInfo twice. Each return
        // from another screen refetches the labels and nickname.
        refreshInfo();
    }
}
