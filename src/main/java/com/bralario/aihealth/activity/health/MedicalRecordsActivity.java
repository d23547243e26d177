package com.bralario.aihealth.activity.health;

import android.content.Intent;

import com.bralario.aihealth.activity.WebViewActivity;

/**
 * Shows the medical-records page, or a family member's add or edit page, given as the url extra.
 * With isHealth set the page changes the family list, so leaving reports close=true and the
 * caller reloads it.
 */
public class MedicalRecordsActivity extends WebViewActivity {

    @Override
    protected String pageUrl() {
        if (getIntent().getStringExtra("title") == null) {
            top_title.setText("我的病历");
        }
        return super.pageUrl();
    }

    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("isHealth", false)) {
            Intent intent = new Intent();
            intent.putExtra("close", true);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}
