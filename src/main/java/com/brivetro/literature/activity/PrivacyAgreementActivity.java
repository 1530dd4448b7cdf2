/*
 * Shows one bundled HTML document, chosen by the "type" extra, in a WebView created in code and
 * inserted into the layout's container. A progress bar tracks page loading. onDestroy takes the
 * WebView down in a fixed order before the base class runs.
 */
package com.brivetro.literature.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.brivetro.literature.R;
import com.brivetro.literature.data.base.RxDisposableManagerImpl;

public class PrivacyAgreementActivity extends BaseActivity {
    //查看版权协议

    private ImageView backButton;
    private WebView webView;
    private LinearLayout container;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        initWebView();
        loadContent();
        setListeners();
    }

    private void loadContent() {
        // A missing extra gives 0, which, like any value other than 1, 2 and 3, loads an inline
        // page reading "参数出错" instead of an asset file.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            webView.loadUrl("file:///android_asset/licence/licence.html");
        }else if (type == 2){
            webView.loadUrl("file:///android_asset/licence/register.html");
        }else if (type == 3) {
            webView.loadUrl("file:///android_asset/licence/privacy.html");
        } else {
            webView.loadData("<html> <body> 参数出错 </body> </html>", "text/html", "UTF-8");
        }
    }

    private void initWebView() {
        backButton = findViewById(R.id.person_detail_activity_back_button);
        container = findViewById(R.id.container);
        progressBar = findViewById(R.id.progressBar);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView gets the application context rather than this activity, and MATCH_PARENT
        // params make it fill the container.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        container.addView(webView);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page with a certificate error instead of loading it.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only progress 100 hides the bar; any lower value shows it again with that value,
                // so a new load makes it reappear.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and history cleared, then the view is detached from its
            // container so that destroy runs on a WebView no longer in the window. The field is
            // then nulled so the null check blocks a second teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        RxDisposableManagerImpl.getInstance().cancel("PrivacyAgreementActivit");
        super.onDestroy();
    }
}
