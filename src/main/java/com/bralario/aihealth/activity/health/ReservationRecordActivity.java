/*
 * Shows the reservation-record web page inside a WebView and passes the signed-in user's stored
 * key and id as query parameters. Settings are applied before the page loads. A chrome client
 * copies each received page title into the top bar, and the back button steps back through the
 * WebView's history before it closes the activity.
 */
package com.bralario.aihealth.activity.health;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.utils.ToastUtils;

public class ReservationRecordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView top_title, top_right;
    private ToastUtils mToast;
    /**
     * The "config" preferences file, read for channelUserKey and userId.
     */
    private SharedPreferences sp;
    private WebView RR_wb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_record);
        mToast = new ToastUtils(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        top_right = (TextView) findViewById(R.id.top_right);
        RR_wb = (WebView) findViewById(R.id.rr_webview);
        RR_wb.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        RR_wb.getSettings().setSupportZoom(true);//缩放
        // Turns on localStorage and sessionStorage for the page's scripts.
        RR_wb.getSettings().setDomStorageEnabled(true);
        RR_wb.getSettings().setAllowFileAccess(false);
        //设置自适应屏幕，两者合用
        RR_wb.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        RR_wb.getSettings().setBuiltInZoomControls(true);//支持缩放
        RR_wb.getSettings().setLoadWithOverviewMode(true); //缩放至屏幕大小
        RR_wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        // Missing preferences become empty strings. For example, key "abc" and userId "42" give
        // H5_ReservationRecord + "?token=abc&customerId=42", while an absent user gives
        // "?token=&customerId=".
        String url = UrlConfig.H5_ReservationRecord + "?token=" + sp.getString("channelUserKey", "") + "&customerId=" + sp.getString("userId", "");
        RR_wb.loadUrl(url);
        //如果不设置WebViewClient，请求会跳转系统浏览器
        RR_wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Any certificate error cancels the load, so the page is not shown over a
                // connection whose certificate failed checking.
                handler.cancel();// Android默认的处理方式
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        RR_wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null titles are skipped, which leaves the previous text in the top bar.
                if (title != null) {
                    top_title.setText("" + title);
                }
            }
        });


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back through the page history first means the activity closes only when
                // the WebView has no earlier page to return to.
                if (RR_wb.canGoBack()) {
                    RR_wb.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.top_right:
                startActivity(new Intent(ReservationRecordActivity.this, MedicalRecordsActivity.class));
                break;
        }
    }
}
