// Stand-in for the Umeng push SDK's vendor-channel click activity: a plain Activity; no push
// message is ever delivered to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {

    public void onMessage(Intent intent) {
    }
}
