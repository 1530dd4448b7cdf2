/*
 * Static feedback help page. onCreate sets the layout and a white status bar, binds the back and
 * screenshot buttons, and attaches listeners. The back button finishes the screen, and the
 * screenshot button shows a bundled image in a ShareImageDialog.
 */
package com.brivetro.literature.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.view.ShareImageDialog;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity{

    private ImageView backButton;
    private ShareImageDialog imageDialog;
    private ImageView screenshotButton;

    /**
     * 初始化应用配置
     */
    private void initAppConfig() {
        MyApplication application = MyApplication.getApplication();
    }

    /**
     * 点击事件监听初始化
     */
    private void initListeners() {
        // Closes the page with no result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created on the first tap and reused. The bundled image is decoded
                // again on every tap and passed with an empty first argument.
                if (imageDialog == null) imageDialog = new ShareImageDialog(FeedbackActivity.this);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.feedback_img1);
                imageDialog.showShareImage("", bitmap);
            }
        });
    }
    /**
     * 页面元素初始化
     */
    private void initViews() {
        backButton =findViewById(R.id.feedback_back);
        TextView content1 = findViewById(R.id.content1);//第一项内容
        TextView content2 = findViewById(R.id.content2);//第二项内容
        TextView content3 = findViewById(R.id.content3);//第三项内容

        screenshotButton =findViewById(R.id.screenshot);//截图按钮
        TextView content4 = findViewById(R.id.content4);//第四项内容
    }

    /**
     * 初始化页面
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and initViews must run before
        // initListeners dereferences the buttons.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setStatusBarStyle(3,"#FFFFFF");
        initViews();
        initAppConfig();
        initListeners();
    }
}
