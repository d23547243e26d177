package com.bralario.aihealth.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.OpenScreenAdvertising.ImageLoadManager;
import com.bralario.aihealth.activity.fragment.DiscoverFragment;
import com.bralario.aihealth.activity.fragment.HealthFragment;
import com.bralario.aihealth.activity.fragment.ProductPageFragment;
import com.bralario.aihealth.activity.fragment.UserFragment;
import com.bralario.aihealth.activity.livechat.userinfo.ITCUserInfoMgrListener;
import com.bralario.aihealth.activity.livechat.userinfo.TCUserInfoMgr;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.BaoxianData;
import com.bralario.aihealth.javabean.HomeIconsBean;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.baoxian.BaoxianPresenter;
import com.bralario.aihealth.presenter.baoxian.BaoxianPresenterImpl;
import com.bralario.aihealth.presenter.mainactivity.HomepageIconsPresenter;
import com.bralario.aihealth.presenter.mainactivity.HomepageIconsPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.PushUtil;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.baoxian.BaoxianView;
import com.bralario.aihealth.viewInterface.mainactivity.HomepageIconsView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMUserStatusListener;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.MessageEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.presentation.presenter.SplashPresenter;
import com.tencent.qcloud.presentation.viewfeatures.SplashView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, ResultView,BaoxianView,
        Observer, HomepageIconsView, SplashView, TIMCallBack {

    private RelativeLayout bottom_discovery, bottom_health, bottom_usercenter;
    private LinearLayout bottom_home;
    private TextView home_tv, discovery_tv, health_tv, usercenter_tv;
    private ImageView home_iv, discovery_iv, health_iv, usercenter_iv;
    private View health_count_view, user_count_view;
    private Fragment mContent;
    private Bundle bundle = new Bundle();
    private boolean isJump = false;
    private ProductPageFragment productPageFragment;
    private HealthFragment healthHomePageFragment;
    private DiscoverFragment discoverFragment;
    private UserFragment userfrg;
    /** Known only inside this process: the app's own push handlers put it in a push intent, so that
     *  the screen such an intent names opens only for them. */
    public static final String PUSH_TOKEN = UUID.randomUUID().toString();
    private SharedPreferences sp;
    private ResultPresenter presenter;
    private BaoxianPresenter baoxianPresenter;
    private HomepageIconsPresenter Iconspresenter;
    private SplashPresenter splashPresenter;
    private ToastUtils mToast;
    private Intent dataIntent;
    private ImageLoadManager imageLoadManager;

    private int selectedType = 1;
    private ArrayList<HomeIconsBean.EhrIconsResponse> MeausIcons = new ArrayList<HomeIconsBean.EhrIconsResponse>();
    private ArrayList<HomeIconsBean.EhrIconsResponse> Icons = new ArrayList<HomeIconsBean.EhrIconsResponse>();
    private String isMenusOpen = "N";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config",
                Context.MODE_PRIVATE);
        MessageEvent.getInstance().addObserver(this);
        baoxianPresenter = new BaoxianPresenterImpl(this);
        presenter = new ResultPresenterImpl(this);
        setContentView(R.layout.activity_main);
        imageLoadManager = ImageLoadManager.getInstance(this);
        dataIntent = getIntent();
        String action = dataIntent.getAction();
        if (action != null && Intent.ACTION_VIEW.equals(action)) {
            Uri uri = dataIntent.getData();
            Intent intent = new Intent(this, InviteWebActivity.class);
            intent.putExtra("invitationCode", uri.getQueryParameter("invitationCode"));
            startActivity(intent);
        } else if (action != null && "push_openactivity".equals(action) && PUSH_TOKEN.equals(dataIntent.getStringExtra("pushToken"))) {
            if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
                if (dataIntent.hasExtra("Activity")) {
                    if (!dataIntent.getStringExtra("Activity").equals("") && !dataIntent.getStringExtra("Activity").equals(null)) {
                        try {
                            Set<String> keys = dataIntent.getExtras().keySet();
                            Intent intent = new Intent(this, Class.forName(dataIntent.getStringExtra("Activity")));
                            Iterator<String> iterator = keys.iterator();
                            while(iterator.hasNext()){
                                String key = iterator.next();
                                intent.putExtra(key, dataIntent.getStringExtra(key));
                            }
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (dataIntent.hasExtra("activity")) {
                    String activity = dataIntent.getStringExtra("activity");
                    if (!activity.equals("") && !activity.equals(null)) {
                        try {
                            Set<String> keys = dataIntent.getExtras().keySet();
                            Intent intent = new Intent(this, Class.forName(dataIntent.getStringExtra("activity")));
                            Iterator<String> iterator = keys.iterator();
                            while(iterator.hasNext()){
                                String key = iterator.next();
                                intent.putExtra(key, dataIntent.getStringExtra(key));
                            }
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {

                dataIntent.setClass(this, LoginActivity.class);
                startActivity(dataIntent);
            }
        }
        if (!sp.getString("userId", "").equals("")) {
            presenter.getResult(2, UrlConfig.AIServiceUrl_able + "ableHealth/index/overview", configParams());
        }
        getBaoxianData();
        initUI();
        mToast = new ToastUtils(this);

        if (savedInstanceState == null) {
            if (productPageFragment == null) {
                productPageFragment = new ProductPageFragment();
            }
            bundle.putString("text", "1");
            productPageFragment.setArguments(bundle);
            mContent = productPageFragment;
            getSupportFragmentManager().beginTransaction().add(R.id.content_layout, productPageFragment).commit();
        }
        //版本更新

        presenter.getResult(4, UrlConfig.AIServiceUrl + "app/version/query", configVersionParams());
        presenter.getResult(5, UrlConfig.AIServiceUrl + "view/config/get", new JSONObject());


        splashPresenter = new SplashPresenter(this);
        if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
            splashPresenter.start();

        }
        OkHttpNetTask.get(UrlConfig.AIServiceUrl + "view/screen/get", new JSONObject(), new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    String url = new JSONObject(response).getJSONObject("data").getString("imgUrl");
                    if (!sp.getString("advUrl", "").equals("") && !sp.getString("advUrl", "").equals(url)) {
                        imageLoadManager.removeLruCache(ImageLoadManager.hashKeyForDisk(sp.getString("advUrl", "")));
                        imageLoadManager.removeDiskCache(ImageLoadManager.hashKeyForDisk(sp.getString("advUrl", "")));
                        imageLoadManager.downAdv(url);
                    } else if (!imageLoadManager.isCache(sp.getString("advUrl", ""))) {
                        imageLoadManager.downAdv(url);
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("advUrl",url);
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    private void initIconsData() {
        Iconspresenter = new HomepageIconsPresenterImpl(this, this);
        Iconspresenter.GetHomepageIconsPresenter();
    }

    private void initUI() {
        bottom_home = (LinearLayout) findViewById(R.id.bottom_home);
        bottom_discovery = (RelativeLayout) findViewById(R.id.bottom_discovery);
        bottom_health = (RelativeLayout) findViewById(R.id.bottom_health);
        bottom_usercenter = (RelativeLayout) findViewById(R.id.bottom_usercenter);

        home_tv = (TextView) findViewById(R.id.home_tv);
        discovery_tv = (TextView) findViewById(R.id.discovery_tv);
        health_tv = (TextView) findViewById(R.id.health_tv);
        usercenter_tv = (TextView) findViewById(R.id.usercenter_tv);

        home_iv = (ImageView) findViewById(R.id.home_iv);
        discovery_iv = (ImageView) findViewById(R.id.discovery_iv);
        health_iv = (ImageView) findViewById(R.id.health_iv);
        usercenter_iv = (ImageView) findViewById(R.id.usercenter_iv);

        health_count_view = (View) findViewById(R.id.health_count_view);
        user_count_view = (View) findViewById(R.id.user_count_view);

        bottom_home.setOnClickListener(this);
        bottom_discovery.setOnClickListener(this);
        bottom_health.setOnClickListener(this);
        bottom_usercenter.setOnClickListener(this);
    }

    private void getBaoxianData() {
        JSONObject json = new JSONObject();
        try {
            json.put("groupPolicyId", 2000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        baoxianPresenter.getBaoxianList(json);
    }

    private JSONObject configParams() {
        JSONObject json = new JSONObject();
        //当前登录用户
        try {
            json.put("customerId",sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    private JSONObject configVersionParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("typeId", "2");
            json.put("currentVersion", getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if(getIntent().getStringExtra("ToFragment") != null && getIntent().getStringExtra("ToFragment").equals("3")){
            selectedType = 3;
            if (healthHomePageFragment == null) {
                healthHomePageFragment = new HealthFragment();
            }
            isJump = false;
            if (isMenusOpen.equals("Y")){
                Glide.with(this).load(MeausIcons.get(0).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.index_unselected).into(home_iv);
                home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                Glide.with(this).load(MeausIcons.get(1).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.health_selected).into(health_iv);
                health_tv.setTextColor(getResources().getColor(R.color.main_color));
                Glide.with(this).load(MeausIcons.get(2).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.dicovery_unselected).into(discovery_iv);
                discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                Glide.with(this).load(MeausIcons.get(3).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.customer_unselected).into(usercenter_iv);
                usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
            }else {
                home_iv.setImageResource(R.drawable.index_unselected);
                home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                discovery_iv.setImageResource(R.drawable.dicovery_unselected);
                discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                health_iv.setImageResource(R.drawable.health_selected);
                health_tv.setTextColor(getResources().getColor(R.color.main_color));
                usercenter_iv.setImageResource(R.drawable.customer_unselected);
                usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
            }
            switchContent_keep(mContent, healthHomePageFragment, 3);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mContent != null) {
            getSupportFragmentManager().putFragment(outState, "fragment", mContent);
        }
        outState.putInt("selected", selectedType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
            selectedType = savedInstanceState.getInt("selected");
            switch (selectedType) {
                case 1:
                    //切换到主页
                    if(isMenusOpen.equals("Y")){
                        HomeIconHigh();
                    }else {
                        home_iv.setImageResource(R.drawable.index_selected);
                        home_tv.setTextColor(getResources().getColor(R.color.main_color));
                        discovery_iv.setImageResource(R.drawable.dicovery_unselected);
                        discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        health_iv.setImageResource(R.drawable.health_unselected);
                        health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        usercenter_iv.setImageResource(R.drawable.customer_unselected);
                        usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    }

                    break;
                case 2:
                    //切换到发现
                    if (sp.getInt("unReadHealthRecordCount", 0) != 0) {
                        health_count_view.setVisibility(View.VISIBLE);
                    } else {
                        health_count_view.setVisibility(View.GONE);
                    }
                    if (sp.getInt("unReadMessageRecordCount", 0) != 0) {
                        user_count_view.setVisibility(View.VISIBLE);
                    } else {
                        user_count_view.setVisibility(View.GONE);
                    }
                    if(isMenusOpen.equals("Y")){
                        DiscoveryIconHigh();
                    }else {
                        home_iv.setImageResource(R.drawable.index_unselected);
                        home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        discovery_iv.setImageResource(R.drawable.dicovery_selected);
                        discovery_tv.setTextColor(getResources().getColor(R.color.main_color));
                        health_iv.setImageResource(R.drawable.health_unselected);
                        health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        usercenter_iv.setImageResource(R.drawable.customer_unselected);
                        usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    }

                    break;
                case 3:
                    //切换到健康
                    SharedPreferences.Editor healthEditor = sp.edit();
                    healthEditor.putInt("unReadHealthRecordCount", 0);
                    healthEditor.commit();
                    if (sp.getInt("unReadHealthRecordCount", 0) != 0) {
                        health_count_view.setVisibility(View.VISIBLE);
                    } else {
                        health_count_view.setVisibility(View.GONE);
                    }
                    if (sp.getInt("unReadMessageRecordCount", 0) != 0) {
                        user_count_view.setVisibility(View.VISIBLE);
                    } else {
                        user_count_view.setVisibility(View.GONE);
                    }
                    selectedType = 3;
                    if(isMenusOpen.equals("Y")){
                        HealthIconHige();
                    }else {
                        home_iv.setImageResource(R.drawable.index_unselected);
                        home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        discovery_iv.setImageResource(R.drawable.dicovery_unselected);
                        discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        health_iv.setImageResource(R.drawable.health_selected);
                        health_tv.setTextColor(getResources().getColor(R.color.main_color));
                        usercenter_iv.setImageResource(R.drawable.customer_unselected);
                        usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    }

                    break;
                case 4:
                    //切换到个人
                    if (sp.getInt("unReadHealthRecordCount", 0) != 0) {
                        health_count_view.setVisibility(View.VISIBLE);
                    } else {
                        health_count_view.setVisibility(View.GONE);
                    }
                    user_count_view.setVisibility(View.GONE);
                    if(isMenusOpen.equals("Y")){
                        UserCenterIconHigh();
                    }else {
                        home_iv.setImageResource(R.drawable.index_unselected);
                        home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        discovery_iv.setImageResource(R.drawable.dicovery_unselected);
                        discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        health_iv.setImageResource(R.drawable.health_unselected);
                        health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                        usercenter_iv.setImageResource(R.drawable.customer_selected);
                        usercenter_tv.setTextColor(getResources().getColor(R.color.main_color));
                    }

                    break;
            }
        }
    }
    //主页Icon高亮
    private void HomeIconHigh() {
            Glide.with(this).load(MeausIcons.get(0).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.index_selected).into(home_iv);
            home_tv.setTextColor(getResources().getColor(R.color.main_color));
            Glide.with(this).load(MeausIcons.get(1).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.health_unselected).into(health_iv);
            health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
            Glide.with(this).load(MeausIcons.get(2).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.dicovery_unselected).into(discovery_iv);
            discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
            Glide.with(this).load(MeausIcons.get(3).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.customer_unselected).into(usercenter_iv);
            usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
    }

    private void HealthIconHige() {
        Glide.with(this).load(MeausIcons.get(0).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.index_unselected).into(home_iv);
        home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
        Glide.with(this).load(MeausIcons.get(2).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.dicovery_unselected).into(discovery_iv);
        discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
        Glide.with(this).load(MeausIcons.get(1).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.health_selected).into(health_iv);
        health_tv.setTextColor(getResources().getColor(R.color.main_color));
        Glide.with(this).load(MeausIcons.get(3).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.customer_unselected).into(usercenter_iv);
        usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));

    }

    private void DiscoveryIconHigh() {
        Glide.with(this).load(MeausIcons.get(0).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.index_unselected).into(home_iv);
        home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
        Glide.with(this).load(MeausIcons.get(2).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.dicovery_selected).into(discovery_iv);
        discovery_tv.setTextColor(getResources().getColor(R.color.main_color));
        Glide.with(this).load(MeausIcons.get(1).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.health_unselected).into(health_iv);
        health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
        Glide.with(this).load(MeausIcons.get(3).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.customer_unselected).into(usercenter_iv);
        usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));

    }

    private void UserCenterIconHigh() {
        Glide.with(this).load(MeausIcons.get(0).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.index_unselected).into(home_iv);
        home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
        Glide.with(this).load(MeausIcons.get(2).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.dicovery_unselected).into(discovery_iv);
        discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
        Glide.with(this).load(MeausIcons.get(1).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.health_unselected).into(health_iv);
        health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
        Glide.with(this).load(MeausIcons.get(3).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.customer_selected).into(usercenter_iv);
        usercenter_tv.setTextColor(getResources().getColor(R.color.main_color));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //表示按返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isJump) {
            if (productPageFragment == null) {
                productPageFragment = new ProductPageFragment();
            }
            if(isMenusOpen.equals("Y")){
                Glide.with(this).load(MeausIcons.get(0).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.index_selected).into(home_iv);
                home_tv.setTextColor(getResources().getColor(R.color.main_color));
                Glide.with(this).load(MeausIcons.get(1).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.health_unselected).into(health_iv);
                health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                Glide.with(this).load(MeausIcons.get(2).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.dicovery_unselected).into(discovery_iv);
                discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                Glide.with(this).load(MeausIcons.get(3).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.customer_unselected).into(usercenter_iv);
                usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
            }else {
                home_iv.setImageResource(R.drawable.index_selected);
                home_tv.setTextColor(getResources().getColor(R.color.main_color));
                discovery_iv.setImageResource(R.drawable.dicovery_unselected);
                discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                health_iv.setImageResource(R.drawable.health_unselected);
                health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                usercenter_iv.setImageResource(R.drawable.customer_unselected);
                usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
            }

            switchContent_keep(mContent, productPageFragment, 1);
            isJump = false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_discovery:
                if (sp.getInt("unReadHealthRecordCount", 0) != 0) {
                    health_count_view.setVisibility(View.VISIBLE);
                } else {
                    health_count_view.setVisibility(View.GONE);
                }
                if (sp.getInt("unReadMessageRecordCount", 0) != 0) {
                    user_count_view.setVisibility(View.VISIBLE);
                } else {
                    user_count_view.setVisibility(View.GONE);
                }
                selectedType = 2;
                if (discoverFragment == null) {
                    discoverFragment = DiscoverFragment.newInstance("discover");
                }
                isJump = false;
                if(isMenusOpen.equals("Y")){
                    DiscoveryIconHigh();
                }else {
                    home_iv.setImageResource(R.drawable.index_unselected);
                    home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    discovery_iv.setImageResource(R.drawable.dicovery_selected);
                    discovery_tv.setTextColor(getResources().getColor(R.color.main_color));
                    health_iv.setImageResource(R.drawable.health_unselected);
                    health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    usercenter_iv.setImageResource(R.drawable.customer_unselected);
                    usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                }
                switchContent_keep(mContent, discoverFragment, 2);
                break;
            case R.id.bottom_health:
                SharedPreferences.Editor healthEditor = sp.edit();
                healthEditor.putInt("unReadHealthRecordCount", 0);
                healthEditor.commit();
                if (sp.getInt("unReadHealthRecordCount", 0) != 0) {
                    health_count_view.setVisibility(View.VISIBLE);
                } else {
                    health_count_view.setVisibility(View.GONE);
                }
                if (sp.getInt("unReadMessageRecordCount", 0) != 0) {
                    user_count_view.setVisibility(View.VISIBLE);
                } else {
                    user_count_view.setVisibility(View.GONE);
                }
                selectedType = 3;
                if (healthHomePageFragment == null) {
                    healthHomePageFragment = new HealthFragment();
                }
                isJump = false;
                if(isMenusOpen.equals("Y")){
                    HealthIconHige();
                }else {
                    home_iv.setImageResource(R.drawable.index_unselected);
                    home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    discovery_iv.setImageResource(R.drawable.dicovery_unselected);
                    discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    health_iv.setImageResource(R.drawable.health_selected);
                    health_tv.setTextColor(getResources().getColor(R.color.main_color));
                    usercenter_iv.setImageResource(R.drawable.customer_unselected);
                    usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                }
                switchContent_keep(mContent, healthHomePageFragment, 3);
                break;
            case R.id.bottom_home:
                selectedType = 1;
                if (productPageFragment == null) {
                    productPageFragment = ProductPageFragment.newInstance("index");
                }
                isJump = false;
                if(isMenusOpen.equals("Y")){
                    HomeIconHigh();
                }else {
                    home_iv.setImageResource(R.drawable.index_selected);
                    home_tv.setTextColor(getResources().getColor(R.color.main_color));
                    discovery_iv.setImageResource(R.drawable.dicovery_unselected);
                    discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    health_iv.setImageResource(R.drawable.health_unselected);
                    health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    usercenter_iv.setImageResource(R.drawable.customer_unselected);
                    usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                }
                switchContent_keep(mContent, productPageFragment, 1);
                break;
            case R.id.bottom_usercenter:
                if (sp.getInt("unReadHealthRecordCount", 0) != 0) {
                    health_count_view.setVisibility(View.VISIBLE);
                } else {
                    health_count_view.setVisibility(View.GONE);
                }
                user_count_view.setVisibility(View.GONE);
                selectedType = 4;
                if (userfrg == null) {
                    userfrg = UserFragment.newInstance("user");
                }
                isJump = false;
                if(isMenusOpen.equals("Y")){
                    UserCenterIconHigh();
                }else {
                    home_iv.setImageResource(R.drawable.index_unselected);
                    home_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    discovery_iv.setImageResource(R.drawable.dicovery_unselected);
                    discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    health_iv.setImageResource(R.drawable.health_unselected);
                    health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                    usercenter_iv.setImageResource(R.drawable.customer_selected);
                    usercenter_tv.setTextColor(getResources().getColor(R.color.main_color));
                }
                switchContent_keep(mContent, userfrg, 4);
                break;
            default:
                break;
        }

    }

    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        transaction
                .replace(R.id.content_layout, fragment).commit();
    }

    /**
     * 替换Fragment,保存到内存中
     *
     * @param from        隐藏
     * @param to          显示
     * @param fragmentNum
     */
    public void switchContent_keep(Fragment from, Fragment to, int fragmentNum) {
        if (from != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                bundle.putString("text", fragmentNum + "");
                to.setArguments(bundle);
                transaction.hide(from).add(R.id.content_layout, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    @Override
    public void executeResult(JSONObject result, int reason) {
        //版本更新
        if (reason == 4) {
            try {
                String versionCode = result.getString("latestVersion");
                final String isForceUpdate = result.getString("isForceUpdate");
                final String url = result.getString("downloadUrl");
                String desc = result.getString("desc");
                if (desc.equals("")){
                    desc = "亲,有新版本可以更新了";
                }
                if (versionCode != null && !versionCode.equals("null") && VersionInfoActivity.compareVersions(versionCode, getVersionName()) > 0) {
                    final VerticalDialog dialog = new VerticalDialog(MainActivity.this);
                    dialog.setTitle("版本更新", getResources().getColor(R.color.text_color_3), 0);
                    dialog.setMessage(desc.replaceAll("\\\\n","\n"), 0);
                    dialog.setPositiveButton("退出", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (isForceUpdate.equals("Y")) {
                                finish();
                            } else if (isForceUpdate.equals("N")) {
                                dialogInterface.dismiss();
                            }
                        }
                    });

                    dialog.setNegativeButton("前往", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri content_url = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reason == 5) {
            sp.edit().putString("uiConfig", result.toString()).commit();
        } else {
            SharedPreferences.Editor healthEditor = sp.edit();
            try {
                healthEditor.putInt("seekHelpCount", result.getInt("seekHelpCount"));
                healthEditor.putInt("unReadHealthRecordCount", result.getInt("unReadHealthRecordCount"));
                healthEditor.putInt("unReadMessageRecordCount", result.getInt("unReadMessageRecordCount"));
                healthEditor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (sp.getInt("unReadHealthRecordCount", 0) != 0) {
                health_count_view.setVisibility(View.VISIBLE);
            } else {
                health_count_view.setVisibility(View.GONE);
            }
            if (sp.getInt("unReadMessageRecordCount", 0) != 0) {
                user_count_view.setVisibility(View.VISIBLE);
            } else {
                user_count_view.setVisibility(View.GONE);
            }
        }
    }

    // 版本名
    public String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void addBaoxian(List<BaoxianData> data) {
        SharedPreferences.Editor healthEditor = sp.edit();
        healthEditor.putString("productid", String.valueOf(data.get(0).getId()));
        healthEditor.putString("price", String.valueOf(data.get(0).getPrice()));
        healthEditor.putString("peoridmonth", String.valueOf(data.get(0).getPeriodInMonth()));
        healthEditor.commit();
    }


    private int getUnReadNum() {
        int num = 0;
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversionList();
        for (TIMConversation conversation : conversationList) {
            if (conversation.getType() == TIMConversationType.System) {
                continue;
            }
            num += conversation.getUnreadMessageNum();
        }
        return num;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageEvent) {
            TIMMessage message = (TIMMessage) arg;
            if (message != null) {
                TIMElem elem = message.getElement(0);
                if (elem.getType() == TIMElemType.Custom) {
                    TIMCustomElem e = (TIMCustomElem) elem;
                    String data = new String(e.getData());
                    try {
                        JSONObject json = new JSONObject(data);
                        if (json.has("msgType") && json.getString("msgType").equals("receiveTreatment")) {
                            //问诊消息打开咨询消息
                            MyApplication.gotoChat(this, json);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onSuccessGetHomepageIcons(String result) {
        Log.d("首页菜单图标数据", result);
        HomeIconsBean iconsBean = new Gson().fromJson(result, HomeIconsBean.class);
        isMenusOpen = iconsBean.getData().getIsMenusOpen();
        if (iconsBean.getData().getIsMenusOpen().equals("Y")) {
            if (iconsBean.getData().getMenus() != null && iconsBean.getData().getMenus().size() != 0) {
                MeausIcons.clear();
                MeausIcons.addAll(iconsBean.getData().getMenus());
                Glide.with(this).load(MeausIcons.get(0).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.index_selected).into(home_iv);
                home_tv.setTextColor(getResources().getColor(R.color.main_color));
                Glide.with(this).load(MeausIcons.get(1).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.health_unselected).into(health_iv);
                health_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                Glide.with(this).load(MeausIcons.get(2).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.dicovery_unselected).into(discovery_iv);
                discovery_tv.setTextColor(getResources().getColor(R.color.text_color_4));
                Glide.with(this).load(MeausIcons.get(3).getDarkUrl()).asBitmap().centerCrop().placeholder(R.drawable.customer_unselected).into(usercenter_iv);
                usercenter_tv.setTextColor(getResources().getColor(R.color.text_color_4));
            }
        }
    }

    @Override
    public void onFailureGetHomepageIcons(String errorMsg) {
        Log.d("首页菜单图标数据", errorMsg);
        mToast.settext("获取图标" + errorMsg);
    }

    @Override
    public void onError(int code, String desc) {
        switch (code) {
            case 6200:
                Toast.makeText(this, getString(R.string.login_error_timeout), Toast.LENGTH_SHORT).show();
                break;
            case 6208:
                Toast.makeText(this, getString(R.string.kick_logout), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }


    @Override
    public void showLoadFailMsg() {
    }

    @Override
    public void showLoadFailMsg(String errorMsg) {
    }

    @Override
    public boolean isUserLogin() {
        return false;
    }

    @Override
    public void navToHome() {
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
            }

            @Override
            public void onUserSigExpired() {
            }
        });
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int code, String desc) {
            }

            @Override
            public void onWifiNeedAuth(String name) {
            }
        });
        RefreshEvent.getInstance();
        FriendshipEvent.getInstance().init();
        GroupEvent.getInstance().init();
        MessageEvent.getInstance();
        LoginBusiness.loginIm(sp.getString("userId",""), sp.getString("usersign", ""), this);
    }

    private boolean shouldMiInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void navToLogin() {

    }

    @Override
    public void onLoginFailure(String error) {

    }

    @Override
    public void onSuccess() {
        PushUtil.getInstance();
        MessageEvent.getInstance();
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(false);
        settings.setC2cMsgRemindSound(Uri.parse("android.resource://" +
                getPackageName() + "/" + R.raw.shake_match));
        settings.setGroupMsgRemindSound(Uri.parse("android.resource://" +
                getPackageName() + "/" + R.raw.shake_match));
        TIMManager.getInstance().configOfflinePushSettings(settings);
        String deviceMan = Build.MANUFACTURER;
        TCUserInfoMgr.getInstance().setUserId(sp.getString("userId",""), new ITCUserInfoMgrListener() {
            @Override
            public void OnSetUserInfo(int ret, String reason) {
                if (ret != 0) {
                    Toast.makeText(getApplicationContext(), "设置 User ID 失败" + reason, Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void OnQueryUserInfo(int ret, String reason) {
            }
        });
    }
}
