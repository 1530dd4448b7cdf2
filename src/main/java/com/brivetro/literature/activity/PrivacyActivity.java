/*
 * Shows the consent screen for the service agreement and privacy policy and records the user's
 * answer. With no network the screen is skipped for MainActivity. Otherwise both agreement records
 * are fetched in parallel to show the last-update line and capture their version ids. The body
 * text links each document title to PrivacyAgreementActivity. The two buttons write the answer,
 * and on agreement the versions, into the "defaultUser" preferences.
 */
package com.brivetro.literature.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.data.base.RetrofitHandler;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.UserAgreementBean;
import com.brivetro.literature.network.CategoryRequestManager;
import com.brivetro.literature.utils.SharedPrefsHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

/**
 * 隐私协议
 */
public class PrivacyActivity extends BaseActivity {
    private TextView privacyText;
    private TextView updateTimeText;
    private Button agreeButton;
    private Button disagreeButton;

    private SharedPrefsHelper prefs;

    /**
     * These start empty and are filled only by a successful zip. If either request or a date parse
     * fails they stay empty, and agreeing then stores empty strings.
     */
    private String lastAgreementVersion = "";
    private String lastPrivacyVersion = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initViews();
        initPrefs();
        fetchUpdateTime();
        initAgreementText();
    }

    /**
     * 获取协议最后更新时间
     */
    private void fetchUpdateTime() {
        CategoryRequestManager manager = new CategoryRequestManager();
        // finish only marks the activity to close, so onCreate still runs initAgreementText after
        // this early return.
        if (!manager.isNetworkConnected(this,true)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // Categories 1 and 3 match the type values the title links pass to
        // PrivacyAgreementActivity. Each request runs on the io scheduler, and zip waits for both
        // before calling apply, so apply and its writes to the version fields run off the main
        // thread.
        Observable.zip(RetrofitHandler.init().getUserAgreement(manager.buildCategoryRequest(1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                RetrofitHandler.init().getUserAgreement(manager.buildCategoryRequest(3)).subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                new io.reactivex.functions.BiFunction<ResponseBody, ResponseBody, String>() {
                    @NonNull
                    @Override
                    public String apply(@NonNull ResponseBody serviceResp, @NonNull ResponseBody privacyResp)
                            throws Exception {
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
                        // Each answer's data is a UserAgreementBean; agreeing saves both versions,
                        // and the line shows the later of the two dates.
                        UserAgreementBean service = agreement(serviceResp);
                        UserAgreementBean privacy = agreement(privacyResp);
                        lastAgreementVersion = service.getVersionId();
                        lastPrivacyVersion = privacy.getVersionId();
                        // Both createTime strings must match "yyyy-MM-dd HH:mm:ss", and any other
                        // shape throws ParseException into onError. The result keeps only the date
                        // part, rewritten as "yyyy年MM月dd日".
                        Date serviceTime = format1.parse(service.getCreateTime());
                        Date privacyTime = format1.parse(privacy.getCreateTime());
                        return format2.format(serviceTime.after(privacyTime) ? serviceTime : privacyTime);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(@NonNull String value) {
                        if (!TextUtils.isEmpty(value)) {
                            updateTimeText.setText("最后更新于：" + value);
                        } else {
                            updateTimeText.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are only logged, so the update line keeps whatever text the
                        // layout gives it.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is held in the shared disposable manager under the key
                        // "PrivacyActivity".
                        RxDisposableManagerImpl.getInstance().add("PrivacyActivity", d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads the body once as a string, parses it as a JSON object and maps its "data" member to
     * the bean. When "data" is absent Gson yields null, the caller's getVersionId throws, and the
     * error ends in onError.
     */
    private static UserAgreementBean agreement(ResponseBody body) throws java.io.IOException {
        JsonObject result = JsonParser.parseString(body.string()).getAsJsonObject();
        return new Gson().fromJson(result.get("data"), UserAgreementBean.class);
    }

    private void initPrefs() {
        prefs = new SharedPrefsHelper(this, "defaultUser");
    }

    private void initViews() {
        privacyText = findViewById(R.id.privacy_text);
        disagreeButton = findViewById(R.id.id_btn_disagree);
        agreeButton = findViewById(R.id.id_btn_agree);
        updateTimeText = findViewById(R.id.update_time);
    }

    /**
     *设置内容
     */
    private void initAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                "如果您同意《示例公司外语通软件许可及服务协议》及《示例公司隐私权政策》，请点击“同意”，开始使用我们的产品和服务，"
                        + "我们尽全力保护您的个人信息安全");

        // Span offsets are fixed character positions. 6 to 22 (end exclusive) covers the 16
        // characters inside the first 《》 pair, and 25 to 34 covers the 9 inside the second, so any
        // edit to the sentence must recount them.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PrivacyActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }, 6, 22, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PrivacyActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        }, 25, 34, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyText.setLinkTextColor(Color.parseColor("#10a2ff"));
        // Without LinkMovementMethod the ClickableSpans would draw but ignore taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(builder);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivacyActivity.this, MainActivity.class);
                startActivity(intent);
                prefs.putBoolean("defaultIsPrivacyAgree", true);
                prefs.putString("defaultLastAgreementVersion", lastAgreementVersion);
                prefs.putString("defaultLastPrivacyVersion", lastPrivacyVersion);
                finish();
            }
        });

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.putBoolean("defaultIsPrivacyAgree", false);
                // The false flag is written first, then System.exit ends the whole process rather
                // than just this screen.
                System.exit(0);
            }
        });
    }
}
