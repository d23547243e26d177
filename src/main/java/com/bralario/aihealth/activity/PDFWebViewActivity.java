/*
 * Displays the page at the intent's url extra in a WebView, with the intent's title extra in the
 * top bar. Link clicks stay inside the same WebView. The on-screen back button and the hardware
 * back key both step back through its history before closing. The share button opens a board with
 * WeChat plus a custom copy-link entry, and the chosen entry then drives a web share built from
 * the intent's shareUrl and title extras.
 */
package com.bralario.aihealth.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class PDFWebViewActivity extends BaseActivity {


    private WebView myWebView;
    private ImageView back_btn, sharebtn;
    private TextView top_title;
    private ToastUtils mToast;



    /**
     * Thumbnail for shared links, built once from the launcher icon in onCreate.
     */
    private UMImage imagelocal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToast = new ToastUtils(this);
        imagelocal = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        setContentView(R.layout.pdf_web_layout);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        // Concatenating with "" turns a missing extra into the text "null" instead of failing.
        top_title.setText("" + getIntent().getStringExtra("title"));
        sharebtn = (ImageView) findViewById(R.id.sharebtn);
        myWebView = (WebView) findViewById(R.id.webview);
        // JavaScript and DOM storage are on and file access is off. Wide viewport, overview mode
        // and single-column layout fit the page to the screen width, while built-in zoom still
        // allows pinching.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setAllowFileAccess(false);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.requestFocus();
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //加载需要显示的网页
        String url = getIntent().getStringExtra("url");
        myWebView.loadUrl(url);
        //设置Web视图
        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            // Every navigation is loaded into this same WebView and reported as handled, so links
            // do not leave for another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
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
                // The page's own title is ignored; whenever a non-null one arrives, the header is
                // reset to the title extra.
                if (title != null) {
                    PDFWebViewActivity.this.top_title.setText("" + getIntent().getStringExtra("title"));
                }
            }
        });


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks back through WebView history first and finishes the activity only when
                // there is nothing to go back to.
                if (myWebView.canGoBack()) {
                    myWebView.goBack(); //goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
            }
        });


        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The board lists WeChat plus a custom copy-link button, whose keyword is matched
                // in the click callback below.
                ShareAction shareAction = new ShareAction(PDFWebViewActivity.this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN)
                        .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // The copy-link entry puts shareUrl on the clipboard and shows a
                                // custom toast, then returns without reaching the web share below.
                                if(snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")){

                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("shareUrl  ", getIntent().getStringExtra("shareUrl"));
                                    clipboard.setPrimaryClip(clip);
                                    mToast.showCustomToast(20, "链接复制成功，请到浏览器下载查看", 10000);
                                    return;
                                }

                                UMWeb web = new UMWeb(getIntent().getStringExtra("shareUrl"));
                                // An empty title extra falls back to the text currently shown in
                                // the header.
                                if(getIntent().getStringExtra("title") == null || getIntent().getStringExtra("title").equals("")){
                                    web.setTitle(top_title.getText().toString());
                                }else {
                                    web.setTitle(getIntent().getStringExtra("title"));
                                }
                                web.setDescription("爱心云健康,您身边的健康管家");
                                web.setThumb(imagelocal);
                                new ShareAction(PDFWebViewActivity.this).setPlatform(share_media).withMedia(web).share();
                            }
                        });
                // BG_SHAPE_NONE draws no background shape behind the board's items.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                shareAction.open(config);
            }
        });


    }

    // HTML消息模板
    private String getHtmlData(String bodyHTML) {
        // Wraps an HTML body in a page whose viewport meta fits the device width and disables user
        // scaling. Its style caps images at 100% width with automatic height, so they scale down
        // instead of overflowing.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics tracking uses the fixed page name aixin_server.
        MobclickAgent.onPageStart("aixin_server");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("aixin_server");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the back key, go back in history and consume the event; with no history, finish and
        // still pass the event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView.canGoBack()) {
                myWebView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
