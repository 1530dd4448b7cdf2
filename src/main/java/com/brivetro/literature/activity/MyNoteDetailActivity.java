/*
 * Shows one note's name, journal name and content from the launching intent, then shows or hides
 * the detail views according to the intent's cwType extra; the action button only shows a
 * not-yet-open toast.
 */
package com.brivetro.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.literature.R;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

//我的笔记详情页面
public class MyNoteDetailActivity extends AppCompatActivity {


    private TypefaceTextView nameText;   //笔记名字
    private TypefaceTextView journalText;    //书刊名字
    private TypefaceTextView contentText; //笔记内容
    private View extraView;
    private TypefaceTextView actionButton; //操作按钮（暂未开放）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note_detail);

        findViews();
        bindIntentData();
        configureVisibility();
    }
    /**
     * cwType 3 leaves only the name visible. A value of 1 shows the content, journal name, extra
     * view and button. Any other value, including the default 0 when the extra is absent, keeps
     * the layout's own visibility.
     */
    private void configureVisibility() {
        int pageType = getIntent().getIntExtra("cwType", 0);
        if (pageType == 3) {
            actionButton.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
            journalText.setVisibility(View.GONE);
        } else if (pageType == 1 ) {
            actionButton.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
            journalText.setVisibility(View.VISIBLE);
        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MyNoteDetailActivity.this,"暂未开放",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Extras are read by exact key, with Name and Content capitalised; a caller using other keys
     * gets null for that field.
     */
    private void bindIntentData() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("Name");
        String content = intent.getStringExtra("Content");
        String journalName = intent.getStringExtra("journalName");
        nameText.setText(name);
        contentText.setText(content);
        journalText.setText(journalName);
    }

    private void findViews(){
        nameText = findViewById(R.id.my_note_detail_name);
        contentText = findViewById(R.id.my_note_detail_text);
        journalText = findViewById(R.id.my_note_detail_journal_name);
        actionButton = findViewById(R.id.my_note_publish_button);
        extraView = findViewById(R.id.my_note_detail_extra_view);
    }
    /**
     * Public with a single View parameter so a layout's android:onClick attribute can call it; it
     * just closes the activity.
     */
    public void finish(View view) {
        finish();
    }

}
