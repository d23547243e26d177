/*
 * Inherits WeChat callback handling from the Umeng base class unchanged, adding no behavior.
 */
package com.bralario.aihealth.activity.livechat.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
