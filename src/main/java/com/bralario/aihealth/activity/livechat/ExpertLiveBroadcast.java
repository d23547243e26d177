/*
 * Shows health videos in pages, one page per category tab. On create, the activity builds its
 * views and binds a pager adapter to a fragment list that starts empty. It then asks TCLiveListMgr
 * for the category tags and, when they arrive, rebuilds the tab titles and one list fragment per
 * category, then attaches the tab strip. Each fragment loads its category's videos when it becomes
 * visible, on pull-to-refresh and after playback returns, and appends more pages on load-more. A
 * connectivity receiver keeps Wi-Fi and mobile flags that decide whether a tapped video opens the
 * player, asks for login, or only shows a toast.
 */
package com.bralario.aihealth.activity.livechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.livechat.linkmic.TCLinkMicLivePlayActivity;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveInfo;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveListAdapter;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveListMgr;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.LiveFlagBean;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.utils.ToastUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExpertLiveBroadcast extends FragmentActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private ToastUtils mToast;
    private CategoryTabStrip cts_bar;
    private ViewPager vp_area;
    private ImageView vp_head_live;
    private View headView;
    /**
     * Tab titles, index-aligned with mvpFragmentList; position 0 is the fixed all-categories entry
     * and each later entry is one server tag.
     */
    private List<String> mCategroyList = new ArrayList<>();
    /**
     * The same list object is handed to CategoryAdapter, so clearing and refilling it in place
     * changes what the pager serves once notifyDataSetChanged is called.
     */
    private List<CategoryListFragment> mvpFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expertlivebroadcast);
        mToast = new ToastUtils(this);
        initView();//初始化UI事件
        initData();//初始化数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired: onPageStart here and onPageEnd in onPause use the same
        // "video_list" name so each visible span is counted once.
        MobclickAgent.onPageStart("video_list");
        MobclickAgent.onResume(ExpertLiveBroadcast.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("video_list");
        MobclickAgent.onPause(ExpertLiveBroadcast.this);
    }

    /**
     * Static so the pager can recreate it from its arguments bundle alone; the category id passed
     * to newInstance is the only input it needs to fetch its list.
     */
    public static class CategoryListFragment extends Fragment implements PullableScrollView.OnScrollistener, View.OnClickListener, PullAndRefreshLayout.OnRefreshListener {
        private static final String ARG_CATEGORY_NAME = "ARG_CATEGORY_NAME";
        public static final int START_LIVE_PLAY = 100;
        private View view;
        private FrameLayout fl_liveonline;
        private TextView liveonline_title;
        /**
         * Set before a page-1 reload so the next successful callback clears vodeData before
         * appending, replacing the list instead of extending it.
         */
        private boolean isonRefresh = false;
        private ConnectionChangeReceiver myReceiver;
        /**
         * Marks a pending next-page request; the callback uses it to refresh the grid on success
         * or roll currentPage back on failure.
         */
        private boolean isloadmore = false;
        /**
         * One-based page counter; every reload path resets it to 1 and only onLoadMore advances
         * it.
         */
        private int currentPage = 1;
        private int oldPositiion = 0;
        private int CurrentItem = 0;
        private TCLiveListAdapter mVideoListViewAdapter;
        private GridView live_list;
        private ArrayList<TCLiveInfo> liveData = new ArrayList<TCLiveInfo>();
        private ArrayList<TCLiveInfo> vodeData = new ArrayList<TCLiveInfo>();
        private VerticalDialog dialog;
        /**
         * Time of the last tap that got past the index check, in milliseconds; zero means no tap
         * yet and lets the first tap through.
         */
        private long mLastClickTime = 0;
        private SharedPreferences sp;
        private ToastUtils mtoast;
        /**
         * Both flags start false and are written only by ConnectionChangeReceiver, so until a
         * connectivity broadcast arrives every tap takes the no-network branch.
         */
        private boolean isWifi = false;
        private boolean isMobWifi = false;
        private TextView liveback_more;
        private PullAndRefreshLayout pullAndRefreshLayout;
        private PullableScrollView myScrollView;
        /**
         * Shared callback for both reload and load-more requests; it tells them apart only through
         * the isonRefresh and isloadmore flags set before each request.
         */
        TCLiveListMgr.Listener mVodListener = new TCLiveListMgr.Listener() {
            @Override
            public void onLiveList(int errCode, ArrayList<TCLiveInfo> videoList, boolean bparse) {
                if (errCode == 0) {
                    Log.d("xiaozhibovode", videoList + "");
                    pullAndRefreshLayout.refreshFinish(0);
                    // A refresh clears only once a new result has arrived, so a failed refresh
                    // leaves the old list on screen.
                    if (isonRefresh) {
                        vodeData.clear();
                        isonRefresh = false;
                    }

                    vodeData.addAll(videoList);
                    Log.d("xiaozhibovode", vodeData.toString() + "");
                    // The grid is redrawn and resized when the manager reports parsed data or a
                    // load-more is pending; otherwise items are appended to vodeData without
                    // notifying the adapter.
                    if (bparse) {
                        mVideoListViewAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(live_list);

                    }
                    if (isloadmore) {


                        mVideoListViewAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(live_list);
                        isloadmore = false;
                    }
                } else {
                    pullAndRefreshLayout.refreshFinish(0);
                    // Undo the page increment from onLoadMore, so the next load-more asks for the
                    // same page again, e.g. page 3 fails and currentPage returns to 2.
                    if (isloadmore) {
                        currentPage--;
                        isloadmore = false;
                    }
                    mtoast.settext("获取视频回放信息失败，请检查网络");
                }
            }
        };

        /**
         * Stores the category id in the arguments bundle, where initData and onLoadMore read it
         * back on each request.
         */
        public static CategoryListFragment newInstance(String categoryName) {
            Bundle args = new Bundle();
            args.putString(ARG_CATEGORY_NAME, categoryName);
            CategoryListFragment categoryFragment = new CategoryListFragment();
            categoryFragment.setArguments(args);
            return categoryFragment;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            // isVisible() is false before the view exists, so a first-time visible hint is skipped
            // here and handled by onActivityCreated instead.
            if (isVisibleToUser && isVisible()) {
                // lazy load
                isonRefresh = true;
                currentPage = 1;
                initData();
            }
            super.setUserVisibleHint(isVisibleToUser);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Log.d("直播测试", "onCreateView");
            sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
            mtoast = new ToastUtils(getActivity());
            view = inflater.inflate(R.layout.livefragment_layout, container, false);
            // Turns on hardware acceleration for the whole hosting window, not just this
            // fragment's view.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            registerReceiver();
            fl_liveonline = (FrameLayout) view.findViewById(R.id.fl_liveonline);
            pullAndRefreshLayout = (PullAndRefreshLayout) view.findViewById(R.id.fud_refresh_view);
            myScrollView = (PullableScrollView) view.findViewById(R.id.fud_scroll_view);
            pullAndRefreshLayout.setOnRefreshListener(this);
            myScrollView.setOnScrollistener(this);
            liveback_more = (TextView) view.findViewById(R.id.liveback_more);
            liveback_more.setOnClickListener(this);
            live_list = (GridView) view.findViewById(R.id.live_list);
            // The adapter holds vodeData itself, so the callback's clear and addAll change the
            // grid contents directly.
            mVideoListViewAdapter = new TCLiveListAdapter(getActivity(), vodeData);
            live_list.setAdapter(mVideoListViewAdapter);
            live_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView,
                                        int index, long id) {
                    // Wi-Fi is checked first; if mobile data is reported, the same open flow runs
                    // after a data-usage toast.
                    if (isWifi) {
                        try {
                            if (index >= mVideoListViewAdapter.getCount()) {
                                return;
                            }

                            // Taps within 1000 ms of the previous one are dropped. mLastClickTime
                            // is updated after every tap, even a dropped one, so taps at 0 s, 0.6
                            // s and 1.3 s open only the first.
                            if (0 == mLastClickTime || System.currentTimeMillis() - mLastClickTime > 1000) {
                                TCLiveInfo info = (TCLiveInfo) mVideoListViewAdapter.getItem(index);
                                if (info == null) {
                                    Log.e("xiaozhibo", "live list item is null at position:" + index);
                                    return;
                                }
                                // Playback needs both stored login values; if either is empty,
                                // login opens with request code 0, which onActivityResult does not
                                // act on.
                                if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                                    Intent intent = new Intent(getActivity(),
                                            LoginActivity.class);
                                    startActivityForResult(intent, 0);
                                } else {
                                    MobclickAgent.onEvent(getActivity(), "home_chosen_video", "" + info.fileid);
                                    startLivePlay(info);
                                }
                            }
                            mLastClickTime = System.currentTimeMillis();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Mobile data takes the same path as Wi-Fi, with a warning toast first;
                        // with neither connected, only the no-network toast is shown.
                        if (isMobWifi) {
                            mtoast.settext("当前为非WIFI环境，请注意流量消耗");
                            try {
                                if (index >= mVideoListViewAdapter.getCount()) {
                                    return;
                                }

                                if (0 == mLastClickTime || System.currentTimeMillis() - mLastClickTime > 1000) {
                                    TCLiveInfo info = (TCLiveInfo) mVideoListViewAdapter.getItem(index);
                                    if (info == null) {
                                        Log.e("xiaozhibo", "live list item is null at position:" + index);
                                        return;
                                    }
                                    if (sp.getString("channelUserKey", "").equals("") || sp.getString("userId", "").equals("")) {
                                        Intent intent = new Intent(getActivity(),
                                                LoginActivity.class);
                                        startActivityForResult(intent, 0);
                                    } else {
                                        Intent intent = new Intent(getActivity(), VideoInfoDetailActivity.class);
                                        MobclickAgent.onEvent(getActivity(), "home_chosen_video", "" + info.fileid);
                                        startLivePlay(info);
                                    }
                                }
                                mLastClickTime = System.currentTimeMillis();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            mtoast.settext("当前没有网络连接！");
                        }
                    }
                }
            });



            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            Log.d("直播测试", "onStart");
            // Covers the case setUserVisibleHint skipped: the page is already the visible one when
            // its activity is created, so the first load starts here.
            if (getUserVisibleHint()) {
                // lazy load
                isonRefresh = true;
                currentPage = 1;
                initData();
            }
        }

        /**
         * 重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的事件
         */
        protected void setListViewHeightBasedOnChildren(GridView listView) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // Passing 0 for both specs is MeasureSpec UNSPECIFIED, so each row reports its
                // natural height.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds 40 px per item plus one more 40 px, e.g. three rows of 200 px give 600 + 40 × 4
            // = 760 px.
            params.height = totalHeight + 40 * (listAdapter.getCount() + 1);
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }

        private void startLivePlay(TCLiveInfo liveInfo) {
            Intent intent = new Intent(getActivity(), TCLinkMicLivePlayActivity.class);
            intent.putExtra("pusher_id", liveInfo.userid);
            // Type 1 items play from the HLS address; any other type uses playurl.
            intent.putExtra("play_url", liveInfo.type == 1 ? liveInfo.hls_play_url : liveInfo.playurl);
            // Falls back to the user id as the display name when no nickname is set.
            intent.putExtra("pusher_name", liveInfo.userinfo.nickname == null ? liveInfo.userid : liveInfo.userinfo.nickname);
            intent.putExtra("pusher_avatar", liveInfo.userinfo.headpic);
            intent.putExtra("heart_count", liveInfo.likecount + "");
            intent.putExtra("member_count", liveInfo.viewercount + "");
            intent.putExtra("group_id", liveInfo.groupid);
            intent.putExtra("play_type", liveInfo.type);
            intent.putExtra("file_id", liveInfo.fileid);
            intent.putExtra("cover_pic", liveInfo.userinfo.frontcover);
            intent.putExtra("timestamp", liveInfo.timestamp);


            intent.putExtra("room_title", liveInfo.title);
            // Uses START_LIVE_PLAY so that returning from the player reloads the list from page 1.
            startActivityForResult(intent, START_LIVE_PLAY);
        }

        private void initData() {
            // Always requests the first page for this category; paging state lives in currentPage
            // and is only sent by onLoadMore.
            TCLiveListMgr.getInstance().reloadLiveList(3, mVodListener, getArguments().getString(ARG_CATEGORY_NAME));
        }

        @Override
        public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
            // Pull-to-refresh restarts paging so a later load-more asks for page 2.
            isonRefresh = true;
            currentPage = 1;
            initData();
        }

        @Override
        public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
            isloadmore = true;
            // Increments before the request so the request asks for the next page; the callback
            // rolls this back if the request fails.
            currentPage++;
            TCLiveListMgr.getInstance().loadmoreLiveList(2, currentPage, mVodListener, getArguments().getString(ARG_CATEGORY_NAME));
        }

        @Override
        public void onScroll(int currentY, int maxY) {

        }

        @Override
        public void onClick(View clickedView) {
            // Only the more-replays link is routed here; grid taps use the item-click listener
            // instead.
            if (clickedView.getId() == R.id.liveback_more) {
                Intent intent = new Intent(getActivity(), ToReviewActivity.class);
                startActivity(intent);
            }
        }

        private void registerReceiver() {
            // Guards against a second registration if the view is created again for the same
            // fragment instance.
            if (myReceiver != null) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION); //监听网络变化
            myReceiver = new ConnectionChangeReceiver();
            // Registered on the activity in the first onCreateView and removed in onDestroy, so
            // one registration lasts until the fragment is destroyed.
            getActivity().registerReceiver(myReceiver, intentFilter);
        }

        /**
         * Inner, non-static class so it can write the fragment's network flags and show its toast
         * directly.
         */
        public class ConnectionChangeReceiver extends BroadcastReceiver {

            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiSNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
                boolean wifiConnected = wifiSNetInfo != null && wifiSNetInfo.isConnected();
                if (!mobConnected && !wifiConnected) {
                    mtoast.settext("网络不可用，请检查网络");
                    isWifi = false;
                    isMobWifi = false;
                } else {
                    // Mobile is tested before Wi-Fi, so when both are connected the fragment
                    // treats the network as mobile and warns about data use.
                    if (mobConnected) {
                        isWifi = false;
                        isMobWifi = true;
                    } else if (wifiConnected) {
                        isWifi = true;
                        isMobWifi = false;
                    } else {
                        isWifi = false;
                        isMobWifi = false;
                    }
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a return from the player triggers a page-1 reload; the login result, with
            // request code 0, is ignored.
            if (requestCode == START_LIVE_PLAY) {
                isonRefresh = true;
                currentPage = 1;
                initData();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Unregisters through the activity, matching where registerReceiver attached it.
            getActivity().unregisterReceiver(myReceiver);
        }
    }

    private void initData() {
        // Tabs are built asynchronously; the pager stays empty until mliveFlagListener fills the
        // shared lists.
        updateTabBar();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back_btn);
        title = (TextView) findViewById(R.id.top_title);
        title.setText("健康视频");
        back.setOnClickListener(this);
        cts_bar = (CategoryTabStrip) findViewById(R.id.cts_bar);
        vp_area = (ViewPager) findViewById(R.id.vp_area);
        // The adapter is set while mvpFragmentList is still empty, so the pager shows nothing
        // until the tag callback fills the list and notifies.
        vp_area.setAdapter(new CategoryAdapter(getSupportFragmentManager(), mvpFragmentList));
    }

    private void updateTabBar() {
        //加载分类数据
        reloadTabInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn://返回按钮
                finish();
                break;
        }
    }

    /**
     * Serves the pre-built fragments by position; page count follows the fragment list, and titles
     * come from the outer mCategroyList at the same index.
     */
    public class CategoryAdapter extends FragmentPagerAdapter {
        private List<CategoryListFragment> mvpFragmentList;

        CategoryAdapter(FragmentManager fm, List<CategoryListFragment> mvpFragmentList) {
            super(fm);
            this.mvpFragmentList = mvpFragmentList;
        }

        @Override
        public String getPageTitle(int position) {
            return mCategroyList.get(position);
        }

        @Override
        public int getCount() {
            return mvpFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mvpFragmentList.get(position);
        }
    }

    //加载分类信息
    private void reloadTabInfo() {
        // The result arrives in mliveFlagListener, which rebuilds both tab lists.
        TCLiveListMgr.getInstance().reloadLiveFlag(mliveFlagListener);
    }

    TCLiveListMgr.FlagListener mliveFlagListener = new TCLiveListMgr.FlagListener() {
        @Override
        public void onFlagList(int errCode, String flagList) {
            // A null payload with a zero code is treated as an error and falls through to the
            // toast branch.
            if (errCode == 0 && flagList != null) {//返回成功
                LiveFlagBean flagbean = new Gson().fromJson(flagList, LiveFlagBean.class);
                mCategroyList.clear();
                // The all-categories tab is always first and pairs with the fragment created for
                // category "0" below.
                mCategroyList.add("全部");
                for (int i = 0; i < flagbean.getTags().size(); i++) {
                    mCategroyList.add(flagbean.getTags().get(i).getName() + "");
                }
                mvpFragmentList.clear();
                mvpFragmentList.add(CategoryListFragment.newInstance("0"));
                // Runs once per server tag, since mCategroyList has one extra leading entry. For
                // example, two tags give titles [全部, A, B] and fragments ["0", tagid A, tagid B].
                for (int i = 0; i < mCategroyList.size() - 1; i++) {
                    mvpFragmentList.add(CategoryListFragment.newInstance(flagbean.getTags().get(i).getTagid()));
                }
                // The tab strip is bound only after the adapter has seen the new count, so it
                // reads the rebuilt titles.
                if (vp_area != null && vp_area.getAdapter() != null) {
                    vp_area.getAdapter().notifyDataSetChanged();
                    cts_bar.setViewPager(vp_area);
                }
            } else {
                // On failure the raw payload text is shown, which reads "null" when none came
                // back.
                mToast.settext(flagList + "");
            }
        }
    };
}
