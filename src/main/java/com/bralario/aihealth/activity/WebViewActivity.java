package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bralario.aihealth.R;

/**
 * Shows the web page of the url extra under the title extra. Links open in the same view, and back
 * steps through its history first. Without a title extra the page's own title is shown; without a
 * url nothing is loaded. Subclasses read the address from other extras through pageUrl.
 */
public class WebViewActivity extends BaseActivity {
    protected WebView webView;
    protected TextView top_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_web_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        webView = (WebView) findViewById(R.id.webview);
        final String title = getIntent().getStringExtra("title");
        top_title.setText(title == null ? "" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if ((title == null || title.equals("")) && pageTitle != null) {
                    top_title.setText(pageTitle);
                }
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String url = pageUrl();
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        }
    }

    /**
     * The address to show: the url extra.
     */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
