// Stand-in for the Umeng WeChat callback activity: a plain Activity that closes at once (the share
// and sign-in stand-ins never go through WeChat).
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
