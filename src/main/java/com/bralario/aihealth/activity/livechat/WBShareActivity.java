package com.bralario.aihealth.activity.livechat;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享
 *
 *
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
