/*
 * Shows the installed version name at once, then posts typeId 2 and the current version to the
 * version query service. The content text is filled when the presenter calls back. executeResult
 * uses compareVersions to choose between the new-version text and the up-to-date text. Both
 * failure callbacks write their message into that same text view.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.result.ResultView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息: shows the installed version and asks the server, as MainActivity does, whether a newer
 * one exists.
 */
public class VersionInfoActivity extends BaseActivity implements ResultView {
    private TextView info_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_info_layout);
        ((TextView) findViewById(R.id.top_title)).setText("版本信息");
        ((TextView) findViewById(R.id.info_title)).setText("当前版本 " + MyApplication.getVersionName());
        info_content = (TextView) findViewById(R.id.info_content);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A JSONException from put is only printed, so the request is still sent with whatever
        // fields were set.
        JSONObject json = new JSONObject();
        try {
            json.put("typeId", "2");
            json.put("currentVersion", MyApplication.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ResultPresenterImpl(this).getResult(4, UrlConfig.AIServiceUrl + "app/version/query", json);
    }

    @Override
    public void executeResult(JSONObject result, int reason) {
        String latest = result.optString("latestVersion");
        // optString gives "" for a missing key and "null" for an explicit JSON null, so both count
        // as no version. Only a strictly greater server version shows the update text.
        if (!latest.equals("") && !latest.equals("null") && compareVersions(latest, MyApplication.getVersionName()) > 0) {
            // The description may hold literal backslash-n pairs. This pattern matches a backslash
            // followed by n and turns each pair into a real line break.
            info_content.setText("发现新版本 " + latest + "\n" + result.optString("desc").replaceAll("\\\\n", "\n"));
        } else {
            info_content.setText("已是最新版本");
        }
    }

    /** Compares dotted version names part by part as numbers; MainActivity's update check uses it too. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Each part keeps only its leading digits, so "2rc1" becomes 2 and "beta" becomes 0,
            // and a missing part counts as 0. So "1.10" against "1.9" returns 1 at the second
            // part, and "1.2" against "1.2.0" returns 0.
            String p = i < x.length ? x[i].replaceFirst("\\D.*", "") : "";
            String q = i < y.length ? y[i].replaceFirst("\\D.*", "") : "";
            long m = p.isEmpty() ? 0 : Long.parseLong(p);
            long n = q.isEmpty() ? 0 : Long.parseLong(q);
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void showLoadFailMsg(String msg) {
        info_content.setText(msg);
    }

    @Override
    public void onLoginFailure(String msg) {
        info_content.setText(msg);
    }
}
