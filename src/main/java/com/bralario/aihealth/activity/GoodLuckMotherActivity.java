package com.bralario.aihealth.activity;

import com.bralario.aihealth.common.UrlConfig;

/**
 * The home page's 好孕妈妈 entry: its page from the app's H5 site.
 */
public class GoodLuckMotherActivity extends WebViewActivity {

    @Override
    protected String pageUrl() {
        top_title.setText("好孕妈妈");
        return UrlConfig.H5 + "goodLuckMother.html";
    }
}
