package com.bralario.aihealth.activity;

/**
 * Shows the page behind a tapped home-page banner or advert: the webviewurl extra.
 */
public class ScrollAndAdWebViewActivity extends WebViewActivity {

    @Override
    protected String pageUrl() {
        return getIntent().getStringExtra("webviewurl");
    }
}
