// Stand-in for the Umeng Weibo share callback activity: a plain Activity that closes at once (the
// share stand-in never goes through Weibo).
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
