/*
 * Callbacks reporting a video upload's success, failure code and message, or byte progress.
 */
package com.bralario.aihealth.activity.personalcomprehensivepay;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.PolicyProductDetailActivity;
import com.bralario.aihealth.activity.personalcoverage.InpatientInsuranceInfoActivity;
import com.bralario.aihealth.activity.personalcoverage.PriceTrialAccidentActivity;
import com.bralario.aihealth.activity.personalcoverage.PriceTrialCoverageActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 保险频道的Activity
 * */
public class InsuranceChannelActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back_btn;//返回按钮
    private TextView top_title;//标题
    private WebView insurance_wb;//保险频道的网页
    /**
     * Holds the "config" preferences, which the JS bridge reads for login state and for the
     * student product's extras.
     */
    private SharedPreferences sp;
    private ImageView sharebtn;
    /**
     * Built once in onCreate from a drawable and reused as the thumbnail for every share.
     */
    private UMImage imagelocal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only resources are needed here, so decoding can happen before setContentView.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.aixinlife_share_icon);
        imagelocal =  new UMImage(this, bmp);//资源文件
        sp=getSharedPreferences("config",MODE_PRIVATE);
        setContentView(R.layout.activity_insurance_channel);
        initView();
    }

    private void initView() {
        back_btn= (ImageView) findViewById(R.id.back_btn);
        top_title= (TextView) findViewById(R.id.top_title);
        insurance_wb= (WebView) findViewById(R.id.insurance_wb);
        //分享按钮
        sharebtn= (ImageView) findViewById(R.id.sharebtn);
        back_btn.setOnClickListener(this);
        //可以和js交互
        insurance_wb.getSettings().setJavaScriptEnabled(true);
        //设置缩放
        insurance_wb.getSettings().setSupportZoom(true);
        //设置DOM存储模式
        insurance_wb.getSettings().setDomStorageEnabled(true);
        //设置是否可以访问文件
        insurance_wb.getSettings().setAllowFileAccess(false);
        //设置页面自适应
        insurance_wb.getSettings().setUseWideViewPort(true);
        //设置内置的缩放控件
        insurance_wb.getSettings().setBuiltInZoomControls(true);
        //设置可以获取焦点
        insurance_wb.requestFocus();
        //设置页面自适应
        insurance_wb.getSettings().setLoadWithOverviewMode(true);
        // Reflows content into one column sized to the view width.
        insurance_wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes JsInterface to page scripts as the global "native"; only methods annotated
        // @JavascriptInterface are callable, so calculateForJS is the single entry point.
        insurance_wb.addJavascriptInterface(new JsInterface(),"native");
        // onResume runs right after onCreate and loads this same URL, so on first launch the page
        // is requested twice.
        insurance_wb.loadUrl(UrlConfig.bxpd);
        insurance_wb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在WebView中加载url
                view.loadUrl(url);
                //将拦截标记设置为true
                return true;
            }



            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        insurance_wb.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title leaves the previous header text in place.
                if(title!=null){
                    top_title.setText(""+title);
                }
            }


        });
        sharebtn.setOnClickListener(this);

    }

    //点击回退的按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history present the key steps back one page and is consumed; otherwise the activity
        // finishes and the key still reaches the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (insurance_wb.canGoBack()) {
                insurance_wb.goBack();//返回上个页面
                return true;
            }
            else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume returns the WebView to the channel home page, so after coming
        // back from login or a product screen any page navigated to inside it is replaced.
        insurance_wb.loadUrl(UrlConfig.bxpd);
    }

    /**
     * Inner (non-static) so it can read sp and start activities; page scripts invoke its methods
     * on the WebView's bridge thread, not the UI thread.
     */
    public class JsInterface {
        @JavascriptInterface
        public void calculateForJS(String age,String daxiang) {
            // Three names are matched exactly and one by suffix; a name matching none of them does
            // nothing.
            if(daxiang.equals("爱心住院险")){
                // A missing key reads as "", so either value missing or empty counts as logged out
                // and opens LoginActivity with request code 0 instead of the product screen.
                if(sp.getString("channelUserKey","").equals("")||sp.getString("userId","").equals("")){
                    Intent intent=new Intent(InsuranceChannelActivity.this,LoginActivity.class);
                    startActivityForResult(intent,0);
                }
                else{
                    Intent intent=new Intent(InsuranceChannelActivity.this,InpatientInsuranceInfoActivity.class);
                    startActivity(intent);
                }
            }
            else if(daxiang.equals("爱心意外险")){
                if(sp.getString("channelUserKey","").equals("")||sp.getString("userId","").equals("")){
                    Intent intent=new Intent(InsuranceChannelActivity.this,LoginActivity.class);
                    startActivityForResult(intent,0);
                }
                else{
                    Intent intent=new Intent(InsuranceChannelActivity.this,PriceTrialAccidentActivity.class);
                    startActivity(intent);
                }

            }

            else if(daxiang.endsWith("个人综合保障计划")){
                if(sp.getString("channelUserKey","").equals("")||sp.getString("userId","").equals("")){
                    Intent intent=new Intent(InsuranceChannelActivity.this,LoginActivity.class);
                    startActivityForResult(intent,0);
                }
                else{
                    Intent intent=new Intent(InsuranceChannelActivity.this,PriceTrialCoverageActivity.class);
                    startActivity(intent);
                }
            }
            else if(daxiang.equals("学生住院险")){
                if(sp.getString("channelUserKey","").equals("")||sp.getString("userId","").equals("")){
                    Intent intent=new Intent(InsuranceChannelActivity.this,LoginActivity.class);
                    startActivityForResult(intent,0);
                }
                else{
                    Intent intent=new Intent(InsuranceChannelActivity.this,PolicyProductDetailActivity.class);
                    // Extras come from preferences under productid, price and peoridmonth and are
                    // sent as productId, price and periodInMonth; unset values are passed as "".
                    intent.putExtra("productId",sp.getString("productid",""));
                    intent.putExtra("price",sp.getString("price",""));
                    intent.putExtra("periodInMonth",sp.getString("peoridmonth",""));
                    startActivity(intent);
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.sharebtn:
                // The board lists only the two WeChat targets; tapping one builds the share
                // content for that platform inside the callback.
                ShareAction action = new ShareAction(this).setDisplayList( SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        StringBuilder builder=new StringBuilder();
                        // The URL and title are read when a target is tapped, so the share
                        // reflects whatever page is showing at that moment.
                        String url=insurance_wb.getUrl()!=null?insurance_wb.getUrl():UrlConfig.bxpd;
                        // Only an exact match with the home URL gets the fixed product title; any
                        // other page uses the WebView's current title.
                        if(url.equals(UrlConfig.bxpd)){
                            builder.append("爱心人寿保险产品");
                        }
                        else{
                            builder.append(insurance_wb.getTitle());
                        }
                        // Every "app" in the URL becomes "wechat", so the shared link differs from
                        // the one loaded here. getUrl() can be null before any page loads, so the
                        // channel home page is used then.
                        UMWeb web = new UMWeb(url.replace("app","wechat"));
                        web.setTitle(builder.toString());//标题
                        web.setThumb(imagelocal);  //缩略图
                        web.setDescription("给您360度全面保障，让您和您的家庭生活更美好");//描述
                        // A second ShareAction sends the content straight to the chosen platform,
                        // reporting to shareListener.
                        new ShareAction(InsuranceChannelActivity.this).setPlatform(share_media)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    }
                });
                ShareBoardConfig config = new ShareBoardConfig();
                // Removes the background shape behind each board item.
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                action.open(config);
                break;

        }
    }

    /**
     * All four callbacks are empty, so share start, success, error and cancel produce no feedback.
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
}
