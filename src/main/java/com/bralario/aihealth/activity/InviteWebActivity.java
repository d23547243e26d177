package com.bralario.aihealth.activity;

import com.bralario.aihealth.common.UrlConfig;

/**
 * Opened from an invitation link: shows the invitation page for the link's invitationCode.
 */
public class InviteWebActivity extends WebViewActivity {

    @Override
    protected String pageUrl() {
        top_title.setText("组队邀请");
        return UrlConfig.H5 + "invite.html?invitationCode=" + getIntent().getStringExtra("invitationCode");
    }
}
