/*
 * Turns a clicked push message into a MainActivity launch: onMessage parses the JSON in the
 * intent's "body" extra and copies each field of its inner "body" object onto the new intent. When
 * the "activity" field contains BasicHealthRecords, the intent also gets the push_openactivity
 * action, the push token and every field of the "extra" object. The screen then finishes itself,
 * and any JSON error opens a plain MainActivity instead.
 */
package com.bralario.aihealth.umengpush;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MainActivity;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Umeng xiaomi 透传消息回调页面
 */
public class MipushTestActivity extends UmengNotifyClickActivity {

    private static String TAG = MipushTestActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);

    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Log.i(TAG, body);
        try {
            JSONObject b = new JSONObject(body);
            // The outer JSON must hold a "body" object; if it does not, getJSONObject throws and
            // the catch block opens MainActivity without extras.
            JSONObject c = b.getJSONObject("body");
            Iterator<String> keys = c.keys();
            Intent n = new Intent(this, MainActivity.class);
            c.keys();
            while (keys.hasNext()) {
                String key =  keys.next();
                n.putExtra(key,c.getString(key));
            }
            // A missing "activity" key makes getString throw here, which also ends in the plain
            // fallback launch.
            if(c.getString("activity").equals(null) || c.getString("activity").equals("")){
                //向主项目内主页面跳转
            }else if(c.getString("activity").contains("BasicHealthRecords")){
                //向子项目健康档案跳转
                n.setAction("push_openactivity");
                n.putExtra("pushToken", MainActivity.PUSH_TOKEN);
                JSONObject d = b.getJSONObject("extra");
                Iterator<String> dkeys = d.keys();
                d.keys();
                while (dkeys.hasNext()) {
                    String key =  dkeys.next();
                    n.putExtra(key,d.getString(key));
                }
            }
            startActivity(n);
            this.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            Intent intent1 = new Intent(this, MainActivity.class);
            startActivity(intent1);
            this.finish();
        }
    }
}
