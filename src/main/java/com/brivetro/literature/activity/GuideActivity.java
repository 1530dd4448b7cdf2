/*
 * Welcome pager shown before MainActivity. It builds one full-screen ImageView per guideImages
 * entry, binds them through ViewPagerAdapter, ties the children of indicatorLayout to the pages,
 * and starts a three-second countdown on the skip label. The label is disabled while counting and
 * enabled when the timer finishes. Tapping it then stores defaultIsPrivacyAgree as false under
 * "defaultUser", opens MainActivity and finishes. initViews must run before initPages because it
 * creates the indicators array and finds the views.
 */
package com.brivetro.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.brivetro.literature.R;
import com.brivetro.literature.adapter.ViewPagerAdapter;
import com.brivetro.literature.app.MyApplication;
import com.brivetro.literature.utils.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private LinearLayout indicatorLayout;
    /**
     * Sized to guideImages.length and filled from indicatorLayout's children. A disabled indicator
     * marks the current page.
     */
    private ImageView[] indicators;
    private List<View> pageViews;
    private TextView skipText;
    /**
     * 当前页码
     */
    private int currentPage = 0;

    private CountDownTimer skipTimer;

    /**
     * 切换被选中的指示标
     *
     * @param i 指示标下标
     */
    private void isLightColor(int i) {
        // Re-enables the old indicator before disabling the new one. When i equals currentPage,
        // that indicator therefore ends up disabled.
        indicators[currentPage].setEnabled(true);
        indicators[i].setEnabled(false);
        currentPage = i;
    }

    /**
     * Has one entry, so one page and one indicator are built.
     */
    private static final int[] guideImages = {R.mipmap.guide_1};

    /**
     * 引导页需要的界面UI控件初始化
     */
    private void initPages() {
        MyApplication application = MyApplication.getApplication();
        pageViews = new ArrayList<>();
        // A single params object is shared by every page ImageView.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pageViews.add(imageView);
        }
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        for (int i = 0; i < guideImages.length; i++) {
            // indicatorLayout must have at least guideImages.length children, each an ImageView,
            // or the cast throws. The first indicator starts disabled to match currentPage 0.
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            if (i == 0) indicators[i].setEnabled(false);
            indicators[i].setOnClickListener(this);
        }

        // Runs 3000 ms with 1000 ms ticks. Integer division shows whole seconds left, so 2999 ms
        // displays "跳过 2s".
        skipTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // While the label is disabled, its click listener does not fire, so skipping is
                // blocked until onFinish enables it.
                skipText.setEnabled(false);
                skipText.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                skipText.setText("跳过");
                skipText.setEnabled(true);
            }
        };
        skipTimer.start();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 update the indicators. Any other position is ignored.
                switch (position) {
                    case 0:
                        isLightColor(0);


                        break;
                    case 1:
                        isLightColor(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Skip clicks are routed to this activity's onClick.
        skipText.setOnClickListener(this);
    }

    /**
     * 界面初始化其余需求参数
     */
    private void initViews() {
        viewPager = findViewById(R.id.viewpager1);
        indicatorLayout = findViewById(R.id.indicator1);
        indicators = new ImageView[guideImages.length];

        skipText = findViewById(R.id.skip_text);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two do nothing.
        switch (v.getId()) {
            case R.id.guide_back:
                viewPager.setCurrentItem(0);
                break;
            case R.id.skip_text:
                // Stores the flag, then finishes, so backing out of MainActivity does not return
                // to the guide.
                SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(this, "defaultUser");
                sharedPrefsHelper.putBoolean("defaultIsPrivacyAgree",false);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_guide);
        setStatusBarStyle(1, null);
        initViews();
        initPages();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the same status bar style as onCreate each time the page comes back to the
        // foreground.
        setStatusBarStyle(1, null);
    }
}
