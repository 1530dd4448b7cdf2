/*
 * Shows one chapter at a time from a chapter list passed in the intent, with previous and next
 * buttons to step through it. onCreate binds the views, which also loads the starting chapter from
 * the position extra and sets the button states. onClick moves the position by one, redraws the
 * chapter and updates the buttons. A progress dialog is built after the views are bound.
 */
package com.brivetro.literature.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.entity.CompleteReadBean;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

import java.util.List;

public class CompleteReadSingleDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TypefaceTextView titleText;
    private TextView contentText,prevButton,nextButton;
    /**
     * Read from the allChapter extra; it must be non-null, and position must be a valid index into
     * it.
     */
    private List<CompleteReadBean.AllChapters> chapters;
    private Context context;
    private  int position;
    private ProgressDialog progressDialog;

    private void loadChapter() {

        chapters = (List<CompleteReadBean.AllChapters>) getIntent().getSerializableExtra("allChapter");

        // The starting chapter defaults to the first one.
        position = getIntent().getIntExtra("position", 0);

        // Throws if position is outside the list.
        contentText.setText(chapters.get(position).getContentBody());
        titleText.setText(chapters.get(position).getName());
    }

    private void initDialog() {
        initProgressDialog();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    private void bindViews() {
        backButton= findViewById(R.id.back);
        titleText= findViewById(R.id.chapter_title);
        contentText= findViewById(R.id.content);
        prevButton= findViewById(R.id.preview);
        nextButton= findViewById(R.id.next);
        // Lets a long chapter body scroll inside the TextView.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Runs here because it needs the bound views, and updateNavButtons needs the loaded
        // chapters.
        loadChapter();
        updateNavButtons();
    }

    private void updateNavButtons() {
        // With 3 chapters, position 0 disables previous, position 2 disables next, and position 1
        // falls to the else branch with both enabled. With 1 chapter, the third branch disables
        // both buttons.
        if (position == 0 && chapters.size() - 1 > 0  ) {
            prevButton.setTextColor(Color.rgb(177, 177, 177));
            prevButton.setEnabled(false);

            nextButton.setTextColor(Color.rgb(0, 196, 224));
            nextButton.setEnabled(true);
        } else if (position == chapters.size() - 1 && position  >0) {

            nextButton.setTextColor(Color.rgb(177, 177, 177));
            nextButton.setEnabled(false);
            prevButton.setTextColor(Color.rgb(0, 196, 224));
            prevButton.setEnabled(true);
        } else if(position == 0 && chapters.size() - 1 <=0) {
            prevButton.setTextColor(Color.rgb(177, 177, 177));
            prevButton.setEnabled(false);
            nextButton.setTextColor(Color.rgb(177, 177, 177));
            nextButton.setEnabled(false);
        }else {
            nextButton.setTextColor(Color.rgb(0, 196, 224));
            nextButton.setEnabled(true);

            prevButton.setTextColor(Color.rgb(0, 196, 224));
            prevButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();

        } else if (v.getId() == R.id.preview && position > 0) {
            position --;
            contentText.setText(chapters.get(position).getContentBody());
            titleText.setText(chapters.get(position).getName());
            updateNavButtons();
        }else if (v.getId() ==R.id.next && position < chapters.size()){
            position ++;
            contentText.setText(chapters.get(position).getContentBody());
            titleText.setText(chapters.get(position).getName());
            updateNavButtons();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_details);
        // Must be set before initDialog, since the dialog is built with this context.
        context = this;
        bindViews();
        initDialog();
        bindListeners();

    }

}
