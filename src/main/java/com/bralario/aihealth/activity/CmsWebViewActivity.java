/*
 * Shows the web page named by the intent's url extra in a WebView. The header shows the page
 * title, a wait dialog appears while pages load, and a share board offers the two WeChat targets
 * plus a copy-link button. The type extra chooses which analytics page names and share event names
 * are reported: 0 reports nothing, and 1 to 3 each use their own names. Sharing uses the
 * articleUrl, title and imageUrl extras rather than the page currently shown, and shareListener
 * records a share once the share action reports a result.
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
import android.util.Log;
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
import com.bralario.aihealth.customview.WaitDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class CmsWebViewActivity extends BaseActivity {
    private WebView myWebView;
    private WaitDialog waitDialog;
    private TextView top_title;
    private ImageView back_btn;
    private ImageView sharebtn;
    private int flag = 0;
    /**
     * Copied from the type extra in onCreate, default 0; onResume, onPause and shareListener read
     * it to choose analytics names.
     */
    private int type = 0;
    /**
     * Holds the last URL loaded; it is updated whenever in-page navigation goes through
     * shouldOverrideUrlLoading.
     */
    private String curUrl = "";

    /**
     * Thumbnail for the shared card: the launcher icon when imageUrl is empty, otherwise the image
     * at imageUrl.
     */
    private UMImage imagelocal;



    /*分享*/
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only WEIXIN and WEIXIN_CIRCLE results are counted; every other platform falls to
            // default. For type 1 the event value is the WebView's current URL, and for types 2
            // and 3 it is the shardId extra. Appending "" turns a null into the text null rather
            // than failing.
            switch (platform) {
                case WEIXIN:
                    switch (type) {
                        case 0:
                            break;
                        case 1:
                            MobclickAgent.onEvent(CmsWebViewActivity.this, "aixin_column_wechatSession", myWebView.getUrl() + "");
                            break;
                        case 2:
                            MobclickAgent.onEvent(CmsWebViewActivity.this, "cms_detail__wechatSession", getIntent().getStringExtra("shardId") + "");
                            break;
                        case 3:
                            MobclickAgent.onEvent(CmsWebViewActivity.this, "insurance_share_wechatSession", getIntent().getStringExtra("shardId") + "");
                            break;
                    }
                    break;
                case WEIXIN_CIRCLE:
                    switch(type){
                        case 0:
                            break;
                        case 1:
                            MobclickAgent.onEvent(CmsWebViewActivity.this, "aixin_column_wechatTimeLine", myWebView.getUrl() + "");
                            break;
                        case 2:
                            MobclickAgent.onEvent(CmsWebViewActivity.this, "cms_detail__wechatTimeLine", getIntent().getStringExtra("shardId") + "");
                            break;
                        case 3 :
                            MobclickAgent.onEvent(CmsWebViewActivity.this, "insurance_share_wechatTimeLine", getIntent().getStringExtra("shardId") + "");
                            break;
                    }
                    break;
                default:

                    break;
            }
        }


        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitDialog = new WaitDialog(this, "");
        setContentView(R.layout.cms_weblayout);
        // The imageUrl extra must be present, because equals is called on it directly; an empty
        // string selects the bundled launcher icon as the share thumbnail.
        if (getIntent().getStringExtra("imageUrl").equals("")){
            imagelocal = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        }else{
            imagelocal = new UMImage(this, getIntent().getStringExtra("imageUrl"));
        }

        // Set here, before onResume runs, because onResume uses it for the analytics page name.
        type = getIntent().getIntExtra("type",0);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        sharebtn = (ImageView) findViewById(R.id.sharebtn);
        myWebView = (WebView) findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        // With file access off, this WebView cannot read file: URLs from the device.
        myWebView.getSettings().setAllowFileAccess(false);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setBuiltInZoomControls(true);

        myWebView.requestFocus();
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        curUrl = getIntent().getStringExtra("url");
        myWebView.loadUrl(curUrl);
        /*****************WebviewClient************************/
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null) {
                    top_title.setText(title + "");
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
                // Each link the page follows is loaded in this same WebView and recorded in
                // curUrl; returning true tells the WebView the navigation was handled here.
                view.loadUrl(url);
                curUrl = url;
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog is shown at every page start, including each step of a redirect
                // chain.
                waitDialog.showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // The dialog is dismissed only while it is showing, so repeated finish callbacks
                // do nothing extra.
                if (waitDialog.isshowing()) {
                    waitDialog.dismissDialog();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page with an invalid certificate is
                // not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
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
            public void onClick(View view) {
                // The board lists the two WeChat targets plus a custom copy-link button, and one
                // callback handles all three.
                final ShareAction shareAction = new ShareAction(CmsWebViewActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // The custom button is recognised by its display word and copies
                                // articleUrl to the clipboard, then returns without reaching the
                                // sharing code below.
                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("articleUrl  ", getIntent().getStringExtra("articleUrl")));
                                    return;
                                }
                                UMWeb web = new UMWeb(getIntent().getStringExtra("articleUrl"));
                                // A missing or empty title falls back to the header text, which is
                                // the loaded page's title.
                                if (getIntent().getStringExtra("title") == null || getIntent().getStringExtra("title").equals("")){
                                    web.setTitle(top_title.getText().toString());
                                }else{
                                    web.setTitle(getIntent().getStringExtra("title"));
                                }

                                web.setDescription("爱心云健康,您身边的健康管家");
                                web.setThumb(imagelocal);
                                // A second ShareAction sends the card to the chosen platform and
                                // reports the outcome to shareListener.
                                new ShareAction(CmsWebViewActivity.this).setPlatform(share_media).withMedia(web).setCallback(shareListener).share();
                            }
                        });
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                shareAction.open(config);
                Log.d("当前页面url:",myWebView.getUrl() + "");
            }
        });

    }


    /*生命周期*/
    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause use the same page name for each type, so every onPageStart is
        // matched by an onPageEnd; type 0 records neither.
        switch (type){
            case 0:
                break;
            case 1:
                MobclickAgent.onPageStart("aixin_column");
                MobclickAgent.onResume(this);
                break;
            case 2:
                MobclickAgent.onPageStart("cms_detail");
                MobclickAgent.onResume(this);
                break;
            case 3 :
                MobclickAgent.onPageStart("insurance_detail");
                MobclickAgent.onResume(this);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        switch(type){
            case 0:
                break;
            case 1:
                MobclickAgent.onPageEnd("aixin_column");
                MobclickAgent.onPause(this);
                break;
            case  2:
                MobclickAgent.onPageEnd("cms_detail");
                MobclickAgent.onPause(this);
                break;
            case 3:
                MobclickAgent.onPageEnd("insurance_detail");
                MobclickAgent.onPause(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity rather than stepping back through the WebView's
        // history; the key event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
