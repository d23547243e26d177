/*
 * Shows a product page from the "url" extra in a WebView under the app's title bar and lets the
 * user share an article link from it. onCreate reads the intent extras and configures the WebView.
 * It installs a chrome client that copies page titles into the header, and a view client that
 * drives the wait dialog and hands mailto, geo, tel and smsto links to the system. The share
 * button opens a Umeng share board. The board's click callback builds a web share from the
 * "articleUrl" and "title" extras and the thumbnail chosen in onCreate, and reports through the
 * shareListener field. The thumbnail is fixed in onCreate before any click listener is set, so the
 * callback always finds it ready.
 */
package com.bralario.aihealth.activity.cloudclinic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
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
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.customview.WaitDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ClinicServiceProWebActivity extends BaseActivity {
    private WebView myWebView;
    private TextView top_title;
    private ImageView back_btn;
    private ImageView sharebtn;
    private WaitDialog waitDialog;
    /**
     * Share thumbnail, fixed once in onCreate: either the bundled launcher icon bitmap or the
     * remote image named by the "imageUrl" extra.
     */
    private UMImage imagelocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitDialog = new WaitDialog(this,"");
        setContentView(R.layout.cms_weblayout);
        // An empty "imageUrl" extra falls back to the launcher icon; any other value is given to
        // UMImage as an image URL.
        if(getIntent().getStringExtra("imageUrl").equals("")){
            imagelocal = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));//本地文件
        }else {
            imagelocal = new UMImage(this, getIntent().getStringExtra("imageUrl"));
        }
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        sharebtn = (ImageView) findViewById(R.id.sharebtn);
        // Only the presence of the "hidden" extra matters, not its value. When it is present the
        // header is not preset and waits for the page to report a title.
        if (getIntent().hasExtra("hidden")){
            sharebtn.setVisibility(View.GONE);
        }else {
            sharebtn.setVisibility(View.VISIBLE);
            top_title.setText("产品详情");
        }
        //初始化WebView
        myWebView = (WebView) findViewById(R.id.webview);
        // 启用支持Javascript
        myWebView.getSettings().setJavaScriptEnabled(true);

        // 支持缩放
        myWebView.getSettings().setSupportZoom(true);

        myWebView.getSettings().setDomStorageEnabled(true);// 启用DOM storage
        myWebView.getSettings().setAllowFileAccess(false);// 不允许访问file://
        // Wide viewport plus overview mode make the page open zoomed out to the screen width, and
        // the built-in zoom controls let the user enlarge it.
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.requestFocus();
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String url = getIntent().getStringExtra("url");
        myWebView.loadUrl(url);
        myWebView.setWebChromeClient(new WebChromeClient() {
            // 获取标题
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title equal to the interim redirect text is skipped, so the header keeps the
                // previous title instead of showing the placeholder.
                if (title != null && !title.equals("正在跳转")) {
                    top_title.setText("" + title);
                }
            }

        });
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (ClinicServiceProWebActivity.this == null)
                    return false;
                // 对邮件地址、地图、电话和短信链接交给系统处理
                if (url.startsWith("mailto:")
                        || url.startsWith("geo:") || url.startsWith("tel:") // 电话
                        || url.startsWith("smsto:")) { // 短信
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // 其他链接不在本页面内跳转
                // Returning true for every other URL tells the WebView not to load it, and nothing
                // else opens it, so tapping an ordinary web link leaves the page where it is.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Shown at every page start, including redirects; onPageFinished below is the only
                // place it is dismissed.
                waitDialog.showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once per load, so dismissal happens only while
                // the dialog is up.
                if (waitDialog.isshowing()){
                    waitDialog.dismissDialog();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any certificate error instead of continuing over
                // the failed connection.
                handler.cancel();
            }

            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The board lists WeChat and WeChat Moments plus a custom copy-link button. The
                // callback tells the custom button apart by comparing its keyword string against
                // mShowWord.
                ShareAction shareAction = new ShareAction(ClinicServiceProWebActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                        .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // For the copy-link button the "articleUrl" extra goes to the
                                // system clipboard and the callback returns there. The other
                                // buttons continue into the share code below.
                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData mClipData = ClipData.newPlainText("articleUrl  ", getIntent().getStringExtra("articleUrl"));
                                    // 将ClipData内容放到系统剪贴板里。
                                    cm.setPrimaryClip(mClipData);
                                    return;
                                }
                                UMWeb web = new UMWeb(getIntent().getStringExtra("articleUrl"));
                                // A missing or empty "title" extra falls back to whatever the header shows
                                // at click time, usually the last accepted page title or the fixed
                                // product-details text.
                                if(getIntent().getStringExtra("title") == null || getIntent().getStringExtra("title").equals("")){
                                    web.setTitle(top_title.getText().toString());
                                }else {
                                    web.setTitle(getIntent().getStringExtra("title"));
                                }
                                web.setDescription("爱心云健康,您身边的健康管家");
                                web.setThumb(imagelocal);  //缩略图
                                new ShareAction(ClinicServiceProWebActivity.this).setPlatform(share_media).withMedia(web)
                                        .setCallback(shareListener).share();
                            }
                        });
                // BG_SHAPE_NONE draws the board items without a background shape.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                shareAction.open(config);
                // Logs the URL the WebView shows at click time, which can differ from the shared
                // "articleUrl".
                Log.d("当前页面url:",""+myWebView.getUrl());

            }
        });
    }
    /**
     * Outcome listener passed to every share. All four callbacks are empty, so success, failure
     * and cancel leave the screen unchanged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
    /**
     * The lifecycle overrides below only delegate to BaseActivity and add no behaviour of their
     * own.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
