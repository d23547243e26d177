package com.bralario.aihealth.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;

/**
 * Shows a health-advice document (the url extra, under the title extra). The share button copies
 * the document's own address, the shareUrl extra, for opening elsewhere.
 */
public class AdviceActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView top_right = (TextView) findViewById(R.id.top_right);
        top_right.setText("分享");
        top_right.setVisibility(View.VISIBLE);
        top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("shareUrl", getIntent().getStringExtra("shareUrl")));
                Toast.makeText(AdviceActivity.this, "链接复制成功，请到浏览器查看", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
