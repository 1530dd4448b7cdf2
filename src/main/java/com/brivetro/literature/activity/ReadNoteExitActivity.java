/*
 * Edits the text of an existing note and saves it through NoteRepository.editNote. The note id,
 * text and type come from the launching intent; the text fills the editor, and the type decides
 * which of two type labels is shown. On success an EditNoteEvent is posted on the default EventBus
 * and the screen closes; on error the screen stays open and shows the message. A non-cancelable
 * progress dialog covers the request, and onDestroy dismisses it and cancels the request keyed by
 * the note id.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.literature.R;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.entity.EditNoteEvent;

import org.greenrobot.eventbus.EventBus;

public class ReadNoteExitActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private EditText contentEdit;
    private TextView saveButton;
    private TextView cancelButton;
    private TextView typeOneView;
    private TextView typeThreeView;
    private String noteContent;
    private int noteId;
    /**
     * Filled from the "CwType" extra in initData, or 0 when the extra is absent; setListeners
     * reads it, so initData must run first.
     */
    private int cwType;
    private String content;

    /**
     * Sends the whole editor text with no check, empty text included. The event is posted before
     * finish is called.
     */
    private void saveNote() {
        showLoading();
        NoteRepository repository = new NoteRepository(this);
        repository.editNote(noteId, noteContent, new NoteRepository.EditNoteCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                EventBus.getDefault().post(new EditNoteEvent());
                finish();
                Toast.makeText(ReadNoteExitActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMessage) {
                dismissLoading();
                Toast.makeText(ReadNoteExitActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void initData() {
        initProgressDialog();
        Intent intent = getIntent();
        intent.getStringExtra("Name");
        // Missing extras give id 0 and type 0; a missing "Content" leaves the editor empty.
        int id = intent.getIntExtra("NoteId", 0);
        String content = intent.getStringExtra("Content");
        int cwType = intent.getIntExtra("CwType", 0);
        this.noteId = id;
        this.content = content;
        this.cwType = cwType;
        // Needs initViews to have run first, or contentEdit would still be null here.
        contentEdit.setText(content);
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
        contentEdit = findViewById(R.id.et_content);
        saveButton = findViewById(R.id.tv_save);
        typeOneView = findViewById(R.id.tv_typeOne);
        typeThreeView = findViewById(R.id.tv_typeThree);
        cancelButton = findViewById(R.id.tv_cancel_edit);

    }

    private void setListeners() {
        // Type 1 shows only the first label and type 3 only the third; any other value, such as
        // the default 0, leaves both as the layout declares them.
        if (cwType == 1) {
            typeOneView.setVisibility(View.VISIBLE);
            typeThreeView.setVisibility(View.GONE);
        } else if (cwType == 3) {
            typeOneView.setVisibility(View.GONE);
            typeThreeView.setVisibility(View.VISIBLE);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Read at click time, so the saved text is whatever
                                              // is in the editor at that moment.
                                              noteContent = contentEdit.getText().toString();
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
        // Guarded so that a second save tap during a pending request does not show the dialog
        // again.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void finish(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_note_exit);
        // Order matters: initData writes into contentEdit, and setListeners reads the cwType that
        // initData stores.
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the edit request is cancelled, so it does not outlive the
        // window; the key matches the one NoteRepository.editNote adds.
        dismissLoading();
        RxDisposableManagerImpl.getInstance().cancel("cw/note/updateNote/" + noteId);
    }
}
