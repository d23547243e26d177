/*
 * Builds a home screen out of several independent server requests and keeps it current. initData
 * starts these requests: the health archive (only when a userId is stored), the live list, the
 * carousel and ad list, either the card list or the user-activity feed, and the home icons. It is
 * called again on resume, pull-to-refresh, unhide, returning activity results and handler message
 * 3. Each presenter answers through one of the implemented view interfaces, and those callbacks
 * rebuild the carousel pages and dots, the ad list, the flipper, the card views or the live pager
 * in place. Shared state decides what taps do: the "config" preferences keys channelUserKey and
 * userId mark a logged-in user, healthArchData gates the doctor, report and archive entries, and
 * isWifi/isMobWifi, written by a connectivity receiver, choose how a live tap proceeds. The
 * carousel advances through mHandler message 1, which reschedules itself every 3000 ms.
 */
package com.bralario.aihealth.activity.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleCircleListActivity;
import com.bralario.aihealth.activity.AbleHomePageActivity;
import com.bralario.aihealth.activity.AddFamilerActivity;
import com.bralario.aihealth.activity.BasicHealthRecords;
import com.bralario.aihealth.activity.CreateBodyReportActivity;
import com.bralario.aihealth.activity.GoodLuckMotherActivity;
import com.bralario.aihealth.activity.HealthBigKaActivity;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.OnlineActivity;
import com.bralario.aihealth.activity.PolicyProductDetailActivity;
import com.bralario.aihealth.activity.ScrollAndAdWebViewActivity;
import com.bralario.aihealth.activity.UserDinamicsActivity;
import com.bralario.aihealth.activity.livechat.ExpertLiveBroadcast;
import com.bralario.aihealth.activity.livechat.VideoInfoDetailActivity;
import com.bralario.aihealth.activity.livechat.linkmic.TCLinkMicLivePlayActivity;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveInfo;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveListMgr;
import com.bralario.aihealth.activity.personalcomprehensivepay.InsuranceChannelActivity;
import com.bralario.aihealth.adapter.FirstADAdapter;
import com.bralario.aihealth.adapter.MyPostBitmapAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.BaseListView;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.FullyGridLayoutManager;
import com.bralario.aihealth.customview.HaveDoctorDialog;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.customview.VerticalPositiveDialog;
import com.bralario.aihealth.javabean.AdvertisingList;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.javabean.Comment;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.javabean.FirstUserDinamics;
import com.bralario.aihealth.javabean.HealthArch;
import com.bralario.aihealth.javabean.HomeIconsBean;
import com.bralario.aihealth.lib.pullableview.PullToRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.advertisinglist.AdvertisingListPresenterImpl;
import com.bralario.aihealth.presenter.card.CardPresenter;
import com.bralario.aihealth.presenter.card.CardPresenterImpl;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenter;
import com.bralario.aihealth.presenter.healtharch.HealthArchPresenterImpl;
import com.bralario.aihealth.presenter.mainactivity.HomepageIconsPresenter;
import com.bralario.aihealth.presenter.mainactivity.HomepageIconsPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.presenter.userdinamics.FirstUserDinamicsPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.advertisinglist.AdvertisingListView;
import com.bralario.aihealth.viewInterface.card.CardView;
import com.bralario.aihealth.viewInterface.healtharch.HealthArchView;
import com.bralario.aihealth.viewInterface.mainactivity.HomepageIconsView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bralario.aihealth.viewInterface.userdinamics.FirstUserDinamicsView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every presenter callback interface it is handed to, so each request in initData
 * answers back into this one object. The optional Handler from the constructor is used to post
 * message 1 from a carousel tap, and it is also passed to FirstADAdapter.
 */
@SuppressLint("ValidFragment")
public class ProductPageFragment extends Fragment implements AdvertisingListView, FirstUserDinamicsView, CardView, View.OnClickListener, PullableScrollView.OnScrollistener, PullToRefreshLayout.OnRefreshListener, ResultView, HealthArchView, HomepageIconsView {

    private AdvertisingListPresenterImpl presenter;//获取广告列表的Presenter
    private FirstUserDinamicsPresenterImpl FUDpresenter;//获取用户动态的Presenter
    private ViewPager Carousel_vp;//轮播图容器
    private LinearLayout Carousel_vp_point;//轮播图指示点容器
    private FirstADAdapter adAdapter;//广告Adapter
    private ImageView vp_iv;//轮播图数据加载前显示的图片
    private ToastUtils mtoast;
    private ProductPageAdapter adapter;//轮播图Adapter
    private List<String> adUrlList = new ArrayList<>();//轮播图图片URL集合
    private List<String> jumpUrlList = new ArrayList<>();//轮播图跳转URL集合
    private List<ImageView> adData = new ArrayList<>();//轮播图集合
    /**
     * Is 0 until the first carousel page selection after the view is built. While it is 0,
     * onPageSelected only highlights the new dot and does not clear the dot at oldPositiion.
     */
    private int CurrentItem = 0;//判断轮播图是第几次轮播
    private ArrayList<View> liveData = new ArrayList<>();
    /**
     * Index into liveDatas of the live page last selected. Live taps read the item at this index.
     */
    private int CurrentLivePosition = 0;

    /**
     * Request code for the live player. When that activity returns, onActivityResult reloads only
     * the live list.
     */
    public final static int START_LIVE_PLAY = 100;
    /**
     * Runs in step with liveData: entry i here is the info shown by view i there. The exception is
     * the empty reply, where liveData holds one placeholder view and this list stays empty.
     */
    private ArrayList<TCLiveInfo> liveDatas = new ArrayList<>();//直播列表
    /**
     * Built once in onCreateView and reused by the archive dialog. Its extras are overwritten on
     * every use before it is started.
     */
    private Intent addFamilerIntent;
    /**
     * 轮播效果用到的变量
     */
    private int CurrentPosition = 0;
    /**
     * Message 1 moves the carousel to CurrentPosition and schedules the next step, so auto-scroll
     * is a chain of delayed messages. Messages 2 and 3 show a toast and reload everything. This
     * handler is also handed to FirstADAdapter, and onDestroy drops all of its pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Carousel_vp.setCurrentItem(CurrentPosition);
                    startScroll();
                    break;
                case 2:
                    mtoast.settext("广告移除失败");
                    break;
                case 3:
                    initData();
                    break;
            }
        }
    };
    /**
     * Runs in step with jumpUrlList and pageCodeScrollData: entry i of each describes carousel
     * picture i. ScrollPicClick reads all three with the same index.
     */
    private List<String> typeIdScrollData = new ArrayList<>();
    private List<String> pageCodeScrollData = new ArrayList<>();

    /**
     * Tag of the indicator dot now drawn as selected. addPoint resets it to 0, and onPageSelected
     * uses it to clear the old dot before recording the new one.
     */
    private int oldPositiion = 0;
    private RelativeLayout able_top_layout;
    private LinearLayout user_dinamics_layout;
    private LinearLayout able_linearlayout;
    private LinearLayout able_content_layout;
    private PullableScrollView myScrollView;
    private PullToRefreshLayout refreshLayout;
    /**
     * Set when the carousel reply has exactly two pictures. In that case adData holds four views
     * but only two dots and two entries in the click lists exist, so positions are reduced with %
     * 2.
     */
    private boolean isTwoView = false;
    /**
     * Set when there is exactly one carousel picture. startScroll then schedules nothing, so the
     * single page never auto-advances.
     */
    private boolean isoneView = false;
    /**
     * True only while the live pager is being dragged. A finger lift during a drag is therefore
     * not treated as a tap on the live item.
     */
    private boolean isScrolling = false;
    /**
     * These seven ad lists run in step, one entry per ad. They are handed to FirstADAdapter when
     * it is built, and OnSuccessGetAdvertisingList clears and refills them in place before calling
     * notifyDataSetChanged.
     */
    private List<String> adUrlData = new ArrayList<>();
    private List<String> adjumpData = new ArrayList<>();
    private List<String> typeIdAd = new ArrayList<>();
    private List<String> pageCodeAd = new ArrayList<>();
    private List<String> idData = new ArrayList<>();
    private List<String> isAvailableAd = new ArrayList<>();//广告是否可用
    private List<String> isFixedAd = new ArrayList<>();//广告是否固定


    private LinearLayout fud_join_ud;
    private ViewFlipper view_flipper;
    private BaseListView fud_ad_list;
    private FrameLayout fud_claim_ly;
    private FrameLayout fud_group_ly;
    private FrameLayout fud_server_ly;
    private ImageView live_firstpage_tab;
    private ImageView baoxianpindao_first_tab;
    private ImageView faimlydactor_first_tab;
    private ImageView goodmother_first_tab;
    private FrameLayout fud_daka_ly;

    private LayoutInflater mInflater;

    /**
     * Entries of the user-activity feed currently shown in view_flipper. It is replaced on each
     * successful feed reply.
     */
    private List<FirstUserDinamics.ContentData> FUDdata = new ArrayList<>();

    private CardPresenter cardPresenter;
    /**
     * Cards now drawn in able_content_layout, one child view per card in the same order.
     */
    private List<Card> cardList = new ArrayList<>();

    private SharedPreferences sp;
    private ImageView firstpage_bgjd_icon;
    private ImageView firstpage_jkda_icon;
    private ImageView fristpage_ylzx_icon;
    private TextView firstpage_live_more;

    private String customerId;
    private Handler handler;
    /**
     * Filled by executeHealthArchInfo from the family members. It is passed to the archive screens
     * and reset to an empty string when there are no members.
     */
    private String policyCode = "";
    /**
     * Number of family members in the last archive reply, or 0 when the member list is null.
     */
    private int familycount = 0;
    private ResultPresenter resultPresenter;
    /**
     * Null until the first archive reply, which is only requested for a logged-in user. The
     * report, archive and doctor entries return early while it is null.
     */
    private HealthArch healthArchData;
    private HaveDoctorDialog doctorDialog;
    /**
     * True when the last archive reply had at least one family member. This decides whether the
     * archive entry asks the user to add a member first.
     */
    private boolean hasFamiler = false;
    private ArrayList<FamilyMember> familyMembersData = new ArrayList<>();

    private RelativeLayout firstpager_jkzb_viewPager_container;
    private ViewPager firstpager_jkzb_viewPager;
    private LiveViewPagerAdapter liveViewPagerAdapter;

    private ConnectionChangeReceiver myReceiver;

    /**
     * Only ConnectionChangeReceiver writes isWifi and isMobWifi, and both start false. When both
     * are false, a live tap shows the no-network toast.
     */
    private boolean isWifi = false;
    private boolean isMobWifi = false;
    private VerticalDialog dialog;

    /**
     * Time of the last live tap that got past the checks. Taps within 1000 ms of it are ignored.
     */
    private long mLastClickTime = 0;

    private HealthArchPresenter healthpresenter;//健康档案Presenter

    private VerticalPositiveDialog familydialog;//跳转创建健康档案的Dialog

    private HomepageIconsPresenter Iconspresenter;//首页图标Presenter

    private ArrayList<HomeIconsBean.EhrIconsResponse> MeausIcons = new ArrayList<>();
    private ArrayList<HomeIconsBean.EhrIconsResponse> Icons = new ArrayList<>();
    private ArrayList<HomeIconsBean.EhrIconsResponse> iconsData = new ArrayList<>();
    /**
     * Either "Y" or "N". "Y" makes setIconsView load the server icons and "N" keeps the bundled
     * ones.
     */
    private String IconOpen = "N";

    /**
     * Used by newInstance. handler stays null here, so a carousel entry that wants to switch tabs
     * does nothing.
     */
    public ProductPageFragment() {

    }

    /**
     * Keeps the caller's Handler for tab switching and for FirstADAdapter. A fragment made this
     * way cannot be recreated by the framework with the handler, which is what the lint
     * suppression silences.
     */
    @SuppressLint("ValidFragment")
    public ProductPageFragment(Handler handler) {
        this.handler = handler;
    }

    /**
     * The "tab" argument is only logged in onCreateView. No other shown code reads it.
     */
    public static ProductPageFragment newInstance(String tab) {
        ProductPageFragment fragment = new ProductPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs rootView, so it can only run after onCreateView. With isOpen "Y" it loads the
     * highlight URL of entries 0 to 3 into the four tabs, each with its bundled icon as
     * placeholder. Any other value shows the bundled icons only.
     */
    public void setIconsView(ArrayList<HomeIconsBean.EhrIconsResponse> mMeausIcons, String isOpen) {

        iconsData.clear();
        iconsData.addAll(mMeausIcons);
        this.IconOpen = isOpen;
        // Looks the four tab views up again from rootView, so this method does not depend on
        // initView having already stored them.
        live_firstpage_tab = (ImageView) rootView.findViewById(R.id.live_firstpage_tab);
        baoxianpindao_first_tab = (ImageView) rootView.findViewById(R.id.baoxianpindao_first_tab);
        faimlydactor_first_tab = (ImageView) rootView.findViewById(R.id.faimlydactor_first_tab);
        goodmother_first_tab = (ImageView) rootView.findViewById(R.id.goodmother_first_tab);

        if (IconOpen.equals("Y")) {
            RequestManager manager = Glide.with(getActivity());
            manager.load(iconsData.get(0).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.first_zhibo_icon).into(live_firstpage_tab);
            manager.load(iconsData.get(1).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.first_bxpd_icon).into(baoxianpindao_first_tab);
            manager.load(iconsData.get(2).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.first_jtys_icon).into(faimlydactor_first_tab);
            manager.load(iconsData.get(3).getHighlightUrl()).asBitmap().centerCrop().placeholder(R.drawable.first_hymm_icon).into(goodmother_first_tab);

        } else {
            live_firstpage_tab.setImageResource(R.drawable.first_zhibo_icon);
            baoxianpindao_first_tab.setImageResource(R.drawable.first_bxpd_icon);
            faimlydactor_first_tab.setImageResource(R.drawable.first_jtys_icon);
            goodmother_first_tab.setImageResource(R.drawable.first_hymm_icon);
        }

    }

    /**
     * options is used for carousel, ad and post pictures with the ad background as its loading
     * image. options1 is used for avatars with the default head as its loading image. Both cache
     * in memory and on disk.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions options1;
    private ImageLoader imageloader;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps below run in a fixed order. sp must be set before initView (which reads
        // userId) and before initData. mtoast must exist before registerReceiver, because the
        // receiver can toast. initView must run before initData, because the request callbacks
        // write into the views it finds.
        rootView = inflater.inflate(R.layout.productpagefragment, container, false);//关联布局文件
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.first_ad_bg_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.man_userhead)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        this.mInflater = inflater;

        mtoast = new ToastUtils(getActivity());

        // Paired with the unregister call in onDestroy. The receiver object is kept in myReceiver
        // for that purpose.
        registerReceiver();//注册网络监听器

        Log.d("onCreateView", getArguments() + "");

        // Resetting CurrentItem means the first page selection on the new view does not try to
        // clear a dot from an earlier view.
        CurrentItem = 0;
        sp = this.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);

        addFamilerIntent = new Intent(getActivity(), AddFamilerActivity.class);

        initView();//初始化View
        initData();//初始化数据
        initListener();//初始化监听器
        return rootView;
    }

    //初始化图标数据
    private void initIconsData() {
        // A new presenter is built on every reload. Its reply comes back through
        // onSuccessGetHomepageIcons or onFailureGetHomepageIcons.
        Iconspresenter = new HomepageIconsPresenterImpl(getActivity(), this);//构造器
        Iconspresenter.GetHomepageIconsPresenter();//获取首页图标Presenter
    }

    /**
     * 初始化用户动态Flipper
     */
    private void initFlipper(List<FirstUserDinamics.ContentData> list) {

        // Rebuilds the flipper from scratch, with one inflated item per feed entry, and then
        // starts flipping. Calling it twice therefore replaces the old children instead of
        // appending to them.
        view_flipper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = mInflater.inflate(R.layout.layout_item, null);
            TextView fud_name = (TextView) view.findViewById(R.id.fud_name);
            ImageView fud_icon = (ImageView) view.findViewById(R.id.fud_icon);
            TextView fud_con = (TextView) view.findViewById(R.id.fud_con);

            // Five fixed customerId values get bundled icons instead of an avatar download.
            // addAbleItemView matches the same values for cards of post type 3.
            if (list.get(i).getCustomerId().equals("axx")) {
                fud_icon.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.lovecare_icon));
            } else if (list.get(i).getCustomerId().equals("qms")) {
                fud_icon.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.groupsecret_icon));
            } else if (list.get(i).getCustomerId().equals("zfxjl")) {
                fud_icon.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.payelf_icon));
            } else if (list.get(i).getCustomerId().equals("lpxzl")) {
                fud_icon.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.calimassitant_icon));
            } else if (list.get(i).getCustomerId().equals("jkxts")) {
                fud_icon.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                        R.drawable.healthangel_icon));
            } else {
                // Entries with no avatar URL, whether null or empty, get the bundled family head.
                // The others are loaded through the shared ImageLoader with the ad options.
                if (list.get(i).getApplicantAvatar() != null && !list.get(i).getApplicantAvatar().equals("")) {
                    imageloader.displayImage(list.get(i).getApplicantAvatar(), fud_icon, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    fud_icon.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                            R.drawable.familer_head));
                }

            }
            // An empty or null display name or content is replaced by a fixed placeholder text, so
            // no row shows a blank field.
            if (list.get(i).getDisplayName() == null || list.get(i).getDisplayName().equals("")) {
                fud_name.setText("暂无");
            } else
                fud_name.setText(list.get(i).getDisplayName());
            if (list.get(i).getContent() == null || list.get(i).getContent().equals("")) {
                fud_con.setText("暂无");
            } else
                fud_con.setText(list.get(i).getContent());
            view_flipper.addView(view);
        }
        view_flipper.startFlipping();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // customerId is re-read on every reload, so requests made after a login or logout use the
        // current id.
        customerId = sp.getString("userId", "");//获取用户Id

        healthpresenter = new HealthArchPresenterImpl(this);//健康档案数据
        // The archive is only requested when a userId is stored. For a logged-out user,
        // healthArchData keeps its previous value, which is null if it was never set.
        if (!sp.getString("userId", "").equals("")) {
            healthpresenter.queryHealthArchInfo(configParams());
        }

        //获取首页直播列表信息
        TCLiveListMgr.getInstance().FirstPageLiveList(3, 5, mLiveListener, "0");

        RequestScrollData();//初始化广告

        // Logged-in users (both keys present) get the card list first. executeCardList and
        // onFailureCard fall back to the user-activity feed when it is empty or fails. Logged-out
        // users go straight to the feed.
        if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
            getAbleCardList();//获取爱XX()列表 （先请求爱XX，如果没有再去请求爱动态）
        } else {
            getUserDinamicsData();//获取用户动态
        }

        initIconsData();//获取首页图标数据

    }

    /**
     * Builds the request body for the archive query: a single customerId read fresh from
     * preferences. A JSON error only prints a trace and the partly built object is still returned.
     */
    private JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));//用户Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // Created once and kept, because every like button built by addAbleItemView calls it. Its
        // answers arrive in executeResult.
        if (resultPresenter == null) {
            resultPresenter = new ResultPresenterImpl(this);//返回View
        }
    }

    /**
     * 喜欢或取消喜欢Params参数
     *
     * @param postId      Id
     * @param likeOrUnlkt 当前是否已喜欢
     */
    private JSONObject configLikeParams(String postId, boolean likeOrUnlkt) {
        // likeOrUnlike is the inverse of the current state. Passing likeOrUnlkt true (already
        // liked) sends "N", and false sends "Y".
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", customerId);//用户Id
            params.put("postId", postId);//动态Id
            params.put("likeOrUnlike", likeOrUnlkt ? "N" : "Y");//是否喜欢
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 获取用户动态数据
     */
    private void getUserDinamicsData() {

        // Hides the card section first, so the feed path never shows both sections at once.
        able_linearlayout.setVisibility(View.GONE);

        FUDpresenter = new FirstUserDinamicsPresenterImpl(this, getActivity());//用户动态
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", customerId);//用户Id
            // Asks for 5 feed entries. Every entry that comes back is added to the flipper.
            params.put("size", 5);//size大小
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FUDpresenter.GetFirstUserDinamicsData(params);
    }

    /**
     * 请求广告栏数据
     */
    public void RequestScrollData() {
        // Builds a new presenter for each request. Its reply is handled by
        // OnSuccessGetAdvertisingList or OnFailureGetAdvertisintList.
        presenter = new AdvertisingListPresenterImpl(this, getActivity());//轮播图
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", customerId);//用户Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.GetAdvertisingListData(params);
    }

    /**
     * Reloads all sections each time the fragment resumes. Because onCreateView also calls
     * initData, a freshly created view sends its requests from both places.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 获取爱XX列表
     */
    private void getAbleCardList() {
        // Asks for page 1 with 3 cards per page. The reply goes to executeCardList or
        // onFailureCard.
        cardPresenter = new CardPresenterImpl(this, getActivity());//获取卡片
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", customerId);//用户Id
            params.put("currentPage", 1);//现在页
            params.put("pageSize", 3);//每页条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cardPresenter.getCardList(params);
    }

    /**
     * 初始化View
     */
    private void initView() {

        // 首页三个入口
        firstpage_bgjd_icon = (ImageView) rootView.findViewById(R.id.firstpage_bgjd_icon);
        // The three entry icons all route through onClick, which checks the login keys and
        // healthArchData before opening anything.
        firstpage_jkda_icon = (ImageView) rootView.findViewById(R.id.firstpage_jkda_icon);
        fristpage_ylzx_icon = (ImageView) rootView.findViewById(R.id.fristpage_ylzx_icon);
        firstpage_bgjd_icon.setOnClickListener(this);
        firstpage_jkda_icon.setOnClickListener(this);
        fristpage_ylzx_icon.setOnClickListener(this);
        //直播更多入口
        firstpage_live_more = (TextView) rootView.findViewById(R.id.firstpage_live_more);
        firstpage_live_more.setOnClickListener(this);

        //直播列表
        firstpager_jkzb_viewPager_container = (RelativeLayout) rootView.findViewById(R.id.firstpager_jkzb_viewPager_container);
        // The live pager starts with an empty view list and count 0. mLiveListener fills liveData
        // and sets the count later.
        firstpager_jkzb_viewPager = (ViewPager) rootView.findViewById(R.id.firstpager_jkzb_viewPager);

        // With clipping off on both the container and the pager, neighbouring live pages, spaced
        // by the page margin set later, are drawn beside the current page.
        firstpager_jkzb_viewPager_container.setClipChildren(false);
        firstpager_jkzb_viewPager.setClipChildren(false);

        liveViewPagerAdapter = new LiveViewPagerAdapter(liveData);
        firstpager_jkzb_viewPager.setAdapter(liveViewPagerAdapter);
        // Touches on the container outside the pager's bounds are forwarded to the pager, so
        // swiping on the visible side pages still moves it.
        firstpager_jkzb_viewPager_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return firstpager_jkzb_viewPager.dispatchTouchEvent(event);
            }
        });

        firstpager_jkzb_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps CurrentLivePosition equal to the selected page. The tap handler uses it as the
            // index into liveDatas.
            @Override
            public void onPageSelected(int position) {
                CurrentLivePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0, 1 and 2 are the ViewPager idle, dragging and settling states. Only dragging
                // sets isScrolling, so a lift after a drag is skipped but a lift while settling is
                // still handled.
                switch (state) {
                    case 0:
                        isScrolling = false;
                        break;
                    case 1:
                        isScrolling = true;
                        break;
                    case 2:
                        isScrolling = false;
                        break;
                }
            }
        });

        // Acts only on ACTION_UP and always returns false, so the pager still gets every event and
        // can scroll. The tap is routed by what is known at that moment: no live items, Wi-Fi,
        // mobile data, or no network.
        firstpager_jkzb_viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:

                        if (!isScrolling) {


                            // No live items (including the case where the reply was empty and only
                            // the placeholder page exists) opens the full live list instead of a
                            // player.
                            if (liveDatas.size() == 0) {
                                Intent intent = new Intent(getActivity(), ExpertLiveBroadcast.class);
                                startActivity(intent);
                            } else if (isWifi) {

                                // mLastClickTime is updated after every tap that reaches here,
                                // even when the tap is ignored. For example, taps at 0 ms (opens),
                                // 800 ms (ignored, time set to 800) and 1500 ms (700 ms since the
                                // last, ignored) mean that steady tapping keeps blocking.
                                if (liveData.size() != 0) {
                                    //点击后一秒的点击无效
                                    if (0L == mLastClickTime || System.currentTimeMillis()
                                            - mLastClickTime > 1000) {
                                        TCLiveInfo info = liveDatas.get(CurrentLivePosition);
                                        // A null item only logs. The logged position is always 0,
                                        // not CurrentLivePosition.
                                        if (info == null) {
                                            Log.e("xiaozhibo", "live list item is null at position:" + 0);
                                        } else if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                            startActivityForResult(intent, 0);

                                        } else {
                                            // Type 0 items are opened in the live player. Any
                                            // other type opens the video detail screen, which gets
                                            // the parcelled info plus four userinfo fields as
                                            // separate extras.
                                            if (liveDatas.get(CurrentLivePosition).type == 0) {
                                                startLivePlay(info);
                                            } else {
                                                Intent intent = new Intent(getActivity(), VideoInfoDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putParcelable("TCLiveInfo", info);
                                                intent.putExtras(bundle);
                                                intent.putExtra("nickname", info.userinfo.nickname);
                                                intent.putExtra("headpic", info.userinfo.headpic);
                                                intent.putExtra("frontcover", info.userinfo.frontcover);
                                                intent.putExtra("location", info.userinfo.location);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                    mLastClickTime = System.currentTimeMillis();
                                }
                            } else if (isMobWifi) {
                                // On mobile data a confirmation dialog comes first. Its positive
                                // slot only dismisses, and its negative slot runs the same checks
                                // and launches as the Wi-Fi branch.
                                dialog = new VerticalDialog(getActivity());
                                dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                                dialog.setMessage("现在在用流量，可能会产生费用，是否继续？", 0);
                                dialog.setPositiveButton("否", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                    }
                                });
                                dialog.setNegativeButton("是", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Same debounce, login check and type routing as the Wi-Fi
                                        // branch. Here a null item returns before the time stamp
                                        // is updated and before the dialog is dismissed.
                                        if (liveData.size() != 0) {
                                            //点击后一秒的点击无效
                                            if (0L == mLastClickTime || System.currentTimeMillis() - mLastClickTime > 1000) {
                                                TCLiveInfo info = liveDatas.get(CurrentLivePosition);
                                                if (info == null) {
                                                    Log.e("xiaozhibo", "live list item is null at position:" + 0);
                                                    return;
                                                }
                                                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                    startActivityForResult(intent, 0);
                                                } else {
                                                    if (liveDatas.get(CurrentLivePosition).type == 0) {
                                                        startLivePlay(info);
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), VideoInfoDetailActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putParcelable("TCLiveInfo", info);
                                                        intent.putExtras(bundle);
                                                        intent.putExtra("nickname", info.userinfo.nickname);
                                                        intent.putExtra("headpic", info.userinfo.headpic);
                                                        intent.putExtra("frontcover", info.userinfo.frontcover);
                                                        intent.putExtra("location", info.userinfo.location);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                            mLastClickTime = System.currentTimeMillis();
                                        }

                                        dialog.dismiss();

                                    }
                                });

                                dialog.show();
                            } else if (!isWifi && !isMobWifi) {
                                // Only reached when the receiver last reported neither mobile nor
                                // Wi-Fi connected. This is also the state before any broadcast has
                                // arrived.
                                mtoast.settext("当前没有网络，请检查您的网络！");
                            }
                        }
                        break;
                }
                return false;
            }
        });


        myScrollView = (PullableScrollView) rootView.findViewById(R.id.fud_scroll_view);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.fud_refresh_view);
        // Scroll events go to onScroll and pull-to-refresh goes to onRefresh. setCanpullup(false)
        // switches off the pull-up gesture, which would otherwise reach onLoadMore.
        myScrollView.setOnScrollistener(this);
        refreshLayout.setOnRefreshListener(this);
        myScrollView.fullScroll(View.FOCUS_UP);
        myScrollView.setCanpullup(false);//设置不能上拉

        Carousel_vp = (ViewPager) rootView.findViewById(R.id.Carousel_vp);
        Carousel_vp_point = (LinearLayout) rootView.findViewById(R.id.Carousel_vp_point);
        vp_iv = (ImageView) rootView.findViewById(R.id.vp_iv);
        // Also read in initData. This earlier read covers anything that uses customerId before the
        // first reload.
        customerId = sp.getString("userId", "");
        adapter = new ProductPageAdapter();
        // Every selection, manual or automatic, removes the pending step and schedules a new one
        // 3000 ms out from position + 1. A manual swipe therefore restarts the timer instead of
        // doubling it.
        Carousel_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mHandler.removeMessages(1);
                // With no carousel views there are no dots, so findViewWithTag would find nothing.
                // The listener stops before scheduling anything.
                if (adData.size() == 0) return;
                CurrentPosition = position + 1;
                startScroll();
                // Dot tags are the Integers 0 to n-1 from addPoint, and the page position is
                // reduced to that range. For example, with 3 pictures, position 5000 selects dot
                // 2. In two-picture mode, position 5001 selects dot 1.
                if (isTwoView) {
                    ((ImageView) Carousel_vp_point.findViewWithTag(position % 2)).setBackgroundResource(R.drawable.bhd_item_point_bg_select);
                    if (CurrentItem != 0) {
                        ((ImageView) Carousel_vp_point.findViewWithTag(oldPositiion)).setBackgroundResource(R.drawable.bhd_item_point_bg_unselect);
                    }
                    oldPositiion = position % 2;
                } else {
                    ((ImageView) Carousel_vp_point.findViewWithTag(position % adData.size())).setBackgroundResource(R.drawable.bhd_item_point_bg_select);
                    if (CurrentItem != 0) {
                        ((ImageView) Carousel_vp_point.findViewWithTag(oldPositiion)).setBackgroundResource(R.drawable.bhd_item_point_bg_unselect);
                    }
                    oldPositiion = position % adData.size();

                }

                CurrentItem = 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fud_claim_ly = (FrameLayout) rootView.findViewById(R.id.fud_claim_ly);
        fud_group_ly = (FrameLayout) rootView.findViewById(R.id.fud_group_ly);
        fud_server_ly = (FrameLayout) rootView.findViewById(R.id.fud_server_ly);

        live_firstpage_tab = (ImageView) rootView.findViewById(R.id.live_firstpage_tab);
        baoxianpindao_first_tab = (ImageView) rootView.findViewById(R.id.baoxianpindao_first_tab);
        faimlydactor_first_tab = (ImageView) rootView.findViewById(R.id.faimlydactor_first_tab);
        goodmother_first_tab = (ImageView) rootView.findViewById(R.id.goodmother_first_tab);

        // This frame is the family doctor entry, and onClick handles it under its layout id
        // family_doctor_linelayout.
        fud_daka_ly = (FrameLayout) rootView.findViewById(R.id.family_doctor_linelayout);
        able_linearlayout = (LinearLayout) rootView.findViewById(R.id.able_linearlayout);

        //爱XX头部
        able_top_layout = (RelativeLayout) rootView.findViewById(R.id.able_top_layout);
        //用户动态布局
        user_dinamics_layout = (LinearLayout) rootView.findViewById(R.id.user_dinamics_layout);
        //爱XX内容容器
        able_content_layout = (LinearLayout) rootView.findViewById(R.id.able_content_layout);
        fud_claim_ly.setOnClickListener(this);
        fud_group_ly.setOnClickListener(this);
        fud_daka_ly.setOnClickListener(this);
        fud_server_ly.setOnClickListener(this);
        //爱XX头部添加监听事件
        able_top_layout.setOnClickListener(this);
        // 过往用户动态
        view_flipper = (ViewFlipper) rootView.findViewById(R.id.view_flipper);
        // Tapping anywhere on the flipper opens the feed screen with no extras. The join row below
        // opens the same screen with flag false.
        view_flipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserDinamicsActivity.class);
                startActivity(intent);
            }
        });
        fud_join_ud = (LinearLayout) rootView.findViewById(R.id.fud_join_ud);
        fud_join_ud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserDinamicsActivity.class);
                intent.putExtra("flag", false);
                startActivity(intent);
            }
        });
        // 广告栏
        fud_ad_list = (BaseListView) rootView.findViewById(R.id.fud_ad_list);
        // The adapter gets the seven ad lists, the shared ImageLoader and options, and both
        // handlers. The lists are later refilled in place, so the adapter is created only once.
        adAdapter = new FirstADAdapter(getActivity(), adUrlData, imageloader, options, mHandler, idData, typeIdAd, pageCodeAd, adjumpData, handler, isAvailableAd, isFixedAd);
        fud_ad_list.setAdapter(adAdapter);
        fud_ad_list.setFocusable(false);//不获取焦点

    }

    @Override
    public void onSuccessGetHomepageIcons(String HomepageIcons) {

        Log.d("首页菜单图标数据", HomepageIcons);
        // Three cases follow. "Y" with a non-empty icon list loads the server icons. "Y" with no
        // icons leaves the tabs unchanged. "N", or no flag at all, shows the bundled icons.
        HomeIconsBean iconsBean = new Gson().fromJson(HomepageIcons, HomeIconsBean.class);
        if (iconsBean.getData().getIsIconsOpen() != null) {
            if (iconsBean.getData().getIsIconsOpen().equals("Y")) {

                if (iconsBean.getData().getIcons() != null && iconsBean.getData().getIcons().size() != 0) {
                    setIconsView(iconsBean.getData().getIcons(), iconsBean.getData().getIsIconsOpen());
                }

            } else if (iconsBean.getData().getIsIconsOpen().equals("N")) {
                setIconsView(iconsBean.getData().getIcons(), "N");
            }

        } else
            setIconsView(iconsBean.getData().getIcons(), "N");

    }

    /**
     * Logs the failure and shows it in a toast. The tab icons keep whatever they last showed.
     */
    @Override
    public void onFailureGetHomepageIcons(String failureGetHomepageIcons) {

        Log.d("首页菜单图标数据", failureGetHomepageIcons);
        mtoast.settext("获取图标" + failureGetHomepageIcons);
    }


    /**
     * Packs the live item into extras for the player. play_url is the HLS URL for type 1 and
     * playurl otherwise, and pusher_name falls back to userid when the nickname is null. The two
     * counts are sent as strings.
     */
    private void startLivePlay(TCLiveInfo info) {
        Intent intent = new Intent(getActivity(), TCLinkMicLivePlayActivity.class);
        intent.putExtra("pusher_id", info.userid);
        intent.putExtra("play_url", info.type == 1 ? info.hls_play_url : info.playurl);
        intent.putExtra("pusher_name", info.userinfo.nickname == null ? info.userid : info.userinfo.nickname);
        intent.putExtra("pusher_avatar", info.userinfo.headpic);
        intent.putExtra("heart_count", "" + info.likecount);
        intent.putExtra("member_count", "" + info.viewercount);
        intent.putExtra("group_id", info.groupid);
        intent.putExtra("play_type", info.type);
        intent.putExtra("file_id", info.fileid);
        intent.putExtra("cover_pic", info.userinfo.frontcover);
        intent.putExtra("timestamp", info.timestamp);
        intent.putExtra("room_title", info.title);

        // Started for a result so that onActivityResult can reload the live list when the player
        // closes.
        startActivityForResult(intent, START_LIVE_PLAY);

    }

    /**
     * 启动轮播动画
     */
    private void startScroll() {
        // Schedules one carousel step after 3000 ms unless there is a single picture. It does not
        // remove an already pending step; onPageSelected does that before calling here.
        if (!isoneView) {
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    /**
     * 停止轮播动画
     */
    private void stopScroll() {
        // Removes only the pending step message. Messages 2 and 3 are left alone.
        mHandler.removeMessages(1);
    }

    /******
     * 轮播图显示第几个，或者跳转什么页面，或者打开webview加载什么页面
     *******/
    private class ProductPageAdapter extends PagerAdapter {

        /**
         * The virtual page count is what makes the carousel look endless. Positions are folded
         * back onto adData with a modulo in instantiateItem. It is set to 1 when there is a single
         * picture, and it is put back before the adapter is set again.
         */
        private int pageCount = 10000;


        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Changes the virtual page count. The carousel code sets 10000 before every setAdapter and
         * 1 for a single picture, then calls notifyDataSetChanged.
         */
        public void setConunt(int count) {
            this.pageCount = count;
        }


        /**
         * Pages are the ImageViews themselves, so a page matches its object only by identity.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Folds the virtual position onto adData. For example, with 4 views, position 5003 gives
         * 5003 % 4 = 3. The negative check maps a negative remainder back into range. When there
         * are no views, nothing is added and null is returned.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //给viewpager添加的值
            ImageView mImageView = null;
            int newPos = position;
            if (adData.size() != 0) {
                newPos = position % adData.size();
                if (newPos < 0) {
                    newPos = adData.size() + newPos;
                }
                mImageView = adData.get(newPos);
                // The same ImageView objects are reused for many virtual positions, and a view can
                // have only one parent. It is detached from wherever it was attached before being
                // added here.
                ViewParent vp = mImageView.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(mImageView);
                }
                container.addView(mImageView);
            }
            if (mImageView == null) {
                return null;
            }
            // finalPosition is the adData index, not the virtual position, so the click handler
            // indexes the short per-picture lists.
            final int finalPosition = newPos;
            //单击监听
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In two-picture mode adData is [pic0, pic1, pic0, pic1], so index % 2 is the
                    // picture. For example, index 3 maps to picture 1. Otherwise the index is
                    // reduced by the size of typeIdScrollData.
                    if (isTwoView) {
                        String typeId = typeIdScrollData.get(finalPosition % 2);
                        ScrollPicClick(typeId, finalPosition % 2);

                    } else {
                        int index = finalPosition % typeIdScrollData.size();
                        String typeId = typeIdScrollData.get(index);
                        ScrollPicClick(typeId, index);

                    }
                }
            });

            return mImageView;

        }

        /**
         * typeId "1" opens the picture's jump URL in a web view. typeId "2" maps pageCode to an
         * internal destination. Any other typeId does nothing.
         */
        public void ScrollPicClick(String typeId, int position) {
            switch (typeId) {
                case "1":
                    Intent intent = new Intent(getActivity(), ScrollAndAdWebViewActivity.class);
                    intent.putExtra("webviewurl", jumpUrlList.get(position));
                    startActivity(intent);
                    break;
                case "2":
                    // pageCode is translated through this table: "1" to 0, "5" to 1, "2" to 2, "3"
                    // to 3, "4" to 4, "6" to 5 and "8" to 6. Any other code leaves tab at -1, so
                    // nothing opens. For example, "5" gives tab 1 and opens the product detail
                    // screen.
                    String pagecode = pageCodeScrollData.get(position);
                    int tab = -1;
                    switch (pagecode) {
                        case "1":
                            tab = 0;
                            break;
                        case "2":
                            tab = 2;
                            break;
                        case "3":
                            tab = 3;
                            break;
                        case "4":
                            tab = 4;
                            break;
                        case "5":
                            tab = 1;
                            break;
                        case "6":
                            tab = 5;
                            break;
                        case "8":
                            tab = 6;
                            break;
                    }
                    switch (tab) {
                        case 0:
                        case 1://产品详情
                            Intent productIntent = new Intent(getActivity(), PolicyProductDetailActivity.class);
                            // The product detail screen gets productid, price and peoridmonth from
                            // preferences, not from the carousel entry.
                            productIntent.putExtra("productId", sp.getString("productid", ""));
                            productIntent.putExtra("price", sp.getString("price", ""));
                            productIntent.putExtra("periodInMonth", sp.getString("peoridmonth", ""));
                            startActivity(productIntent);
                            break;
                        case 2:
                            // Tab 2 asks the hosting screen to switch by sending message 1 to the
                            // constructor's handler. With the no-argument constructor the handler
                            // is null and the tap does nothing.
                            if (handler != null) handler.sendEmptyMessage(1);
                            break;
                        case 3://爱XX
                            // Tabs 3 to 6 follow the same rule: a logged-in user (both keys
                            // present) goes to the destination, and anyone else goes to the login
                            // screen with request code 0.
                            if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
                                Intent intentCircle = new Intent(getActivity(), AbleCircleListActivity.class);
                                startActivity(intentCircle);

                            } else {
                                Intent intentCircleLogin = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intentCircleLogin, 0);
                            }
                            break;
                        case 4:
                            if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
                                Intent intentReport = new Intent(getActivity(), HealthBigKaActivity.class);
                                startActivity(intentReport);
                            } else {
                                Intent intentReportLogin = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intentReportLogin, 0);
                            }
                            break;
                        case 5://直播列表
                            //判断是否已经登录过
                            if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
                                Intent intentLive = new Intent(getActivity(), ExpertLiveBroadcast.class);
                                startActivity(intentLive);

                            } else {
                                Intent intentLiveLogin = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intentLiveLogin, 0);
                            }
                            break;
                        case 6://医生
                            if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
                                // healthArchData is only present after the archive request for
                                // a logged-in user has succeeded. Until then the tap does nothing.
                                if (healthArchData == null) break;
                                Intent doctorIntent = new Intent(getActivity(), OnlineActivity.class);
                                doctorIntent.putExtra("doctorId", String.valueOf(healthArchData.getDoctorId()));
                                doctorIntent.putExtra("doctorTab", "Y");
                                doctorIntent.putExtra("isHaveDoctor", healthArchData.getIsHaveDoctor());
                                doctorIntent.putExtra("doctorIsEnable", healthArchData.getDoctorIsEnable());
                                doctorIntent.putExtra("familyId", healthArchData.getFamilyId());
                                startActivityForResult(doctorIntent, 0);
                            } else {
                                Intent intentDoctorLogin = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intentDoctorLogin, 0);
                            }
                            break;
                    }
                    break;

            }
        }

        /**
         * Pages are never removed here. instantiateItem detaches a reused view from its old parent
         * before adding it again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    /**
     * 根据子项设置ListView的高度
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Measures every row the adapter builds, sums the heights and adds one divider between
        // each pair of rows. For example, 3 rows of 200 px with 2 px dividers give 600 + 2 × 2 =
        // 604 px. The only shown caller uses it with at least one ad.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes unspecified width and height specs, so each row reports its
            // natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Scratch list holding the picture URLs of the latest reply. It is compared with adUrlList to
     * decide whether the carousel must be rebuilt.
     */
    private List<String> dataurl = new ArrayList<>();

    /**
     * 获取广告栏后台Server返回的数据
     */
    @Override
    public void OnSuccessGetAdvertisingList(String advertisingList) {
        // Rebuilds the carousel only when the set of picture URLs has changed, judged by
        // equalList, so an unchanged reply does not reset the page or the dots. The ad list below
        // is rebuilt on every reply.
        Log.d("获取轮播图数据", advertisingList);
        AdvertisingList list = new Gson().fromJson(advertisingList, AdvertisingList.class);
        dataurl.clear();
        for (int i = 0; i < list.getData().getScrollpicResponse().size(); i++) {
            dataurl.add(list.getData().getScrollpicResponse().get(i).getPictureUrl());
        }
        if (!equalList(dataurl, adUrlList)) {

            // The carousel lists are cleared together, so adData and the four per-picture lists
            // always describe the same reply.
            if (adData.size() != 0) {
                adData.clear();
                adUrlList.clear();
                jumpUrlList.clear();
                typeIdScrollData.clear();
                pageCodeScrollData.clear();
            }
            // Exactly two pictures: each is recorded once in the click lists, but four views are
            // built. With four views, the current page and its two neighbours can each get a
            // distinct ImageView.
            if (list.getData().getScrollpicResponse().size() == 2) {
                isTwoView = true;
                isoneView = false;
                for (int i = 0; i < 2; i++) {
                    adUrlList.add(list.getData().getScrollpicResponse().get(i).getPictureUrl());
                    jumpUrlList.add(list.getData().getScrollpicResponse().get(i).getUrl());
                    typeIdScrollData.add(list.getData().getScrollpicResponse().get(i).getTypeId());
                    pageCodeScrollData.add(list.getData().getScrollpicResponse().get(i).getPageCode());
                    for (int j = 0; j < 2; j++) {
                        final ImageView iv = new ImageView(getActivity());
                        iv.setImageResource(R.mipmap.ic_launcher);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Loads picture j into this view, so the two outer passes produce the
                        // order pic0, pic1, pic0, pic1.
                        imageloader.displayImage(list.getData().getScrollpicResponse().get(j).getPictureUrl(), iv, options,
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        // Shows the launcher icon again while a load starts, so a
                                        // reused view does not briefly show the other picture.
                                        iv.setImageResource(R.mipmap.ic_launcher);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                    }
                                });

                        adData.add(iv);

                    }
                }
                // Two dots, matching the two pictures, not the four views.
                addPoint(2);


            } else {
                // One view and one dot per picture for any count other than two, including zero
                // and one.
                isTwoView = false;
                for (int i = 0; i < list.getData().getScrollpicResponse().size(); i++) {
                    adUrlList.add(list.getData().getScrollpicResponse().get(i).getPictureUrl());
                    jumpUrlList.add(list.getData().getScrollpicResponse().get(i).getUrl());
                    typeIdScrollData.add(list.getData().getScrollpicResponse().get(i).getTypeId());
                    pageCodeScrollData.add(list.getData().getScrollpicResponse().get(i).getPageCode());
                    ImageView iv = new ImageView(getActivity());
                    iv.setImageResource(R.mipmap.ic_launcher);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageloader.displayImage(list.getData().getScrollpicResponse().get(i).getPictureUrl(), iv, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

                    adData.add(iv);
                }
                addPoint(adData.size());
            }
            // The count is set back to 10000 before the adapter is attached again, so a count of 1
            // left by an earlier single-picture reply does not carry over.
            adapter.setConunt(10000);
            Carousel_vp.setAdapter(adapter);
            if (list.getData().getScrollpicResponse().size() > 1) {
                isoneView = false;
                if (adData.size() != 0) {
                    // Only logs the start page computed on the next line.
                    Log.d("获取轮播图数据", 5000 / adData.size() * adData.size() + "");
                    // Simplifies to (5000 / n) * n with integer division: the largest multiple of
                    // n not above 5000. Starting there shows picture 0 with about 5000 pages on
                    // either side. For example, n = 3 gives 4998 and n = 4 (two pictures) gives
                    // 5000.
                    int startItem = 5000 - (5000 - 5000 / adData.size() * adData.size());
                    Carousel_vp.setCurrentItem(startItem);
                }
                startScroll();
            } else if(list.getData().getScrollpicResponse().size() == 1) {
                // A single picture gets a count of 1 and isoneView set, so it can neither be
                // swiped nor auto-scrolled.
                isoneView = true;
                adapter.setConunt(1);
            }else {

                // Zero pictures keep a count of 10000, but instantiateItem adds no views.
                isoneView = false;
            }

            adapter.notifyDataSetChanged();
            // The static placeholder image is hidden only when the carousel was rebuilt. An
            // unchanged reply leaves the visibility as it was.
            vp_iv.setVisibility(View.GONE);
            Carousel_vp.setVisibility(View.VISIBLE);
        }

        // An empty ad list hides the whole ad section. The in-step ad lists keep their old
        // contents until a non-empty reply refills them.
        if (list.getData().getAdResponse().size() == 0) {
            fud_ad_list.setVisibility(View.GONE);
        } else {
            fud_ad_list.setVisibility(View.VISIBLE);
            if (adUrlData.size() != 0) {
                adUrlData.clear();
                adjumpData.clear();
                idData.clear();
                typeIdAd.clear();
                pageCodeAd.clear();
                isAvailableAd.clear();
                isFixedAd.clear();
            }

            for (int i = 0; i < list.getData().getAdResponse().size(); i++) {
                adUrlData.add(list.getData().getAdResponse().get(i).getPictureUrl());
                adjumpData.add(list.getData().getAdResponse().get(i).getUrl());
                idData.add(list.getData().getAdResponse().get(i).getAdId());
                typeIdAd.add(list.getData().getAdResponse().get(i).getTypeId());
                pageCodeAd.add(list.getData().getAdResponse().get(i).getPageCode());
                isAvailableAd.add(list.getData().getAdResponse().get(i).getIsAvailable());
                isFixedAd.add(list.getData().getAdResponse().get(i).getIsFixed());
            }
            adAdapter.notifyDataSetChanged();
            // After the rows change, the list is given a fixed height equal to all of its rows
            // plus dividers.
            setListViewHeightBasedOnChildren(fud_ad_list);
        }

    }

    /**
     * 判断两个List中保存的字符串是否相同(不考虑字符串顺序)
     */
    public boolean equalList(List<String> list, List<String> list1) {
        boolean isequal = false;
        // Compares as sets of values with equal sizes, ignoring order and counts. For example,
        // ["a","a","b"] and ["a","b","b"] count as equal, while ["a","b"] and ["a","b","c"] do
        // not.
        if (list.size() == list1.size() && list.containsAll(list1)) {
            isequal = true;
        }
        return isequal;
    }

    /**
     * 加点并排序
     */
    public void addPoint(int size) {
        // Old dots are removed only when new ones will be added. A call with size 0 leaves the
        // previous dots in place.
        if (size != 0) {
            Carousel_vp_point.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(getActivity());
            // Each dot is 25 × 25 pixels with a 10-pixel right margin. These are raw pixels, not
            // dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            // The first dot starts selected, and oldPositiion is reset to match it so the next
            // selection clears the right dot.
            if (i == 0) {
                point.setBackgroundResource(R.drawable.bhd_item_point_bg_select);
                oldPositiion = 0;
            } else {
                point.setBackgroundResource(R.drawable.bhd_item_point_bg_unselect);
            }
            params.rightMargin = 10;
            point.setLayoutParams(params);
            // Tags are boxed Integers, so findViewWithTag with the int page index in
            // onPageSelected matches them by equality.
            point.setTag(i);
            Carousel_vp_point.addView(point, i);
        }
    }

    /**
     * 获取广告栏数据失败
     */
    @Override
    public void OnFailureGetAdvertisintList(String msg) {
        // A failed request only logs. The carousel and ad list keep what they showed before.
        Log.d("获取轮播图数据", msg);
    }

    /**
     * 获取用户动态返回的Json数据
     */
    @Override
    public void onSuccessGetFirstUserDinamicsData(String firstUserDinamicsData) {
        Log.d("获取首页用户动态数据", firstUserDinamicsData);
        FirstUserDinamics dinamics = new Gson().fromJson(firstUserDinamicsData, FirstUserDinamics.class);
        // An empty feed hides the feed section and leaves the flipper's old children in place. A
        // non-empty feed replaces FUDdata and rebuilds the flipper.
        if (dinamics.getData().getTrackIndexList().size() == 0) {
            user_dinamics_layout.setVisibility(View.GONE);
        } else {
            user_dinamics_layout.setVisibility(View.VISIBLE);
            if (FUDdata.size() != 0) {
                FUDdata.clear();
            }
            FUDdata.addAll(dinamics.getData().getTrackIndexList());//添加请求到的网络数据
            initFlipper(FUDdata);
        }
    }

    /**
     * 获取用户动态数据Fail
     */
    @Override
    public void onFailureGetFirstUserDinamicsData(String failureGetFirstUserDinamicsData) {
        // A failed feed request only logs. The section keeps its last content and visibility.
        Log.d("获取首页用户动态数据", failureGetFirstUserDinamicsData);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fud_claim_ly://直播
                Intent liveIntent = new Intent(getActivity(), ExpertLiveBroadcast.class);
                startActivity(liveIntent);
                break;
            case R.id.fud_group_ly:
                Intent luckMotherIntent = new Intent(getActivity(), GoodLuckMotherActivity.class);
                startActivity(luckMotherIntent);
                break;
            case R.id.fud_server_ly://保险频道
                Intent insuranceChannelIntent = new Intent(getActivity(), InsuranceChannelActivity.class);
                startActivity(insuranceChannelIntent);
                break;
            case R.id.family_doctor_linelayout://家庭医生
                // The family doctor entry checks, in order: login keys, then an archive being
                // present, then whether a doctor is assigned ("N" shows a notice), then whether a
                // family exists (familyId 0 offers to create one). Only after all of these does it
                // open the doctor screen.
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, 0);
                } else {
                    if (healthArchData == null) return;
                    if (healthArchData.getIsHaveDoctor().equals("N")) {
                        doctorDialog = new HaveDoctorDialog(getActivity(), getActivity());
                        doctorDialog.setSingleTitle("温馨提示", 0);
                        doctorDialog.setSingleMessage("", 0);
                        doctorDialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        doctorDialog.show();
                    } else {
                        if (healthArchData.getFamilyId() == 0) {

                            // Offers to create the archive. Confirming opens the add-member screen
                            // with type 1 and a member count of 0 under request 1012, which makes
                            // onActivityResult reload everything.
                            familydialog = new VerticalPositiveDialog(getActivity());
                            familydialog.setTitle("温馨提示");
                            familydialog.setMessage("为了更好地为您服务，请您先建立健康档案");
                            familydialog.setPositiveButton("再想想", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    familydialog.dismiss();
                                }
                            });
                            familydialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    familydialog.dismiss();
                                    Intent intent = new Intent(getActivity(), AddFamilerActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("familycount", 0);
                                    startActivityForResult(intent, 1012);
                                }
                            });
                            familydialog.show();
                        } else {
                            // The doctor screen is opened on its doctor tab ("Y"). The doctor id
                            // is sent as a string along with the archive flags and familyId.
                            Intent doctorIntent = new Intent(getActivity(), OnlineActivity.class);
                            doctorIntent.putExtra("doctorId", String.valueOf(healthArchData.getDoctorId()));
                            doctorIntent.putExtra("doctorTab", "Y");
                            doctorIntent.putExtra("isHaveDoctor", healthArchData.getIsHaveDoctor());
                            doctorIntent.putExtra("doctorIsEnable", healthArchData.getDoctorIsEnable());
                            doctorIntent.putExtra("familyId", healthArchData.getFamilyId());
                            startActivityForResult(doctorIntent, 0);
                        }
                    }
                }
                break;
            case R.id.able_top_layout://爱XX
                // Opens the circle list without a login check, unlike the other entries here.
                Intent intent_activity = new Intent(getActivity(), AbleCircleListActivity.class);
                startActivityForResult(intent_activity, 0);
                break;
            case R.id.firstpage_bgjd_icon:
                // The report entry needs both login keys and a loaded archive. It passes the
                // doctor id as a string and the number of reports recorded in the archive.
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, 0);
                } else {
                    if (healthArchData == null) return;
                    Intent intentCreateReport = new Intent(getActivity(), CreateBodyReportActivity.class);
                    intentCreateReport.putExtra("doctorId", String.valueOf(healthArchData.getDoctorId()));
                    intentCreateReport.putExtra("healthReportTimes", healthArchData.getHealthReportTimes());
                    startActivityForResult(intentCreateReport, 0);
                }
                break;
            case R.id.firstpage_jkda_icon:
                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(loginIntent, 0);
                } else {
                    //判断是否有家人，是否要跳转创建档案页面
                    if (healthArchData == null) return;
                    // Without any family member the user is first asked to add one. hasFamiler
                    // comes from the last archive reply.
                    if (!hasFamiler) {
                        dialog = new VerticalDialog(getActivity());
                        dialog.setTitle("提示", getResources().getColor(R.color.text_color_3), 0);
                        dialog.setMessage("请先完善本人或家人信息，再添加健康档案", 0);
                        dialog.setPositiveButton("确定", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A null family code is sent as an empty string. policyCode and
                                // familycount come from the last archive reply, and request 1012
                                // reloads everything when the screen returns.
                                if (healthArchData.getFamilyCode() == null) {
                                    addFamilerIntent.putExtra("familycode", "");
                                } else {
                                    addFamilerIntent.putExtra("familycode", healthArchData.getFamilyCode());
                                }
                                addFamilerIntent.putExtra("policyCode", policyCode);
                                addFamilerIntent.putExtra("type", 1);
                                addFamilerIntent.putExtra("familycount", familycount);
                                startActivityForResult(addFamilerIntent, 1012);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("取消", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // With members present, the archive screen gets the whole member list and
                        // the doctor details. Request 1014 reloads everything when it returns.
                        Intent intent = new Intent(getActivity(), BasicHealthRecords.class);
                        intent.putParcelableArrayListExtra("familymember", healthArchData.getMemberArrayList());
                        intent.putExtra("familycode", healthArchData.getFamilyCode());
                        intent.putExtra("doctorId", healthArchData.getDoctorId());
                        intent.putExtra("expertName", healthArchData.getDoctorName());
                        intent.putExtra("isadd", false);
                        intent.putExtra("policyCode", policyCode + "");
                        intent.putExtra("isHaveDoctor", healthArchData.getIsHaveDoctor());
                        intent.putExtra("familyId", healthArchData.getFamilyId());
                        intent.putExtra("doctorIsEnable", healthArchData.getDoctorIsEnable());
                        startActivityForResult(intent, 1014);
                    }
                }
                break;
            case R.id.firstpage_live_more://跳转直播更多
                startActivity(new Intent(getActivity(), ExpertLiveBroadcast.class));
                break;
            case R.id.fristpage_ylzx_icon:
                // Here the archive check comes before the login check, so while healthArchData is
                // null the tap returns without opening the login screen.
                if (healthArchData == null) return;
                if (!sp.getString("channelUserKey", "").equals("") && !sp.getString("userId", "").equals("")) {
                    Intent doctorIntent = new Intent(getActivity(), OnlineActivity.class);
                    doctorIntent.putExtra("doctorTab", "N");
                    doctorIntent.putExtra("doctorId", String.valueOf(healthArchData.getDoctorId()));
                    startActivityForResult(doctorIntent, 0);
                } else {
                    Intent intentDoctorLogin = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intentDoctorLogin, 0);
                }
                break;

        }
    }

    /**
     * 点击刷新时的逻辑
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // refreshFinish runs as soon as the requests are sent, not when they answer. The spinner
        // closes before the new data arrives.
        initData();
        refreshLayout.refreshFinish(0);
    }

    /**
     * Never reached through the gesture, because initView switches off pulling up.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {


    }


    @Override
    public void onScroll(int position, int height) {

    }

    /**
     * 根据后台返回的数据判断是否显示爱动态或者爱XX
     */
    @Override
    public void executeCardList(List<Card> cards) {
        // A non-empty reply shows the card section and hides the feed. The old card views are
        // removed and one view per card is added, in reply order.
        if (cards != null && cards.size() > 0) {
            able_linearlayout.setVisibility(View.VISIBLE);
            user_dinamics_layout.setVisibility(View.GONE);
            if (cardList.size() != 0) {
                cardList.clear();
                able_content_layout.removeAllViews();
            }
            cardList.addAll(cards);
            for (int i = 0; i < cardList.size(); i++) {
                addAbleItemView(cardList.get(i));
            }

        } else {
            // An empty or null card list falls back to the user-activity feed. getUserDinamicsData
            // then hides the card section.
            user_dinamics_layout.setVisibility(View.VISIBLE);
            getUserDinamicsData();
        }

    }

    /**
     * No handling for a single card.
     */
    @Override
    public void executeCard(Card card) {

    }

    /**
     * Any card failure falls back to the feed, the same as an empty list.
     */
    @Override
    public void onFailureCard(String err) {
        user_dinamics_layout.setVisibility(View.VISIBLE);
        getUserDinamicsData();
    }

    /**
     * The answer and status are ignored. Any like or unlike reply reloads the first page of cards,
     * and that reload redraws the counts and icons.
     */
    @Override
    public void executeResult(JSONObject res, int status) {
        getAbleCardList();
    }

    /**
     * 获取健康档案
     */
    @Override
    public void executeHealthArchInfo(HealthArch healthArch) {

        // A null member list counts as 0 members. The same check decides hasFamiler below.
        ArrayList<FamilyMember> list = healthArch.getMemberArrayList();
        if (list == null) {
            familycount = 0;
        } else familycount = healthArch.getMemberArrayList().size();

        // Storing the archive here is what enables the report, archive and doctor entries in
        // onClick.
        healthArchData = healthArch;
        if (healthArchData.getMemberArrayList() == null || healthArchData.getMemberArrayList().size() == 0) {
            hasFamiler = false;
            policyCode = "";
        } else {
            hasFamiler = true;
            familyMembersData.clear();
            familyMembersData.addAll(healthArch.getMemberArrayList());
            // Takes the first member with a non-empty policy code. If none has one, the loop ends
            // holding the last member's code, which is empty. For example, codes ["", "P1", "P2"]
            // give "P1", and ["", ""] give "".
            for (int i = 0; i < familyMembersData.size(); i++) {
                if (familyMembersData.get(i).getPolicyCode().length() >= 1) {
                    policyCode = familyMembersData.get(i).getPolicyCode();
                    Log.d("policyCode最终", policyCode);
                    break;
                }
                policyCode = familyMembersData.get(i).getPolicyCode();
                Log.d("policyCode传智", policyCode);
            }
        }
    }

    /**
     * Shows the archive failure message. The "" makes a null message print as text instead of
     * failing.
     */
    @Override
    public void showFailMsg(String error) {
        mtoast.settext(error + "");
    }

    @Override
    public void showLoadFailMsg(String msg) {
        mtoast.settext(msg + "");
    }

    @Override
    public void onLoginFailure(String error) {
        // Edits made through an Editor only take effect at commit. The unionId check below
        // therefore still sees the stored value, and gender is removed only when a unionId was
        // present.
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("channelUserKey");
        editor.remove("userId");
        editor.remove("phone");
        editor.remove("avatarUrl");
        editor.remove("nickName");
        editor.remove("unionId");
        editor.remove("openId");
        editor.remove("isgiant");
        editor.remove("unReadMessageRecordCount");
        editor.remove("seekHelpCount");
        editor.remove("unReadHealthRecordCount");
        editor.remove("isDoctor");
        editor.remove("categoryArray");
        editor.remove("deadLine");
        editor.remove("slogan");
        if (!sp.getString("unionId", "").equals("")) {
            editor.remove("unionId");
            editor.remove("avatarUrl");
            editor.remove("openId");
            editor.remove("gender");
            editor.remove("nickName");
        }
        editor.commit();
        // Also removes the stored WeChat authorisation through the sharing library. All of its
        // callbacks are empty.
        UMShareAPI.get(getActivity()).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
        // Only a String success does anything. It logs out of the Tencent IM login and opens the
        // login screen. The byte and stream successes and failures are ignored.
        OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(String response) {
                LoginBusiness.logout(new TIMCallBack() {

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        JSONObject data = new JSONObject();
        // Posts an empty JSON body to the logout endpoint of the user service. The callback above
        // handles the answer.
        OkHttpNetTask.post(true, UrlConfig.UserServiceUrl + "logout", data, resultCallback);
    }

    /**
     * Inflates one card view, fills the author, the post and an optional quoted original post,
     * then the time, likes and comments, and appends it to able_content_layout. Each call adds one
     * child, so executeCardList clears the layout before adding a new batch.
     */
    private void addAbleItemView(final Card item) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_able_circle_item, null);
        CircularImage customer_avatar_iv = (CircularImage) view.findViewById(R.id.card_customer_avatar_iv);
        TextView customer_name_tv = (TextView) view.findViewById(R.id.card_customer_name_tv);
        ImageView customer_flag_iv = (ImageView) view.findViewById(R.id.customer_flag_iv);
        TextView content = (TextView) view.findViewById(R.id.card_content);

        LinearLayout postUrlLayout = (LinearLayout) view.findViewById(R.id.postUrl_linearlayout);

        RecyclerView postUrl = (RecyclerView) view.findViewById(R.id.postUrl_recycleView);

        RelativeLayout originalLayout = (RelativeLayout) view.findViewById(R.id.original_post_layout);

        CircularImage originalcustomer_avatar_iv = (CircularImage) view.findViewById(R.id.originalcard_customer_avatar_iv);
        TextView originalcustomer_name_tv = (TextView) view.findViewById(R.id.originalcard_customer_name_tv);

        TextView originalContent = (TextView) view.findViewById(R.id.originalcard_content);

        LinearLayout originalPostUrlLayout = (LinearLayout) view.findViewById(R.id.originalpostUrl_linearlayout);

        RecyclerView originalPostUrl = (RecyclerView) view.findViewById(R.id.originalpostUrl_recycleView);

        TextView createTime = (TextView) view.findViewById(R.id.post_createtime_tv);

        ImageView thumbs_iv = (ImageView) view.findViewById(R.id.thumbs_iv);

        TextView thumbs_count_tv = (TextView) view.findViewById(R.id.thumbs_count_tv);

        LinearLayout comentLayout = (LinearLayout) view.findViewById(R.id.comment_list_layout);

        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 3);
        layoutManager.setOrientation(FullyGridLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);

        // Post type 3 uses the fixed-id icons and the flag icon below. Any other id under type 3
        // keeps the avatar the layout defines. Other posts use the avatar URL, or the default head
        // when it is empty.
        if (item.getPostType() == 3) {

            if (item.getCustomerId().equals("axx")) {
                customer_avatar_iv.setImageResource(R.drawable.lovecare_icon);
            } else if (item.getCustomerId().equals("qms")) {
                customer_avatar_iv.setImageResource(R.drawable.groupsecret_icon);
            } else if (item.getCustomerId().equals("zfxjl")) {
                customer_avatar_iv.setImageResource(R.drawable.payelf_icon);
            } else if (item.getCustomerId().equals("lpxzl")) {
                customer_avatar_iv.setImageResource(R.drawable.calimassitant_icon);
            } else if (item.getCustomerId().equals("jkxts")) {
                customer_avatar_iv.setImageResource(R.drawable.healthangel_icon);
            }
        } else if (item.getAvatar() == null || item.getAvatar().equals("")) {
            customer_avatar_iv.setImageResource(R.drawable.man_userhead);
        } else {
            imageloader.displayImage(item.getAvatar(), customer_avatar_iv, options1);
        }

        // Opens the author's page with the raw avatar, id and name, even for type 3 posts whose
        // avatar came from a bundled icon.
        customer_avatar_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头像，跳转个人主页

                Intent intent = new Intent(getActivity(), AbleHomePageActivity.class);
                intent.putExtra("avatar", item.getAvatar());
                intent.putExtra("customerId", item.getCustomerId());
                intent.putExtra("customerName", item.getCustomerName());
                startActivity(intent);
            }
        });

        customer_name_tv.setText(item.getCustomerName());

        // The flag shows for type 3 posts, or else for giant authors, each with its own icon.
        // Otherwise it is hidden.
        if (item.getPostType() == 3) {
            customer_flag_iv.setVisibility(View.VISIBLE);
            customer_flag_iv.setBackgroundResource(R.drawable.guanwei_icon);
        } else if (item.isGiant()) {
            customer_flag_iv.setVisibility(View.VISIBLE);
            customer_flag_iv.setBackgroundResource(R.drawable.bigcar_icon);
        } else
            customer_flag_iv.setVisibility(View.GONE);

        content.setText(item.getContent());

        // Pictures are shown in a three-column grid only when the list is non-empty. Tapping a
        // cell opens a preview of all the post's pictures starting at the tapped one.
        if (item.getPostPictureUrl() == null || item.getPostPictureUrl().size() <= 0) {
            postUrlLayout.setVisibility(View.GONE);
        } else {
            postUrlLayout.setVisibility(View.VISIBLE);
            MyPostBitmapAdapter bitmapAdapter = new MyPostBitmapAdapter(1, getActivity().getApplicationContext(), imageloader, options);
            bitmapAdapter.setPhotoPaths(item.getPostPictureUrl());
            FullyGridLayoutManager layoutManager1 = new FullyGridLayoutManager(getActivity(), 3);
            layoutManager1.setOrientation(FullyGridLayoutManager.VERTICAL);
            layoutManager1.setSmoothScrollbarEnabled(true);
            postUrl.setLayoutManager(layoutManager1);
            postUrl.setAdapter(bitmapAdapter);
            postUrl.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotoPreview.builder()
                            .setPhotos(item.getPostPictureUrl())
                            .setCurrentItem(position)
                            .setDownSize(item.getPostPictureUrl().size())
                            .start(getActivity());
                }
            }));
        }

        // An empty original content hides the whole quoted section, including its pictures.
        if (item.getOriginalContent().equals("")) {
            originalLayout.setVisibility(View.GONE);
        } else {
            originalLayout.setVisibility(View.VISIBLE);
            if (item.getOriginalAvatar() == null || item.getOriginalAvatar().equals("")) {
                originalcustomer_avatar_iv.setImageResource(R.drawable.man_userhead);
            } else {
                imageloader.displayImage(item.getOriginalAvatar(), originalcustomer_avatar_iv, options1);
            }

            originalcustomer_name_tv.setText(item.getOriginalPostInsuredPersonName());

            originalContent.setText(item.getOriginalContent());

            if (item.getOriginalPictureUrl() == null || item.getOriginalPictureUrl().size() <= 0) {
                originalPostUrlLayout.setVisibility(View.GONE);
            } else {
                originalPostUrlLayout.setVisibility(View.VISIBLE);
                MyPostBitmapAdapter bitmapAdapter = new MyPostBitmapAdapter(2, getActivity().getApplicationContext(), imageloader, options);
                bitmapAdapter.setPhotoPaths(item.getOriginalPictureUrl());
                FullyGridLayoutManager layoutManager1 = new FullyGridLayoutManager(getActivity(), 3);
                layoutManager1.setOrientation(FullyGridLayoutManager.VERTICAL);
                layoutManager1.setSmoothScrollbarEnabled(true);
                originalPostUrl.setLayoutManager(layoutManager1);
                originalPostUrl.setAdapter(bitmapAdapter);
                originalPostUrl.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        PhotoPreview.builder()
                                .setPhotos(item.getOriginalPictureUrl())
                                .setCurrentItem(position)
                                .setDownSize(item.getOriginalPictureUrl().size())
                                .start(getActivity());
                    }
                }));
            }

        }

        // The timestamp is turned into text by StringUtil.stampToDateHM.
        createTime.setText(StringUtil.stampToDateHM(item.getCreateTime()));//时间戳转换
        thumbs_count_tv.setText("" + item.getLikeCount());
        // The icon reflects the liked state from the server. Tapping it does not change the icon
        // here; the reply makes executeResult reload the cards.
        if (item.isLikeFlag()) {
            thumbs_iv.setImageResource(R.drawable.thumbsed_up_icon);
        } else {
            thumbs_iv.setImageResource(R.drawable.thumbs_up_icon);
        }
        thumbs_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current liked state, which configLikeParams inverts, for this post id.
                // resultPresenter must already exist, which initListener ensures in onCreateView.
                resultPresenter.getResult(32,
                        UrlConfig.AIServiceUrl_able + "post/likeOrUnlike", configLikeParams(String.valueOf(item.getPostId()), item.isLikeFlag()));
            }
        });

        // Comments are drawn only when the list is non-empty. Otherwise the comment area is
        // hidden.
        if (item.getCommentList() != null && item.getCommentList().size() > 0) {
            comentLayout.setVisibility(View.VISIBLE);
            addCommentTextView(item.getCommentList(), comentLayout);
        } else {
            comentLayout.setVisibility(View.GONE);
        }

        able_content_layout.addView(view);//添加到爱动态

    }

    /**
     * 添加评论布局
     */
    private void addCommentTextView(ArrayList<Comment> list, ViewGroup contain) {
        // Empties the container and adds one TextView per comment, in list order.
        contain.removeAllViews();
        LinearLayout.LayoutParams layoutparemons = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//宽度充满，高度wrap
        // Margins of 5 dp on the left, top and bottom, converted to pixels for the current screen.
        // The same LayoutParams object is shared by every comment view.
        layoutparemons.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getActivity().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getActivity().getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getActivity().getResources().getDisplayMetrics()));
        for (int a = 0; a < list.size(); a++) {
            //添加Textview
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(list.get(a).getInsuredName());
            // A comment with isAtKefu "N" shows "name:content" with only the name coloured. One
            // fixed name gets the red colour and every other name gets text_color_14.
            if (list.get(a).getIsAtKefu().equals("N")) {
                SpannableString spanText = new SpannableString(stringBuffer.toString() + ":" + list.get(a).getContent());
                spanText.setSpan(stringBuffer.toString().equals("爱小心") ? new ForegroundColorSpan(getResources().getColor(R.color.main_red)) : new ForegroundColorSpan(getResources().getColor(R.color.text_color_14)), 0, stringBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = new TextView(getActivity());
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.text_color_17));
                textView.setLayoutParams(layoutparemons);
                textView.setText(spanText);
                contain.addView(textView);
            } else {
                // Other comments get a three-character suffix. The name span covers name.length()
                // + 1 characters so the colon is coloured too, and the last three characters are
                // red. For example, name "Ann" colours the first 4 characters.
                SpannableString spanText = new SpannableString(stringBuffer.toString() + ":" + list.get(a).getContent() + "@客服");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.main_red));
                //评论人昵称颜色
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_color_14));
                spanText.setSpan(foregroundColorSpan1, 0, stringBuffer.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(foregroundColorSpan, spanText.length() - 3, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView textView = new TextView(getActivity());
                textView.setTextSize(14);
                textView.setTextColor(getActivity().getResources().getColor(R.color.text_color_17));
                textView.setLayoutParams(layoutparemons);
                textView.setText(spanText);
                contain.addView(textView);
            }
        }
    }

    /**
     * Showing the fragment reloads all sections and schedules a carousel step. Hiding removes the
     * pending step, so the carousel stops while hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
            startScroll();
        } else {
            stopScroll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This check and the switch below both run. Request 0 with result 1006 therefore reaches
        // initData twice.
        if (requestCode == 0 && resultCode == 1006) {
            //重新登录成功后
            initData();

        }

        // Returning from the live player only reloads the live list, with the same arguments as
        // initData.
        if (requestCode == START_LIVE_PLAY) {
            //获取首页直播列表信息
            TCLiveListMgr.getInstance().FirstPageLiveList(3, 5, mLiveListener, "0");
        }

        // Requests 0, 1012 and 1014 reload all sections whatever the result code.
        switch (requestCode) {
            case 0:
                initData();
                break;
            case 1012:
                initData();
                break;
            case 1014:
                initData();
                break;
        }
    }

    // 刷新直播列表
    TCLiveListMgr.Listener mLiveListener = new TCLiveListMgr.Listener() {
        @Override
        public void onLiveList(int errCode, ArrayList<TCLiveInfo> result, boolean finished) {
            // Non-zero error codes are ignored and the pager keeps its last pages. On success both
            // lists are cleared and rebuilt from the result, in the same order, so view i matches
            // info i.
            if (errCode == 0) {
                liveData.clear();

                liveDatas.clear();
                for (int i = 0; i < result.size(); i++) {
                    liveDatas.add(result.get(i));
                }

                if (liveDatas.size() != 0) {
                    // Glide is bound to this fragment, so loads follow the fragment's lifecycle.
                    // Each cover goes into the page's icon with a bundled placeholder.
                    RequestManager manager = Glide.with(ProductPageFragment.this);
                    for (int i = 0; i < liveDatas.size(); i++) {
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.firstpager_livepage_layout,null);
                        ImageView live_icon = (ImageView) view.findViewById(R.id.firstpage_liveicon);
                        TextView live_tv_title = (TextView) view.findViewById(R.id.title);
                        manager.load(liveDatas.get(i).userinfo.frontcover).placeholder(R.drawable.review_icon).into(live_icon);
                        live_tv_title.setText(liveDatas.get(i).title+"");
                        liveData.add(view);
                    }
                    // The offscreen limit is set to the page count, so every live page stays
                    // attached. The 50-pixel margin is the gap through which neighbouring pages
                    // show.
                    firstpager_jkzb_viewPager.setOffscreenPageLimit(liveData.size());
                    firstpager_jkzb_viewPager.setPageMargin(50);

                    // The count is set explicitly because the adapter does not read the list's
                    // size. POSITION_NONE in the adapter makes notifyDataSetChanged rebuild every
                    // page.
                    liveViewPagerAdapter.setCount( liveData.size());
                    liveViewPagerAdapter.notifyDataSetChanged();
                } else {
                    // An empty result still shows one blank live page. Because liveDatas stays
                    // empty, tapping it opens the full live list.
                    liveData.clear();
                    liveDatas.clear();
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.firstpager_livepage_layout,null);
                    liveData.add(view);

                    liveViewPagerAdapter.setCount( liveData.size());
                    liveViewPagerAdapter.notifyDataSetChanged();
                }
            }

        }
    };


    /**
     * 注册网络监听器
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        myReceiver = new ConnectionChangeReceiver();
        // Registered on the hosting activity, so the activity's context delivers the broadcasts.
        // onDestroy unregisters the same object.
        getActivity().registerReceiver(myReceiver, filter);

    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        // 这个监听网络连接的设置，包括wifi和移动数据的打开和关闭。.
        public void onReceive(Context context, Intent intent) {
            // Mobile data is checked before Wi-Fi. When both report connected, the state is
            // recorded as mobile (isMobWifi) and a live tap asks for confirmation. The mobile info
            // may be null on devices without it.
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // No connection shows a toast and clears both flags, so a live tap then shows the
            // no-network message.
            if ((gprs == null || !gprs.isConnected()) && !wifi.isConnected()) {
                mtoast.settext("网络不可用，请检查网络");
                isWifi = false;
                isMobWifi = false;
            } else if (gprs != null && gprs.isConnected()) {
                isWifi = false;
                isMobWifi = true;
            } else if (wifi.isConnected()) {
                isWifi = true;
                isMobWifi = false;
            } else {
                isWifi = false;
                isMobWifi = false;
            }
        }
    }


    /**
     * Serves the live pages from the list it was built with, which is the outer liveData list
     * itself. The count is kept separately and must be set through setCount after the list
     * changes.
     */
    public class LiveViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> data;
        private int Size = 0;

        public LiveViewPagerAdapter(ArrayList<View> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return Size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Adds the stored view for this position and returns it, so isViewFromObject can match by
         * identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = data.get(position);
            container.addView(view);
            return data.get(position);
        }

        /**
         * Removing the view here lets instantiateItem add the same view again after a rebuild.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public void setCount(int count) {
            this. Size = count;
        }

        /**
         * Every page counts as changed, so notifyDataSetChanged destroys and re-creates all pages
         * from the current list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * 注销网络监听器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops all pending messages, including the carousel step, so none runs after the fragment
        // is gone. Then the connectivity receiver registered in onCreateView is unregistered.
        mHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(myReceiver);
    }
}
