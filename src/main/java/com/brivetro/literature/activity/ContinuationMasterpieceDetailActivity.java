/*
 * Shows one masterpiece's author, title and body, all taken from intent string extras, with a back
 * button that closes the screen. onCreate binds the views before filling them, then attaches the
 * back listener.
 */
package com.brivetro.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.view.MyTypeface.TypefaceTextView;

public class ContinuationMasterpieceDetailActivity extends BaseActivity {
    private TypefaceTextView authorText,titleText,contentText;
    private ImageView backButton;

    private void initData() {
        fillDetails();
                }

private void bindListeners(){
                // SafeClickListener splits taps into valid and rapid ones. Only a valid tap
                // finishes the screen, and rapid taps do nothing.
                backButton.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onValidClick() {
                finish();

                }

                @Override
                protected void onRapidClick() {

                }
                });
                }

private void bindViews(){
                authorText = findViewById(R.id.author);
                titleText = findViewById(R.id.masterpiece_title);
                contentText = findViewById(R.id.scrollContent);
                backButton =findViewById(R.id.masterpiece_back);
                }

private void fillDetails() {
                Intent intent = getIntent();
                String author = intent.getStringExtra("author");
                String title = intent.getStringExtra("title");
                String mcontext = intent.getStringExtra("mcontext");

                authorText.setText(author);
                titleText.setText(title);
                // Four tab characters indent the start of the body. A missing extra is shown as
                // the text null after the tabs.
                contentText.setText("\t\t\t\t" +  mcontext);
                }

@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continuation_masterpiece_detail);
        // Views must be bound before initData, because fillDetails writes straight into them.
        bindViews();
        initData();
        bindListeners();

        }
        }
