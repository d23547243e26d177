package com.bralario.aihealth.activity.vipcenter;

import com.bralario.aihealth.activity.WebViewActivity;
import com.bralario.aihealth.common.UrlConfig;

/**
 * The full text of the health-service agreement that the buyer agrees to before paying.
 */
public class AgreementAllActivity extends WebViewActivity {

    @Override
    protected String pageUrl() {
        top_title.setText("服务协议");
        return UrlConfig.H5 + "serviceAgreement.html";
    }
}
