/*
 * Shows the web page named by the "url" intent extra in a WebView, copies each page title into the
 * header, and makes the back button and back key step through the WebView history before closing.
 * The page's scripts reach Java through the "native" bridge, passing a destination as JSON. The
 * activity then lists the supported map apps that are installed in a bottom dialog and opens the
 * chosen one with a driving route. The datalist and dialog fields carry that state from the bridge
 * call to the user's pick. Results for request codes 1025 and 1028 carrying a "refresh" extra are
 * passed on to the page as a script call.
 */
package com.bralario.aihealth.activity.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.customview.BottomSelectionDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约挂号
 */

public class AppointmentWebActivity extends BaseActivity {

    private ImageView back_btn;
    private TextView top_title;

    private WebView myWebView;

    /**
     * Labels of the installed map apps. checkMapAppIsExist clears and refills this list on every
     * call, and the same list instance is handed to the dialog.
     */
    private ArrayList<String> datalist = new ArrayList<>();

    /**
     * The dialog most recently built by DateMedicalForJS; jumpMap dismisses it after the user
     * picks an entry.
     */
    private BottomSelectionDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_web);

        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        myWebView = (WebView) findViewById(R.id.webview);

        // Runs before loadUrl because the "native" bridge object only becomes visible to a page
        // that is loaded after it is added.
        initWT();

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        myWebView.loadUrl(url);
        myWebView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
            @Override
            public void onPageFinished(WebView view, String url) {

            }
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AppointmentWebActivity.this== null) {
                    return false;
                }
                // Only these four schemes are handed to another app through ACTION_VIEW; every
                // other URL is loaded in this same WebView.
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                        || url.startsWith("smsto:")) {//当点击特殊的链接的时候会打开对应的应用而不是当前的应用

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            // Every SSL error cancels the load, so the page is not shown rather than loaded over a
            // certificate that failed checks.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title leaves the header's previous text in place.
                if (title != null) {
                    top_title.setText("" + title);
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button steps back through the WebView history first and closes
                // the activity only when there is none.
                if (myWebView.canGoBack()) {
                    myWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 处理键盘返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history. With no history it calls finish and
        // then still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView.canGoBack()) {
                myWebView.goBack();// 返回前一个页面
                return true;
            }else{
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes take the same action. When the returning activity set a "refresh"
        // extra, the page's window.websdk function is invoked with 'patientUpdated'; a null result
        // intent or a missing extra does nothing.
        if (requestCode == 1025) {
            if (data != null && data.hasExtra("refresh")) {
                myWebView.loadUrl("javascript:window.websdk('patientUpdated')");
            }
        } else if (requestCode == 1028) {
            if (data != null && data.hasExtra("refresh")) {
                myWebView.loadUrl("javascript:window.websdk('patientUpdated')");
            }
        }

    }
    //遍历地图应用返回
    public ArrayList<String> checkMapAppIsExist(Context context) {
        // Clearing first stops labels from an earlier call from piling up, since the field list is
        // reused.
        datalist.clear();
        ArrayList<String> arraylist = new ArrayList<>();
        // The two package names are probed in this order, and the labels in the result follow the
        // same order.
        arraylist.add("com.baidu.BaiduMap");
        arraylist.add("com.autonavi.minimap");
        PackageInfo packageInfo = null;

        for (int i = 0; i < arraylist.size(); i++) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and the catch skips it, so only installed apps get a label. Example: if only the
                // second package is installed, the result is a one-item list holding its label.
                packageInfo = context.getPackageManager().getPackageInfo(arraylist.get(i), 0);
                if (packageInfo != null && arraylist.get(i).equals("com.baidu.BaiduMap")) {
                    datalist.add("百度地图");
                } else if (packageInfo != null && arraylist.get(i).equals("com.autonavi.minimap")) {
                    datalist.add("高德地图");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returns the datalist field itself rather than a copy, so DateMedicalForJS can pass
        // datalist to the dialog after checking this size.
        return datalist;
    }

    private void initWT() {
        final WebSettings webSettings = myWebView.getSettings();
        // JavaScript and DOM storage are on for the page's scripts and the bridge, and file access
        // is off. A wide viewport with overview mode fits the page to the screen width, and the
        // SINGLE_COLUMN layout is requested.
        webSettings.setJavaScriptEnabled(true); // 支持JS
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposed to page scripts as window.native. On API 17 and up, only methods marked
        // @JavascriptInterface can be called from the page, so DateMedicalForJS is callable there
        // and jumpMap is reached only from Java.
        myWebView.addJavascriptInterface(new JsInterface(), "native");
    }


    /**
     * Bridge object that takes a destination from the page and drives the map picker dialog.
     */
    public class JsInterface {

        //地图位置跳转接口
        @JavascriptInterface
        public void DateMedicalForJS(final String data) {
            // Called on the JavaScript bridge thread, so the work is posted to the UI thread. The
            // dialog is shown only if at least one known map app is installed; otherwise a toast
            // appears.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The size check refills datalist as a side effect, so the dialog shows the
                    // apps installed at the moment of this call.
                    if (checkMapAppIsExist(AppointmentWebActivity.this).size() != 0) {
                        // A new dialog is built on each call and stored in the field so jumpMap
                        // can dismiss it.
                        dialog = new BottomSelectionDialog(AppointmentWebActivity.this);
                        dialog.setData(datalist);
                        dialog.setListener(new BottomSelectionDialog.OnItemClickListener() {
                            @Override
                            public void OnClickListener(View view, String position) {
                                // The dialog passes the chosen label as position, and jumpMap
                                // matches it against the same labels that checkMapAppIsExist
                                // added.
                                jumpMap(data, position);
                            }
                        });
                        dialog.show();
                    } else {
                        Toast.makeText(AppointmentWebActivity.this, "您尚未安装任何地图应用", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        // 跳转不同的地图
        public void jumpMap(String data, String position) {
            // data must be a JSON object string with numeric longitude and latitude and a name. If
            // it is null or the text "null", the method returns without touching the dialog.
            if (data != null && !data.equals("null")) {
                try {
                    JSONObject jb = new JSONObject(data);

                    Double longitude = jb.getDouble("longitude");
                    Double latitude = jb.getDouble("latitude");

                    // Example: latitude 30.5, longitude 114.3 and name A give a first-branch URI
                    // with destination=latlng:30.5,114.3|name:A&mode=driving, or a second-branch
                    // URI with dlat=30.5&dlon=114.3&dname=A.
                    switch (position) {
                        case "百度地图":
                            Uri baidu_uri = Uri.parse("baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + jb.getString("name") + "&mode=driving");
                            Intent baidu_intent = new Intent(Intent.ACTION_VIEW, baidu_uri);
                            startActivity(baidu_intent);//启动调用
                            break;
                        case "高德地图":
                            Uri gaode_uri = Uri.parse("amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude + "&dname=" + jb.getString("name") + "&dev=0&t=0");
                            Intent gaode_intent = new Intent(Intent.ACTION_VIEW, gaode_uri);
                            startActivity(gaode_intent);//启动调用
                            break;
                    }
                    // A label that matches neither case starts nothing but still closes the
                    // dialog.
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }
    }

}
