/*
 * Collects a note name and content for one book and saves them through
 * NoteRepository.storeSelfNote, closing the screen on success. onCreate binds the views, reads the
 * book name and id from the launching Intent and prefills the name field with the book name, then
 * wires save and cancel. The save handler checks the trimmed input before calling saveNote, which
 * shows a blocking dialog until the callback returns.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.literature.R;
import com.brivetro.literature.api.NoteRepository;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

public class ReadNoteCloudDetailAddCommentActivity extends AppCompatActivity {
    private Context context;
    private TypefaceTextView saveButton;
    private TypefaceTextView cancelButton;
    private ProgressDialog progressDialog;

    private String noteName;
    private String noteContent;
    private int bookId;
    /**
     * Holds the same value as bookId; only bookId is sent with the save.
     */
    private int bookIdValue;
    /**
     * Fixed at 11 in this class and sent as the note type with every save.
     */
    private int noteType = 11;

    private EditText contentEdit;
    private EditText nameEdit;

    private void saveNote() {
        showProgress();
        NoteRepository noteApi = new NoteRepository(context);
        noteApi.storeSelfNote(bookId, noteType, noteName, noteContent, new NoteRepository.SelfNoteCallback() {
            @Override
            public void onError(String message) {
                hideProgress();
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess() {
                hideProgress();
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                // Closing returns to the list screen, whose onStart reloads the notes so the new
                // one appears.
                finish();
            }
        });
    }

    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }


    /**
     * Must run after bindViews because it writes the book name into nameEdit. A missing "book_id"
     * extra gives 0.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        String bookName = intent.getStringExtra("Name");
        bookIdValue = intent.getIntExtra("book_id", 0);
        bookId = bookIdValue;
        nameEdit.setText(bookName);
        createProgressDialog();
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void bindViews() {
        contentEdit = findViewById(R.id.edtContent);
        nameEdit = findViewById(R.id.edtName);
        cancelButton = findViewById(R.id.fs_cancel);
        saveButton = findViewById(R.id.fs_save);
    }

    private void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();
                // Input made only of whitespace counts as empty, so nothing is sent when either
                // field is blank.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(content)) {
                    Toast.makeText(ReadNoteCloudDetailAddCommentActivity.this, "您还没有输入批注！！！", Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed strings serve only the check above; the stored name and content
                    // keep any surrounding whitespace.
                    noteName = nameEdit.getText().toString();
                    noteContent = contentEdit.getText().toString();
                    saveNote();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showProgress() {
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
        setContentView(R.layout.activity_read_note_detail_add_comment);

        context = this;
        bindViews();
        readIntentExtras();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
        // Asks the shared disposable manager to cancel the save request registered under this key
        // when the screen is destroyed.
        RxDisposableManagerImpl.getInstance()
                .cancel("cw/note/storeSelfNote/");
    }
}
