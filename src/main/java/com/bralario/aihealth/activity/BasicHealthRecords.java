/*
 * Shows one family member's health-record list and lets the user switch members by swiping a pager
 * of avatars. Members arrive either as a parcelable "familymember" list in the starting intent,
 * or, when the intent carries an "Activity" or "activity" extra, from FamilyMemberPresenterImpl,
 * filtered in executeFamilyMemberList down to the member whose id matches the "familyMemberId"
 * extra. initIconData builds one avatar view per member for the pager, and selecting a page posts
 * message 0 to mHandler, which makes that member current and reloads page 1. Every list request
 * goes through a new BasicHealthListPresenterImpel with familyMemberId, customerId, pageBegin and
 * pageSize, and its answer reaches GetBasicListDataSuccess, where the shared field type decides
 * whether rows replace or extend datas. familyMemberId, currentPage, type and
 * CurrentSelectPosition are shared by the pull handlers, mHandler, onClick and onActivityResult.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.BasicHealthListAdapter;
import com.bralario.aihealth.customview.BasicHealthListDialog;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.BasicHealthList;
import com.bralario.aihealth.javabean.BasicHealthListDataItem;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.presenter.basichealthlist.BasicHealthListPresenter;
import com.bralario.aihealth.presenter.basichealthlist.BasicHealthListPresenterImpel;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenter;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.basichealthlist.BasicHealthListView;
import com.bralario.aihealth.viewInterface.basichealthrecond.BasicHealthRecondView;
import com.bralario.aihealth.viewInterface.member.FamilyMemberView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本档案
 */
public class BasicHealthRecords extends BaseActivity implements View.OnClickListener, BasicHealthRecondView, BasicHealthListView, FamilyMemberView {
    private ImageView basic_back;

    private Button basic_add;

    private HorizontalScrollView basichealth_sv;

    private LinearLayout basichealth_ll;

    private BasicHealthListDialog dialog;

    private PullToRefreshListView listView;

    private BasicHealthListAdapter adapter;

    /**
     * Rows shown in the list; this same list object is handed to BasicHealthListAdapter, so
     * clearing or adding here changes what the list shows once notifyDataSetChanged runs.
     */
    private ArrayList<BasicHealthListDataItem> datas = new ArrayList<>();

    /**
     * Avatar URLs; initIconData fills one per member, but handler message 0 cuts it to just the
     * selected member's avatar, and it is sent to the add screen as "icondata".
     */
    private ArrayList<String> iconDatas = new ArrayList<>();

    private ArrayList<Bitmap> iconDataslist = new ArrayList<>();

    /**
     * Member ids in pager order, sent to the add screen under both "ehriddata" and "idData".
     */
    private ArrayList<Integer> idData = new ArrayList<>();

    private ArrayList<String> nameData = new ArrayList<>();

    private ArrayList<String> GenderData = new ArrayList<>();

    private SharedPreferences sp;

    /**
     * memberId of the selected member, sent to the add screen as "id".
     */
    private int id;

    /**
     * Read from "userId" in the "config" preferences, empty when absent, and sent as customerId
     * with every list request.
     */
    private String customerid;

    /**
     * Page number sent as pageBegin: set back to 1 on every reload, raised by one on pull-up, and
     * lowered again when a pull-up request fails.
     */
    private int currentPage=1;

    /**
     * Stays 0 until a pull, message 3 or the retry tap sets it to 10; the other request paths send
     * the string "10" instead.
     */
    private int pageSize;

    /**
     * 0 makes the next list result replace datas, 1 makes it append; also read on failure to roll
     * back currentPage.
     */
    private int type=0;

    /**
     * Set to the selected position when that member's memberId is 0.
     */
    private int CurrentPosition=0;

    /**
     * True while the selected member's memberId is 0, false otherwise.
     */
    private boolean isreturnEhrid=false;

    private ImageLoader imageloader;

    private DisplayImageOptions options;

    private String userIcon="";

    private RelativeLayout bhd_rl;

    private TextView bha_user_name;

    /**
     * currentName, currentXibie and currentbirthday hold the selected member's name, gender code
     * and birthday, refreshed by initIconData and by handler message 0.
     */
    private String currentName="";

    private String currentXibie="";

    private String currentbirthday = "";

    private ToastUtils mtoast;

    private FamilyMemberPresenter presenter;

    private Intent intentPush;

    /**
     * Members in pager order; an index here matches the same index in iconData and in
     * CurrentSelectPosition.
     */
    private ArrayList<FamilyMember> familyMembersData = new ArrayList<>();

    /**
     * One inflated avatar view per member; MyPagerAdapter serves these views as its pages.
     */
    private ArrayList<View> iconData = new ArrayList<>();

    private MyPagerAdapter iconAdapter;

    private ViewPager bhd_vp;

    private LinearLayout bhd_cxjz_ll;

    private String xingbie;

    private int memberId;

    /**
     * Value sent as "familyMemberId" in every list request; it comes from a member's memberId or
     * from an "ehrId" extra or result.
     */
    private int familyMemberId;

    /**
     * Index of the previously selected page, whose bhd_icon_iv is made visible again when the
     * selection moves.
     */
    private int oldPositon=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_health_records);
        // The "config" preferences supply the logged-in user's id under "userId".
        sp = getSharedPreferences("config", MODE_PRIVATE);
        customerid = sp.getString("userId", "");
        imageloader = MyApplication.getImageLoader();
        // Shows the launcher icon while an avatar loads, caches in memory and on disk, and decodes
        // as RGB_565, which uses 2 bytes per pixel.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        mtoast=new ToastUtils(this);
        // initView must come first: both branches below use adapter, bhd_vp and iconAdapter, which
        // it creates.
        initView();
        intentPush=getIntent();
        // With the "Activity"/"activity" extra, members are fetched and the flow continues in
        // executeFamilyMemberList; otherwise the passed-in list must hold at least one member,
        // since index 0 is read at once.
        if (intentPush.hasExtra("Activity")||intentPush.hasExtra("activity")){
            this.presenter = new FamilyMemberPresenterImpl(this);
            initData();
        }else{
            familyMembersData = getIntent().getParcelableArrayListExtra("familymember");
            // isadd is true when this screen is reopened after adding a record; the pager then
            // jumps to "CurrentSelectPosition" and the list is loaded for the "ehrId" extra.
            isadd= getIntent().getBooleanExtra("isadd",false);
            addposition=getIntent().getIntExtra("CurrentSelectPosition",0);
            memberId=familyMembersData.get(0).getMemberId();
            xingbie=familyMembersData.get(0).getGender();
            initIconData();
            if (isadd){
                familyMemberId= getIntent().getIntExtra("ehrId",0);
                CurrentSelectPosition=addposition;
                // If this differs from the current page, the page-change listener also posts
                // message 0, which reloads with that member's memberId and clears isadd.
                bhd_vp.setCurrentItem(CurrentSelectPosition, true);
                currentPage = 1;
                type = 0;
                // Stores the returned ehrId on the selected FamilyMember object itself.
                familyMembersData.get(CurrentSelectPosition).setEhrId(familyMemberId);
                BasicHealthListPresenter basicHealthListPresenter = new BasicHealthListPresenterImpel(BasicHealthRecords.this, BasicHealthRecords.this);
                JSONObject jsonObject = new JSONObject();
                adapter.setEhrId(familyMemberId);
                try {
                    jsonObject.put("familyMemberId", familyMemberId);
                    jsonObject.put("customerId", customerid);
                    jsonObject.put("pageBegin", "1");
                    jsonObject.put("pageSize", "10");
                    basicHealthListPresenter.GetBasicHealthListData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 家庭成员列表请求参数
     */
    private JSONObject configFamilerParams() {
        // Holds just customerId; a JSONException is printed and the partly built object is still
        // returned.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("customerId", sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    private void initData() {
        this.presenter.getFamilyMemberList(configFamilerParams());
    }

    /**
     * 添加头像列表数据
     */
    private void initIconData() {
        // id, familyMemberId and the current name, gender, birthday and avatar are seeded from
        // member 0, so the list must not be empty.
        id=familyMembersData.get(0).getMemberId();
        //当初始化的时候
        familyMemberId=familyMembersData.get(0).getMemberId();
        currentName=familyMembersData.get(0).getName();
        currentXibie=familyMembersData.get(0).getGender();
        currentbirthday=familyMembersData.get(0).getBirthday();
        userIcon =familyMembersData.get(0).getAvatar();
        // All parallel lists are cleared first, so calling this again rebuilds them instead of
        // appending to the old entries.
        iconDatas.clear();
        iconDataslist.clear();
        basichealth_ll.removeAllViews();
        idData.clear();
        nameData.clear();
        GenderData.clear();
        iconData.clear();
        for (int i = 0; i < familyMembersData.size(); i++) {
            View view = View.inflate(this, R.layout.bhd_icon_bg, null);
            CircularImage circularImage= (CircularImage) view.findViewById(R.id.bhd_icon);
            ImageView bhd_icon_iv= (ImageView) view.findViewById(R.id.bhd_icon_iv);
            idData.add(familyMembersData.get(i).getMemberId());
            nameData.add(familyMembersData.get(i).getName());
            GenderData.add(familyMembersData.get(i).getGender());
            // A non-empty avatar URL is loaded asynchronously; otherwise gender "1" gets the male
            // head, "2" the female head, and any other code the male head.
            if (familyMembersData.get(i).getAvatar()!=null&&!familyMembersData.get(i).getAvatar().equals("")){
                imageloader.displayImage(familyMembersData.get(i).getAvatar(), circularImage, options);//头像
            }else{
                if (familyMembersData.get(i).getGender().equals("1")){
                    circularImage.setBackgroundResource(R.drawable.man_userhead);
                }else if (familyMembersData.get(i).getGender().equals("2")){
                    circularImage.setBackgroundResource(R.drawable.woman_userhead);
                }else{
                    circularImage.setBackgroundResource(R.drawable.man_userhead);
                }
            }
            // Each view's id is its member index.
            view.setId(i);
            bha_user_name.setText(""+currentName);
            iconDatas.add(familyMembersData.get(i).getAvatar());
            // This request sits inside the loop and uses member 0's familyMemberId each pass, so
            // with three members three page-1 requests for member 0 are sent.
            BasicHealthListPresenter basicHealthListPresenter = new BasicHealthListPresenterImpel(BasicHealthRecords.this, BasicHealthRecords.this);
            JSONObject JO = new JSONObject();
            adapter.setEhrId(familyMemberId);
            try {
                JO.put("familyMemberId", familyMemberId);
                JO.put("customerId", customerid);
                JO.put("pageBegin", "1");
                JO.put("pageSize", "10");
                basicHealthListPresenter.GetBasicHealthListData(JO);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            iconData.add(view);
        }
        // Notified after the loop so the pager reads the full iconData size in one pass.
        iconAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化组件*/
    private void initView() {
        basic_back = (ImageView) findViewById(R.id.basic_back);
        basic_add = (Button) findViewById(R.id.basic_add);
        basic_back.setOnClickListener(this);
        basic_add.setOnClickListener(this);
        basichealth_sv = (HorizontalScrollView) findViewById(R.id.basichealth_sv);
        basichealth_ll = (LinearLayout) findViewById(R.id.basichealth_ll);
        // The dialog receives mHandler so it can post messages such as 1 back to this screen.
        dialog = new BasicHealthListDialog(this,mHandler);
        // Removing decor padding, using full width with wrapped height and BOTTOM gravity makes
        // the dialog sit flush along the bottom edge.
        Window window = dialog.getDialog(this).getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        listView = (PullToRefreshListView) findViewById(R.id.bhr_lv);
        // BOTH enables pull-down for reloading page 1 and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy labels the header shown on pull-down; the (false, true) proxy
        // below labels the footer shown on pull-up.
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 加载时
        endLabels.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示
        // The adapter shares datas, the dialog, the user id and mHandler with this screen.
        adapter = new BasicHealthListAdapter(datas, this, dialog, customerid,mHandler);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down sets type 0 and page 1 so the answer replaces every row currently
                // shown.
                type = 0;
                currentPage = 1;
                pageSize = 10;
                BasicHealthListPresenter basicHealthListPresenter = new BasicHealthListPresenterImpel(BasicHealthRecords.this, BasicHealthRecords.this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("familyMemberId", familyMemberId);
                    jsonObject.put("customerId", customerid);
                    jsonObject.put("pageBegin",currentPage);
                    jsonObject.put("pageSize", pageSize);
                    basicHealthListPresenter.GetBasicHealthListData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                type = 1;
                // Raised before the request; if it fails, GetBasicListDataFailure lowers it again,
                // e.g. asking for page 3 and failing leaves currentPage at 2.
                currentPage++;
                pageSize = 10;
                BasicHealthListPresenter basicHealthListPresenter = new BasicHealthListPresenterImpel(BasicHealthRecords.this, BasicHealthRecords.this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("familyMemberId", familyMemberId);
                    jsonObject.put("customerId", customerid);
                    jsonObject.put("pageBegin",currentPage);
                    jsonObject.put("pageSize", pageSize);
                    basicHealthListPresenter.GetBasicHealthListData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        bhd_rl= (RelativeLayout) findViewById(R.id.bhd_rl);
        bhd_vp= (ViewPager) findViewById(R.id.bhd_vp);
        bha_user_name= (TextView) findViewById(R.id.bha_user_name);
        iconAdapter = new MyPagerAdapter();
        bhd_vp.setAdapter(iconAdapter);
        // This runs while familyMembersData is still the empty list from field initialisation, so
        // the offscreen limit set inside is based on size 0.
        initViewPager();
        bhd_cxjz_ll= (LinearLayout) findViewById(R.id.bhd_cxjz_ll);
        bhd_cxjz_ll.setOnClickListener(this);
        // A view keeps one OnTouchListener, so this one replaces the listener set in
        // initViewPager.
        bhd_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int left = bhd_vp.getLeft();
                int right = bhd_vp.getRight();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release more than 50 px left of the pager, inside the layout's height,
                        // goes back one page; e.g. pager left 200 and release at x 120 gives 120 <
                        // 150, so the previous page.
                        if (event.getX() < left - 50 && event.getY() > 0 && event.getY() < bhd_rl.getBottom()) {
                            if (CurrentSelectPosition != 0) {
                                bhd_vp.setCurrentItem(CurrentSelectPosition - 1);
                            }
                        } else if (event.getX() > right + 50 && event.getY() > 0 && event.getY() < bhd_rl.getBottom()) {
                            // A release more than 50 px right of the pager moves forward one page,
                            // checked against the member count.
                            if (CurrentSelectPosition != familyMembersData.size()) {
                                bhd_vp.setCurrentItem(CurrentSelectPosition + 1);
                            }
                        }
                        break;
                }
                // Every event is also passed to the pager so swipes that start on the side areas
                // still scroll it.
                return bhd_vp.dispatchTouchEvent(event);
            }
        });

    }

    /**
     * viewpage初始化
     */
    private void initViewPager() {
        // Turning off clipping on the pager and its parent lets neighbouring avatars draw outside
        // the pager's bounds, so adjacent members show beside the selected one.
        bhd_vp.setClipChildren(false);
        bhd_rl.setClipChildren(false);
        bhd_vp.setAdapter(iconAdapter);
        bhd_vp.setOffscreenPageLimit(familyMembersData.size());
        // 50 px gap between avatar pages.
        bhd_vp.setPageMargin(50);
        bhd_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return bhd_vp.dispatchTouchEvent(event);
            }
        });
        bhd_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // The position is stored before posting message 0, whose handling reads
                // CurrentSelectPosition 100 ms later.
                CurrentSelectPosition=position;
                mHandler.sendEmptyMessageDelayed(0,100);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * viewpage适配器
     */
    class MyPagerAdapter extends PagerAdapter {
        /**
         * Pages are the prebuilt views in iconData, so isViewFromObject compares identity,
         * instantiateItem adds the stored view, and destroyItem removes it without discarding it.
         */
        @Override
        public int getCount() {
            return iconData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(iconData.get(position));
            return iconData.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(iconData.get(position));
        }
    }


    private int CurrentSelectPosition=0;

    /**
     * Message codes: 0 switches to the selected page's member, 1 closes the dialog and reloads, 2
     * reports a failed delete, 3 reloads page 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    iconDatas.clear();
                    //头像
                    iconDatas.add(familyMembersData.get(CurrentSelectPosition).getAvatar());
                    // Right after an add, the old page's marker is restored only when oldPositon
                    // is 0, and isadd is cleared so later page changes take the else branch.
                    if (isadd){
                        if (oldPositon==0){
                            View view = iconData.get(oldPositon);
                            Log.d("BBBBBviewold:",view+"");
                            ImageView bhd_icon_iv= (ImageView) view.findViewById(R.id.bhd_icon_iv);
                            bhd_icon_iv.setVisibility(View.VISIBLE);
                        }
                        isadd=false;
                        Log.d("BBBBBviewoldAA","old"+oldPositon+"curr"+CurrentSelectPosition);
                    }else{
                        View view = iconData.get(oldPositon);
                        Log.d("BBBBBviewold:",view+"");
                        ImageView bhd_icon_iv= (ImageView) view.findViewById(R.id.bhd_icon_iv);
                        bhd_icon_iv.setVisibility(View.VISIBLE);
                    }
                    // The marker is hidden on the new page, so bhd_icon_iv shows on every page but
                    // the selected one; moving from page 0 to 2 shows it on 0 and hides it on 2.
                    View view2 = iconData.get(CurrentSelectPosition);
                    ImageView bhd_icon_iv2= (ImageView) view2.findViewById(R.id.bhd_icon_iv);
                    bhd_icon_iv2.setVisibility(View.INVISIBLE);
                    //名字
                    bha_user_name.setText(familyMembersData.get(CurrentSelectPosition).getName()+"");
                    oldPositon=CurrentSelectPosition;
                    currentPage = 1;
                    type = 0;
                    // Rows are cleared and the list notified at once so the previous member's
                    // records disappear while the new request is pending.
                    datas.clear();
                    adapter.notifyDataSetChanged();
                    familyMemberId=familyMembersData.get(CurrentSelectPosition).getMemberId();
                    currentName=familyMembersData.get(CurrentSelectPosition).getName();
                    userIcon =familyMembersData.get(CurrentSelectPosition).getAvatar();
                    currentXibie=familyMembersData.get(CurrentSelectPosition).getGender();
                    currentbirthday=familyMembersData.get(CurrentSelectPosition).getBirthday();
                    // A memberId of 0 marks the selected member and sets isreturnEhrid.
                    if (familyMemberId==0){
                        CurrentPosition=CurrentSelectPosition;
                        isreturnEhrid = true;
                    }else{
                        isreturnEhrid=false;
                    }
                    id=familyMembersData.get(CurrentSelectPosition).getMemberId();
                    memberId=familyMembersData.get(CurrentSelectPosition).getMemberId();
                    xingbie=familyMembersData.get(CurrentSelectPosition).getGender();
                    // memberId and familyMemberId both come from getMemberId here, so the adapter
                    // and the request use the same id.
                    adapter.setEhrId(memberId);
                    BasicHealthListPresenter basicHealthListPresenter = new BasicHealthListPresenterImpel(BasicHealthRecords.this, BasicHealthRecords.this);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("familyMemberId", familyMemberId);
                        jsonObject.put("customerId", customerid);
                        jsonObject.put("pageBegin", "1");
                        jsonObject.put("pageSize", "10");
                        basicHealthListPresenter.GetBasicHealthListData(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Sent by the dialog or adapter after an item changes. Dismiss the dialog and
                // reload page 1 for the current member. currentPage is reset to 1 here.
                case 1:
                    dialog.dismissDialog();
                    type = 0;
                    currentPage = 1;
                    BasicHealthListPresenter basicHealthListPresenter1 = new BasicHealthListPresenterImpel(BasicHealthRecords.this, BasicHealthRecords.this);
                    JSONObject jsonObject1 = new JSONObject();
                    adapter.setEhrId(familyMemberId);
                    try {
                        jsonObject1.put("familyMemberId",familyMemberId);
                        jsonObject1.put("customerId", customerid);
                        jsonObject1.put("pageBegin", "1");
                        jsonObject1.put("pageSize", "10");
                        basicHealthListPresenter1.GetBasicHealthListData(jsonObject1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    mtoast.settext("该条记录删除失败");
                    break;
                // Reloads page 1 for the current familyMemberId with numeric pageBegin and
                // pageSize.
                case 3:
                    type = 0;
                    currentPage=1;
                    pageSize = 10;
                    BasicHealthListPresenter basicHealthListPresenter3 = new BasicHealthListPresenterImpel(BasicHealthRecords.this, BasicHealthRecords.this);
                    JSONObject jsonObject3 = new JSONObject();
                    try {
                        jsonObject3.put("familyMemberId", familyMemberId);
                        jsonObject3.put("customerId", customerid);
                        jsonObject3.put("pageBegin", currentPage);
                        jsonObject3.put("pageSize", pageSize);
                        basicHealthListPresenter3.GetBasicHealthListData(jsonObject3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };
    @Override
    public void executeFamilyMemberList(List<FamilyMember> familyMemberList) {
        for (int i=0;i<familyMemberList.size();i++){
            int id = Integer.parseInt(intentPush.getStringExtra("familyMemberId"));
            int memberId = familyMemberList.get(i).getMemberId();
            if (memberId == id){
                // Each match clears the list first, so at most one member remains, the last match
                // when ids repeat.
                familyMembersData.clear();
                familyMembersData.add(familyMemberList.get(i));
            }
        }
        isadd= getIntent().getBooleanExtra("isadd",false);
        addposition=getIntent().getIntExtra("CurrentSelectPosition",0);
        if (familyMembersData.size()!=0) {
            memberId = familyMembersData.get(0).getMemberId();
            xingbie = familyMembersData.get(0).getGender();
        }
        // With no match the method stops here, leaving the pager empty and no list request sent.
        if (familyMembersData.size() == 0) {
            return;
        }
        initIconData();
        // The list holds one member here, so only an added position of 0 is in range for the
        // lookups below.
        if (isadd){
            familyMemberId= getIntent().getIntExtra("ehrId",0);
            CurrentSelectPosition=addposition;
            bhd_vp.setCurrentItem(CurrentSelectPosition, true);
            currentPage = 1;
            type = 0;
            familyMembersData.get(CurrentSelectPosition).setEhrId(familyMemberId);
            BasicHealthListPresenter basicHealthListPresenter = new BasicHealthListPresenterImpel(this, this);
            JSONObject jsonObject = new JSONObject();
            adapter.setEhrId(familyMemberId);
            try {
                jsonObject.put("familyMemberId", familyMemberId);
                jsonObject.put("customerId", customerid);
                jsonObject.put("pageBegin", "1");
                jsonObject.put("pageSize", "10");
                basicHealthListPresenter.GetBasicHealthListData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void executeFamilyMember(FamilyMember familyMemberData) {

    }

    @Override
    public void onFailure(String erroMessage) {
        // Prefixing "" turns a null message into the text "null" instead of passing null on.
        mtoast.settext(""+erroMessage);
    }

    @Override
    public void onLoginFailure(String erroMessage) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back returns result code 6 with "close" set to true, the same result onKeyDown
            // sends.
            case R.id.basic_back:
                Intent intent=new Intent();
                intent.putExtra("close",true);
                setResult(6,intent);
                finish();
                break;
            case R.id.basic_add:
                // Request code 6 matches the check in onActivityResult, which reloads with the
                // ehrId that screen returns.
                Intent intent_to = new Intent(BasicHealthRecords.this, BasicHealthAddActivity.class);
                //头像列表
                intent_to.putStringArrayListExtra("icondata", iconDatas);
                //ehrid列表
                intent_to.putIntegerArrayListExtra("ehriddata", idData);
                // The same id list also goes out under "ehriddata" above.
                intent_to.putIntegerArrayListExtra("idData", idData);
                intent_to.putStringArrayListExtra("nameData", nameData);
                intent_to.putStringArrayListExtra("GenderData", GenderData);
                intent_to.putExtra("id", id);
                intent_to.putExtra("customerid", customerid);
                intent_to.putExtra("type", 1);
                intent_to.putExtra("selectPosition", CurrentSelectPosition);
                startActivityForResult(intent_to,6);
                break;
            // bhd_cxjz_ll is shown when a reload returns no rows; tapping it requests page 1
            // again.
            case R.id.bhd_cxjz_ll:
                type = 0;
                currentPage=1;
                pageSize = 10;
                BasicHealthListPresenter basicHealthListPresenter = new BasicHealthListPresenterImpel(this, this);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("familyMemberId", familyMemberId);
                    jsonObject.put("customerId", customerid);
                    jsonObject.put("pageBegin", currentPage);
                    jsonObject.put("pageSize", pageSize);
                    basicHealthListPresenter.GetBasicHealthListData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * 任意按键都返回结果并关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent=new Intent();
        intent.putExtra("close",true);
        setResult(6,intent);
        finish();
        return true;
    }

    @Override
    public void onGetBasicDataFailure(String msg) {
        // Logs the message and stops the pull indicator.
        Log.d("BBBBB健康档案首页数据",msg);
        listView.onRefreshComplete();
    }

    @Override
    public void onGetBasicHealthDataSuccess(String result) {

    }

    @Override
    public void GetBasicListDataSuccess(String result) {
        Log.d("BBBBB健康档案列表数据",result);
        Gson gson=new Gson();
        // Gson maps the JSON text onto BasicHealthList; with no data object the method returns and
        // the list is left unchanged.
        BasicHealthList basicHealthList = gson.fromJson(result, BasicHealthList.class);
        if (basicHealthList.getData()==null) return;
        int size = basicHealthList.getData().getEhrHealthItemListBO().getList().size();
        Log.d("BBBBB健康档案列表数据SIZE",size+"");
        // For a reload, old rows are dropped; an empty page swaps the list for the bhd_cxjz_ll
        // view and shows a toast.
        if (type == 0) {
            if (datas.size() != 0) {
                datas.clear();
            }
            if (size == 0) {
                listView.setVisibility(View.GONE);
                bhd_cxjz_ll.setVisibility(View.VISIBLE);
                mtoast.settext("没有更多数据");
                return;
            }else{
                listView.setVisibility(View.VISIBLE);
                bhd_cxjz_ll.setVisibility(View.GONE);
            }
        }else if (type == 1) {
            // For a pull-up, an empty page shows a toast and stops the footer indicator without
            // touching datas.
            if (size == 0) {
                mtoast.settext("没有更多数据");
                listView.onRefreshComplete();
                return;
            }
        }
        // New rows are appended in server order; e.g. 10 rows shown plus a pull-up returning 6
        // gives 16.
        for (int i = 0; i < size; i++) {
            datas.add(basicHealthList.getData().getEhrHealthItemListBO().getList().get(i));
        }
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void GetBasicListDataFailure(String msg) {
        Log.d("BBBBB健康档案列表数据",msg);
        // Only a pull-up advanced currentPage, so only then is it lowered, letting the next
        // pull-up ask for the same page again.
        if (type == 1) {
            currentPage--;
        }
        listView.onRefreshComplete();
    }
    /**
     * isadd and addposition are read from the "isadd" and "CurrentSelectPosition" intent extras.
     */
    private  boolean isadd=false;
    private int addposition;

    /**
     * 从添加界面返回数据回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both request code and result code are 6; the "ehrId" extra defaults to 0.
        if (requestCode == 6 && resultCode == 6) {
            familyMemberId = data.getIntExtra("ehrId", 0);
            // Rows are cleared before the request so the old list is not shown with the new id.
            datas.clear();
            currentPage = 1;
            type = 0;
            BasicHealthListPresenter basicHealthListPresenter = new BasicHealthListPresenterImpel(this, this);
            JSONObject jsonObject = new JSONObject();
            adapter.setEhrId(familyMemberId);
            try {
                jsonObject.put("familyMemberId", familyMemberId);
                jsonObject.put("customerId", customerid);
                jsonObject.put("pageBegin", "1");
                jsonObject.put("pageSize", "10");
                basicHealthListPresenter.GetBasicHealthListData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Enlarges the page nearest the centre: within position -1 to 1 the scale is 1 + 0.2 × (1 −
     * |position|), so 0 gives 1.2, 0.5 gives 1.1 and ±1 gives 1.0; pages beyond that stay at 1.0.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 1.0f;
        private static final float MAX_SCALE = 1.2f;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1) {
                float scale = 1 - Math.abs(position);
                float scaleFactor = scale * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
                view.setScaleX(scaleFactor);
                // Side pages are nudged 2 × scale pixels toward the centre, e.g. about 2.2 px at
                // scale 1.1; position 0 keeps its current translation.
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);
            } else {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }
}
