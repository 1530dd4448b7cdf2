/*
 * Shows the review state of one submitted piece from intent extras and lets the user resubmit its
 * text. onCreate binds the views, blanks the draft text, then initData reads the extras, picks
 * title, reason, icon and colours by status 0 to 3, and labels the type by whether "choose" equals
 * "2". Resubmitting sends the parsed "choose" value, the "name" extra, an empty user name and the
 * current content box text to the presenter. The help and share buttons only show a toast.
 */
package com.brivetro.literature.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.utils.mvp.BaseMvpActivity;
import com.brivetro.literature.utils.mvp.contract.ContributeContract;
import com.brivetro.literature.utils.mvp.contract.ContributeView;
import com.brivetro.literature.utils.mvp.presenter.ContributePresenter;


/**
 * 投稿状态详情页
 */
public class ContributeDetailActivity extends BaseMvpActivity<ContributeView, ContributeContract> implements ContributeView {
    /**
     * 投稿年级
     */
    private TextView gradeText;
    /**
     * 投稿id
     */
    private TextView idText;
    /**
     * 投稿草稿按钮
     */
    private TextView draftText;

    /**
     * Only shows a "not yet open" toast.
     */
    private TextView helpButton;
    /**
     * 投稿重新编辑按钮
     */
    private TextView resubmitButton;
    /**
     * 投稿审核状态标题
     */
    private TextView resultTitle;

    /**
     * Hidden for status 0 and 2.
     */
    private ImageView arrowImage;

    // 返回按钮
    private ImageView backButton;

    /**
     * The contribution's type from the choose extra, which the resubmit button passes.
     */
    private int contributeId;

    /**
     * Gets a different image for status 0 and 2 and is hidden for status 1.
     */
    private ImageView statusIcon;

    // 内容编辑（EditText）
    private EditText contentEdit;

    /**
     * Given a light green background for status 1, 2 and 3.
     */
    private RelativeLayout statusLayout;

    /**
     * Only shows a toast.
     */
    private TextView shareButton;

    /**
     * Hidden while the status is 2 (under review).
     */
    private RelativeLayout bottomLayout;

    /**
     * Follows the box text through the watcher. Resubmission reads the box itself, not this field.
     */
    private String editedContent;

    /**
     * Made visible only for status 2.
     */
    private TextView reviewingText;

    /**
     * Taken from the "name" extra and sent unchanged on resubmit.
     */
    private String authorName;

    /**
     * 审核结果说明
     */
    private TextView reasonText;

    /**
     * 积分
     */
    private TextView pointsText;

    /**
     * 清除草稿
     */
    private void clearDraft() {
        // Runs in onCreate after initViews and before initData.
        draftText.setText("");
    }

    /**
     * 初始化所有控件的点击事件
     */
    private void initData() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        authorName = intent.getStringExtra("name");
        String choose = intent.getStringExtra("choose");
        // "choose" must be a decimal integer string. A null or non-numeric value makes parseInt
        // throw NumberFormatException inside onCreate. For example, "2" gives 2.
        contributeId = Integer.parseInt(choose);
        String id = intent.getStringExtra("id");
        String text = intent.getStringExtra("text");
        // A missing status extra defaults to 0 and shows the "not passed" layout. Values outside 0
        // to 3 leave the layout's defaults in place.
        int status = intent.getIntExtra("status", 0);
        String refuseReason = intent.getStringExtra("refuseReason");
        switch (status) {
            case 0:
                resultTitle.setText("审核未通过");
                // For status 0, 1 and 3, refuseReason must be non-null because equals is called on
                // it. The literal text "null" is treated as no reason given. Status 0 prefixes the
                // reason with "原因：", while 1 and 3 show it as is.
                if (refuseReason.equals("null")) {
                    reasonText.setText("原因：暂无相关信息");
                } else {
                    reasonText.setText("原因：" + refuseReason);
                }

                statusIcon.setImageResource(R.mipmap.zfbno);

                reasonText.setTextColor(Color.parseColor("#E53D31"));
                resultTitle.setGravity(Gravity.CENTER_VERTICAL);
                resubmitButton.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.GONE);
                break;
            case 1:
                resultTitle.setText("恭喜您获得积分！");
                if (refuseReason.equals("null")) {
                    reasonText.setText("原因：暂无相关信息");
                } else {
                    reasonText.setText(refuseReason);
                }
                statusLayout.setBackgroundColor(Color.parseColor("#F0FFF6"));
                statusIcon.setVisibility(View.GONE);
                pointsText.setVisibility(View.VISIBLE);
                break;
            case 2:
                reviewingText.setText("审核中，请您耐心等候！");
                reviewingText.setVisibility(View.VISIBLE);
                resultTitle.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                statusLayout.setBackgroundColor(Color.parseColor("#F0FFF6"));
                statusIcon.setImageResource(R.mipmap.zfbyes);
                arrowImage.setVisibility(View.GONE);
                break;
            case 3:
                resultTitle.setText("该作品成功通过审核并由《语文世界》杂志 \n与您联系发放稿费！");
                if (refuseReason.equals("null")) {
                    reasonText.setText("原因：暂无相关信息");
                } else {
                    reasonText.setText(refuseReason);
                }
                statusLayout.setBackgroundColor(Color.parseColor("#F0FFF6"));
                break;

        }
        // "2" gives 中学生之窗 and any other value, such as "1", gives 小学生之窗. These are the labels
        // ContributeActivity pairs with gradeType 2 and 1.
        if (choose.equals("2")) {
            gradeText.setText("中学生之窗");
        } else {
            gradeText.setText("小学生之窗");
        }
        // The content box starts with the text extra.
        contentEdit.setText(text);
        resubmitButton.setText("重新投稿");
        // String concatenation turns a missing id into "TSnull".
        idText.setText("TS" + id);
        gradeText.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {
            }

            @Override
            protected void onValidClick() {
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                editedContent = s.toString();

            }
        });
        resubmitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                // Sends the box text untrimmed and with no emptiness check, with an empty string
                // as user name.
                presenter.submitContribution(contributeId, authorName, "", contentEdit.getText().toString());
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ContributeDetailActivity.this, "暂未开放!", Toast.LENGTH_SHORT).show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ContributeDetailActivity.this, "暂未开放!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        // Must run before clearDraft and initData, since both dereference these fields.
        backButton = findViewById(R.id.iv_back);//找到返回
        gradeText = findViewById(R.id.grade_text);//找到类型
        contentEdit = findViewById(R.id.contribute_content_edit);//找到内容
        RelativeLayout layout = findViewById(R.id.relUpPicture);
        draftText = findViewById(R.id.draft_text);//找到草稿内容
        resubmitButton = findViewById(R.id.btn_resubmission);//找到重新投稿按钮
        idText = findViewById(R.id.id_text);
        helpButton = findViewById(R.id.help_button);

        shareButton = findViewById(R.id.share_button);

        resultTitle = findViewById(R.id.result_title);
        reasonText = findViewById(R.id.not_pass_text);
        statusLayout = findViewById(R.id.status_layout);
        statusIcon = findViewById(R.id.status_icon);
        bottomLayout = findViewById(R.id.bottom_layout);

        reviewingText = findViewById(R.id.reviewing_text);
        pointsText = findViewById(R.id.points_text);

        arrowImage = findViewById(R.id.arrow_image);
    }

    /**
     * Activity初始化函数
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: layout, then view lookup, then draft clearing, then extras and
        // listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resubmission);
        this.initViews();
        this.clearDraft();
        this.initData();
    }

    @Override
    public ContributeContract createPresenter() {
        return new ContributePresenter(this);
    }
}
