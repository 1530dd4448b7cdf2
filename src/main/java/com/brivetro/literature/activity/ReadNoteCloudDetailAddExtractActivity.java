/*
 * Lets the user type an excerpt for a book and stores it as a self note through NoteRepository.
 * onCreate binds the views, reads the book id from the launching intent and builds a
 * non-cancelable progress dialog, then wires the buttons. Saving shows the dialog and calls
 * storeSelfNote; on success the screen closes, and on error it stays open and shows the message.
 * onDestroy dismisses the dialog and cancels the pending store request by its key.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.literature.R;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;

public class ReadNoteCloudDetailAddExtractActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private EditText contentEdit;
    private TextView saveButton;
    private TextView cancelButton;
    private String extractText;
    private int bookId;
    private String noteName;
    /**
     * Evaluates to 33 and is sent unchanged as the type argument of every store call.
     */
    private int cwType = 2 * 16 + 1;
    /**
     * Set in onCreate before any handler can run, so saveNote and its callbacks can use it for the
     * repository and the toasts.
     */
    private Context context;

    /**
     * Called only from the save click, after extractText has been filled in. The dialog stays up
     * until one of the two callbacks dismisses it; on error extractText is kept, so the user can
     * tap save again.
     */
    private void saveNote() {
        showLoading();
        NoteRepository repository = new NoteRepository(context);
        repository.storeSelfNote(bookId, cwType, extractText, noteName,
                new NoteRepository.SelfNoteCallback() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dismissLoading();
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });

    }

    private void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void initData() {
        Intent intent = getIntent();
        intent.getStringExtra("Name");
        // A missing extra gives book id 0, which is still sent as is.
        int id = intent.getIntExtra("book_id", 0);

        bookId = id;
        // The note name is always sent as an empty string.
        noteName = "";
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");   //设置标题
        progressDialog.setMessage("正在请求加载数据...");  //设置进度条信息
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); //设置样式（自带的）
        progressDialog.setCancelable(false); //此方法用来设置当用户点击返回键是对话框的响应事件是否关闭
        progressDialog.setCanceledOnTouchOutside(false); //此方法用来设置点击进度对话框外的其他地方时是否有反应
    }

    private void initViews() {
        contentEdit = findViewById(R.id.et_extract);
        saveButton = findViewById(R.id.tv_save);
        cancelButton = findViewById(R.id.tv_cancel);

    }

    private void setListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The trimmed text only decides whether anything was
                                              // typed, so a field holding only spaces counts as
                                              // empty.
                                              String text = contentEdit.getText().toString().trim();
                                              if (TextUtils.isEmpty(text)) {
                                                  Toast.makeText(ReadNoteCloudDetailAddExtractActivity.this, "您还没有输入摘抄！！！", Toast.LENGTH_SHORT).show();
                                                  return;
                                              } else {
                                                  // The untrimmed text is what gets stored, so spaces
                                                  // typed around real text are kept.
                                                  extractText = contentEdit.getText().toString();
                                              }
                                              saveNote();
                                          }
                                      }
        );

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showLoading() {
        // The isShowing check stops a repeated call from showing the dialog twice.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Takes a View parameter and delegates to finish(), so it fits the signature of a view click
     * handler.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_note_cloud_detail_add_extract);
        context = this;
        // Views are looked up before setListeners attaches handlers to them; initData only reads
        // the intent and builds the dialog.
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // Cancels by a fixed key that holds no book id, so whatever store request is registered
        // under that key is dropped along with the screen.
        RxDisposableManagerImpl.getInstance().cancel("cw/note/storeSelfNote/");
    }
}
