package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.api.LiteratureRepository;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.StoryContinuationDraftBean;
import com.brivetro.literature.utils.SafeClickListener;

/**
 * Editor for one story continuation of a branch ("我要续写"). It opens blank, or with a returned
 * draft's id, title and body. "Save" stores the text as a draft (apply_status 3), "submit" hands it
 * in (apply_status 1) and closes the screen. Without a draft id the first save stores a new story
 * on the branch; the id it comes back with makes later saves update that story.
 */
public class IWantContinueActivity extends BaseActivity {
    /**
     * apply_status values sent with the text: 3 keeps it as a draft, 1 submits it.
     */
    private static final int STATUS_DRAFT = 3;
    private static final int STATUS_SUBMIT = 1;

    private Context context;
    private ImageView backButton;
    private EditText titleInput;
    private EditText contentInput;
    private TextView saveButton;
    private TextView submitButton;
    private ProgressDialog progressDialog;
    private LiteratureRepository storyApi;

    /**
     * Null until the story exists on the server.
     */
    private Integer draftId;
    private int branchId;

    /**
     * draftId is null for a new story; title and content are the draft's text, or null.
     */
    public static void start(Context context, Integer draftId, String title, String content, int branchId) {
        Intent starter = new Intent(context, IWantContinueActivity.class);
        if (draftId != null) {
            starter.putExtra("draft_id", draftId.intValue());
        }
        starter.putExtra("title", title);
        starter.putExtra("content", content);
        starter.putExtra("branch_id", branchId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_want_continue);
        setStatusBarStyle(3, "#FFFFFF");

        context = this;
        bindViews();
        initProgressDialog();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        RxDisposableManagerImpl.getInstance().cancel("sw/stu/branch/" + branchId + "/storeStory");
        if (draftId != null) {
            RxDisposableManagerImpl.getInstance().cancel("sw/stu/updateStory/" + draftId);
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.iwant_continue_back);
        titleInput = findViewById(R.id.iwant_continue_title);
        contentInput = findViewById(R.id.iwant_continue_content);
        saveButton = findViewById(R.id.iwant_continue_save);
        submitButton = findViewById(R.id.iwant_continue_submit);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在提交数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        storyApi = new LiteratureRepository(this);
        Intent intent = getIntent();
        if (intent.hasExtra("draft_id")) {
            draftId = intent.getIntExtra("draft_id", 0);
        }
        branchId = intent.getIntExtra("branch_id", 0);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        if (title != null) {
            titleInput.setText(title);
        }
        if (content != null) {
            contentInput.setText(content);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                finish();
            }

            @Override
            protected void onRapidClick() {

            }
        });
        saveButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                saveStory(STATUS_DRAFT);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        submitButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                saveStory(STATUS_SUBMIT);
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    /**
     * Both title and body must have text. A story not yet on the server is stored on the branch;
     * one with an id is updated.
     */
    private void saveStory(final int applyStatus) {
        String title = titleInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, "请输入续写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        if (draftId == null) {
            storyApi.storeStoryContinuation(title, content, applyStatus, branchId,
                    new LiteratureRepository.StoryContinuationStoreCallback() {
                        @Override
                        public void onLoaded(StoryContinuationDraftBean bean) {
                            onSaved(bean, applyStatus);
                        }

                        @Override
                        public void onError(String msg) {
                            dismissProgress();
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            storyApi.updateStoryContinuation(title, content, applyStatus, draftId,
                    new LiteratureRepository.StoryContinuationUpdateCallback() {
                        @Override
                        public void onLoaded(StoryContinuationDraftBean bean) {
                            onSaved(bean, applyStatus);
                        }

                        @Override
                        public void onError(String msg) {
                            dismissProgress();
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Keeps the returned story id, so the next save updates the same story. A submitted story
     * closes the editor.
     */
    private void onSaved(StoryContinuationDraftBean bean, int applyStatus) {
        dismissProgress();
        if (bean != null && bean.getId() != null) {
            draftId = bean.getId();
        }
        if (applyStatus == STATUS_SUBMIT) {
            Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
        }
    }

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
}
