/*
 * Shows the clinic introduction screen: a web page at the top, an office grid below it, and a fee
 * bubble that opens a price dialog. onCreate records the screen size first. initView then sizes
 * both panels from it, loads the page, and asks the presenter for offices while a wait dialog is
 * shown. initprice separately fetches the fee text and builds the dialog. The ScrollView ignores
 * touch, so the only way between panels is tapping the header, which toggles iscanup, hides or
 * shows the page and scrolls to the bottom or top. The presenter answers through
 * executeHisOfficeList or showOfficeFailMsg, and both close the wait dialog.
 */
package com.bralario.aihealth.activity.health;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.HisOfficeAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.MyGridView;
import com.bralario.aihealth.customview.StandardOfTariffDialog;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.HisOffice;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.office.HisOfficePresenter;
import com.bralario.aihealth.presenter.office.HisOfficePresenterImpl;
import com.bralario.aihealth.viewInterface.office.HisOfficeView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康门诊介绍
 */
public class HealthMenzhenIntroductionActivity extends BaseActivity implements View.OnClickListener, HisOfficeView {
    private LinearLayout health_checkinfo_ll,health_keczxx_ll; //点击箭头显示隐藏的父LinearLayout
    /**
     * True while the web page is shown and the ScrollView rests at the top; each header tap flips
     * it.
     */
    private boolean iscanup = true; //介绍网页当前是否显示

    private ScrollView health_sv;
    private RelativeLayout health_firstView_rl;

    /**
     * Display size in pixels, filled in onCreate before initView, which needs it for the panel
     * heights and for the scroll target.
     */
    private int height, width;
    private MyGridView office_gridView;
    private HisOfficeAdapter adapter;
    private List<HisOffice> hisOfficeList = new ArrayList<>();

    private HisOfficePresenter presenter;

    private WaitDialog waitDialog;

    private ImageView back_btn;
    private TextView top_title;

    private WebView zs_introduce_h5;

    private TextView zlzfbz_tv;//最下方显示金额的tv标题
    /**
     * Stays null until the fee request succeeds and parses, which is why the fee bubble's click
     * checks it first.
     */
    private StandardOfTariffDialog dialog;  //价格标准弹窗
    private SharedPreferences sp;//用户id
    private String hisFees;//费用说明
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wait dialog and presenter are created before initView, since initView shows the
        // dialog and calls the presenter.
        waitDialog = new WaitDialog(this, "");
        presenter = new HisOfficePresenterImpl(this);
        setContentView(R.layout.activity_health_menzhen_introduction);
        // The config preferences supply the userId that configParams sends as customerId.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        zlzfbz_tv = (TextView) findViewById(R.id.zlzfbz_tv);
        zlzfbz_tv.setOnClickListener(this);
        initView();
        initprice();
    }
    //气泡内的价格标准信息
    private void initprice(){
        // Only the String success path does any work; the byte, stream and failure callbacks are
        // empty, so a failed request leaves dialog null and the fee bubble does nothing.
        OkHttpNetTask.ResultCallback resultCallback=new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response){
                try {
                    JSONObject resultObj = new JSONObject(response);
                    JSONObject jo=new ResultParser().parse(resultObj).getResult();
                    // The server text carries the two characters backslash and n; replacing them
                    // with a real newline lets the TextView break lines between fee items.
                    hisFees = jo.getString("fees").replace("\\n","\n");
                    // The dialog's content view is inflated here and passed to
                    // StandardOfTariffDialog, so the close icon listener is attached to a view
                    // inside that same dialog.
                    View priceView = LayoutInflater.from(HealthMenzhenIntroductionActivity.this).inflate(R.layout.standardoftariffdialog_layout, null);
                    TextView zlf_tv = (TextView) priceView.findViewById(R.id.zlf_tv);
                    TextView fees_title_tv = (TextView) priceView.findViewById(R.id.fees_title_tv);

                    zlf_tv.setText(hisFees);
                    fees_title_tv.setText(jo.getString("feeTitle"));
                    ImageView zszlzf_close = (ImageView) priceView.findViewById(R.id.zszlzf_close);
                    dialog = new StandardOfTariffDialog(HealthMenzhenIntroductionActivity.this, priceView,
                            R.style.standardoftariffdialog);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    zszlzf_close.setOnClickListener(new View.OnClickListener() {//关闭弹窗的监听
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onSuccess(byte[] response) {}
            @Override
            public void onSuccess(InputStream inputStream) {}
            @Override
            public void onFailure(Exception e) {}
        };
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "his/fee/get_v_202", configParams(), resultCallback);
    }

    private JSONObject configParams() {//参数map
        JSONObject params = new JSONObject();
        try {
            // A missing userId sends an empty string rather than leaving the field out.
            params.put("customerId", sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn.setOnClickListener(this);
        top_title.setText("诊所介绍");
        // Both animations are loaded once and reused on every header toggle.
        animationSet_out = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.keshi_webview_out);
        animationSet_in = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.keshi_webview_in);

        health_checkinfo_ll = (LinearLayout) findViewById(R.id.health_checkinfo_ll);
        health_checkinfo_ll.setOnClickListener(this);

        health_keczxx_ll = (LinearLayout)findViewById(R.id.health_keczxx_ll);
        health_sv = (ScrollView) findViewById(R.id.health_sv);
        health_firstView_rl = (RelativeLayout) findViewById(R.id.health_firstView_rl);
        office_gridView = (MyGridView) findViewById(R.id.office_gridView);

        // Consuming every touch blocks manual scrolling, so the position changes only through
        // smoothScrollTo in onClick.
        health_sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回true，禁止手动滑动
                return true;
            }
        });

        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        //系统状态栏高度
        int StatusBar = outRect.top;
        //中间的子模块高度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED in both directions gives the header's natural height even
        // though it has not been laid out yet.
        health_checkinfo_ll.measure(w, h);
        int upH = health_checkinfo_ll.getMeasuredHeight();
        //高度 = 屏幕高度 - 中间子模块 - 状态栏 - 固定偏移
        LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(width, height - upH - StatusBar - dip2px(this, 45));
        health_firstView_rl.setLayoutParams(rl_params);

        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(width, height - upH - StatusBar - dip2px(this, 90));
        health_keczxx_ll.setLayoutParams(ll_params);

        zs_introduce_h5 = (WebView) findViewById(R.id.zs_introduce_h5);
        WebSettings settings = zs_introduce_h5.getSettings();
        // 如果访问的页面中要想执行Javascript
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); // 支持缩放
        settings.setDomStorageEnabled(true);
        // File access is off, while JavaScript and DOM storage stay on for the remote page.
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);

        zs_introduce_h5.requestFocus();
        // With wide viewport enabled, overview mode starts the page zoomed out to fit the screen
        // width.
        zs_introduce_h5.getSettings().setLoadWithOverviewMode(true);
        zs_introduce_h5.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        zs_introduce_h5.loadUrl(UrlConfig.zs_introduce);

        zs_introduce_h5.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //覆盖WebView默认通过第三方或者是系统浏览器打开网页的行为，使网页用WebView打开
                view.loadUrl(url);
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                return true;
            }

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

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书错误时取消加载
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

        zs_introduce_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Once the page reports its title, it replaces the fixed 诊所介绍 text set above.
                if (title != null) {
                    top_title.setText(title + "");
                }
            }
        });

        // The adapter receives hisOfficeList, the same list that executeHisOfficeList appends to
        // before calling notifyDataSetChanged.
        adapter = new HisOfficeAdapter(HealthMenzhenIntroductionActivity.this, hisOfficeList, 2, "");
        office_gridView.setAdapter(adapter);

        if (!waitDialog.isshowing()) {
            waitDialog.showDialog();
        }
        // An empty JSON object is sent as the request; the reply comes back through
        // executeHisOfficeList or showOfficeFailMsg.
        presenter.getHisOfficeList(new JSONObject());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.health_checkinfo_ll:
                if (iscanup) {
                    zs_introduce_h5.startAnimation(animationSet_out);
                    zs_introduce_h5.setVisibility(View.GONE);
                    // 以下是ScrollView滚动到底部
                    health_sv.setSmoothScrollingEnabled(true);
                    // Scrolling by the full screen height goes past the content, and ScrollView
                    // clamps it to the bottom, which brings the office grid into view.
                    health_sv.smoothScrollTo(0, height);
                    iscanup = false;
                } else {
                    zs_introduce_h5.startAnimation(animationSet_in);
                    zs_introduce_h5.setVisibility(View.VISIBLE);
                    iscanup = true;
                    health_sv.setSmoothScrollingEnabled(true);
                    // Returning to offset 0 shows the web page again at the top.
                    health_sv.smoothScrollTo(0, 0);
                }
                break;
            case R.id.zlzfbz_tv://最下方显示的金额气泡
                //价格信息加载完成后弹窗才存在
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Rounds by adding 0.5 before truncating: 45dp at density 1.5 is 67.5 + 0.5 = 68 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Assigned in initView and used only by the header toggle in onClick.
     */
    private AnimationSet animationSet_in, animationSet_out;

    @Override
    public void executeHisOfficeList(String data) {
        // The wait dialog is closed before parsing, so it also goes away if parsing fails.
        if (waitDialog.isshowing()) {
            waitDialog.dismissDialog();
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            List<HisOffice> officeList = new ArrayList<>();
            // Gson maps each array element to HisOffice through its JSON text, matching keys to
            // field names.
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject hisOfficeJsonObject = (JSONObject) jsonArray.get(j);
                Gson gson = new Gson();
                HisOffice hisOffice = gson.fromJson(hisOfficeJsonObject.toString(), HisOffice.class);
                // Entries are appended to the existing list, so a second call would add to what is
                // already shown.
                hisOfficeList.add(hisOffice);
            }

            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOfficeFailMsg(String msg) {
        if (waitDialog.isshowing()) {
            waitDialog.dismissDialog();
        }
        // The presenter's message is shown as it is, and the grid stays empty.
        Toast.makeText(HealthMenzhenIntroductionActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 友盟统计-页面统计--页面名称--诊所介绍
         */
        MobclickAgent.onPageStart("clinic_information");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 友盟统计-页面统计--页面名称--诊所介绍
         */
        MobclickAgent.onPageEnd("clinic_information");
        MobclickAgent.onPause(this);
    }
}
