/*
 * Shows a web page in a WebView, using the "detailUrl" extra that start puts in the intent.
 * onCreate binds the views first, and then loadWeb checks the URL; a missing, empty or invalid one
 * shows the load-failure layout and nothing is loaded. For a valid URL it loads the page and turns
 * on JavaScript, DOM storage and the wide-viewport settings. It switches to the failure layout
 * when the main frame fails or returns an HTTP error, and it drives the progress bar from the load
 * progress. The back button closes the screen.
 */
package com.brivetro.literature.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivetro.literature.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 读取网页页面
 */
public class ReadUrlActivity extends BaseActivity {

    private ImageView backButton;
    private LinearLayout errorLayout;
    private ProgressBar progressBar;
    private WebView webView;
    private LinearLayout loadFailLayout;
    /**
     * Null or empty when the extra is absent, which sends loadWeb to the failure layout.
     */
    private String detailUrl;

    private void loadWeb() {
        Intent intent = getIntent();
        if (intent != null) {

            detailUrl = getIntent().getStringExtra("detailUrl");

        }
        // Null and empty are both caught here, so isValidUrl never receives null.
        if (!TextUtils.isEmpty(detailUrl)) {
            boolean validUrl = isValidUrl(detailUrl);
            if (validUrl) {
                webView.loadUrl(detailUrl);
                webView.getSettings().setJavaScriptEnabled(true);
                //设置可以运行网页上的js脚本
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                // LOLLIPOP is API 21 and the test is strictly greater, so the mixed content mode
                // is set only from API 22 up.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        handler.cancel();
                    }


                });
                webSettings.setBlockNetworkImage(false);

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String detailUrl) {
                        view.loadUrl(detailUrl);
                        return true;
                    }
                });

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        // Only main-frame failures switch the layout. Errors for images, scripts
                        // or frames inside the page are ignored, and the page stays visible.
                        if (!request.isForMainFrame()) {
                            return;
                        }
                        loadFailLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);

                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        // HTTP error statuses are handled the same way: only the main document's
                        // status shows the failure layout.
                        if (!request.isForMainFrame()) {
                            return;
                        }
                        loadFailLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);

                    }
                });
                webView.setWebChromeClient(new WebChromeClient() {
                    //监听当前加载进度
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Below 100 the bar shows the percentage; at 100 it is hidden.
                        if (newProgress < 100) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(newProgress);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // Shows the failure layout in place of the error layout; every failure path makes
                // the same pair of visibility changes.
                loadFailLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);

            }
        } else {
            loadFailLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }


    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        TextView titleView = findViewById(R.id.tv_title);
        errorLayout = findViewById(R.id.ll_error);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        loadFailLayout = findViewById(R.id.ll_load_fail);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_url);
        // Views must be found before loadWeb, which uses the WebView and the layouts; the back
        // button listener is attached last.
        initViews();
        loadWeb();
        setListeners();


    }

    public static void start(Context context, String detailUrl) {
        Intent intent = new Intent(context, ReadUrlActivity.class);
        intent.putExtra("detailUrl", detailUrl);
        context.startActivity(intent);
    }


    /**
     * Accepts a string only when all three checks pass: java.net.URL must parse it,
     * URLUtil.isValidUrl must accept it, and the whole string must match Patterns.WEB_URL. A
     * string with no scheme makes the URL constructor throw, so the method returns false.
     */
    private boolean isValidUrl(String detailUrl) {
        Pattern pattern = Patterns.WEB_URL;
        try {
            new URL(detailUrl);
            return (URLUtil.isValidUrl(detailUrl)) && pattern.matcher(detailUrl).matches();


        } catch (MalformedURLException e) {
            return false;
        }

    }
}
