/*
 * Shows recorded videos grouped into category tabs. onCreate requests the tag list from
 * TCLiveListMgr and fills two parallel lists: one "全部" tab plus one tab per tag. Each tab is a
 * CategoryListFragment that loads its own videos by tag id, with pull-down refresh and load-more
 * paging. Tapping a video opens LoginActivity when the stored credentials are empty, otherwise
 * VideoInfoDetailActivity. mvpFragmentList and mCategroyList are shared with CategoryAdapter, and
 * the code keeps them the same length.
 */
package com.bralario.aihealth.activity.livechat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.livechat.linkmic.TCLinkMicLivePlayActivity;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveInfo;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveListAdapter;
import com.bralario.aihealth.activity.livechat.mainui.list.TCLiveListMgr;
import com.bralario.aihealth.javabean.LiveFlagBean;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 回顾直播页面
 *
 *
 */
public class ToReviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Re-bound to vp_area each time the tag list arrives, so its tabs are rebuilt from the
     * adapter's page titles and count.
     */
    private CategoryTabStrip cts_bar;//标签
    private ViewPager vp_area;
    /**
     * The same list object is handed to CategoryAdapter in initView, so clearing and refilling it
     * here changes the pages once the adapter is notified; after onFlagList, index 0 is the "全部"
     * fragment.
     */
    private List<CategoryListFragment> mvpFragmentList = new ArrayList<>();
    /**
     * CategoryAdapter.getPageTitle reads this by position, so title i belongs to fragment i and
     * both lists must hold the same number of entries.
     */
    private List<String> mCategroyList = new ArrayList<>();
    private ImageView back_btn;
    private TextView top_title;
    private ToastUtils mtoast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_review);
        mtoast = new ToastUtils(this);
        // initView must run first: the tag listener only refreshes the pager when vp_area and its
        // adapter already exist, and otherwise the fetched tabs would never be shown.
        initView();
        initdata();
    }

    private void initdata() {
        updateTabBar();
    }

    private void updateTabBar() {
        //Category切换
        TCLiveListMgr.getInstance().reloadLiveFlag(mliveFlagListener);
    }
    /**
     * Receives the tag list result as a JSON string, rebuilds both tab lists from it and refreshes
     * the pager.
     */
    TCLiveListMgr.FlagListener mliveFlagListener = new TCLiveListMgr.FlagListener() {
        @Override
        public void onFlagList(int errCode, String liveFlagResult) {
            if (0 == errCode && liveFlagResult != null) {
                LiveFlagBean liveFlagBean = new Gson().fromJson(liveFlagResult, LiveFlagBean.class);
                // Cleared before refilling so that a repeated callback replaces the tabs instead
                // of appending a second set.
                mCategroyList.clear();
                mCategroyList.add("全部");
                for(int i=0;i<liveFlagBean.getTags().size();i++){
                    mCategroyList.add(liveFlagBean.getTags().get(i).getName()+"");
                }
                mvpFragmentList.clear();
                // "0" is the tag id sent to the server for the "全部" tab.
                CategoryListFragment fragment = CategoryListFragment.newInstance("0");
                mvpFragmentList.add(fragment);
                // The bound mCategroyList.size()-1 equals the tag count, so fragment j+1 gets tag
                // j; with 3 tags there are 4 titles, j runs 0..2, and 4 fragments result.
                for (int j = 0;mCategroyList.size()-1 > j; j++) {
                    CategoryListFragment fragment1 = CategoryListFragment.newInstance(liveFlagBean.getTags().get(j).getTagid());
                    mvpFragmentList.add(fragment1);
                }

                if (vp_area != null && vp_area.getAdapter()!= null){
                    // The adapter is notified first and the strip is re-bound afterwards, so the
                    // strip reads the new titles and page count.
                    vp_area.getAdapter().notifyDataSetChanged();
                    cts_bar.setViewPager(vp_area);
                }
            } else {
                // On failure the raw result is shown as a toast; appending "" turns a null result
                // into the text "null".
                mtoast.settext(liveFlagResult+"");
            }
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {
        cts_bar = (CategoryTabStrip) findViewById(R.id.cts_bar);
        vp_area = (ViewPager) findViewById(R.id.vp_area);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("专家直播");
        back_btn.setOnClickListener(this);
        // The adapter starts with the still-empty fragment list, so the pager has no pages until
        // the tag callback fills it.
        vp_area.setAdapter(new CategoryAdapter(getSupportFragmentManager(), mvpFragmentList));
    }


    /**
     * Request code passed when the play screen is started.
     */
    public static final int START_LIVE_PLAY     = 100;

    private void startLivePlay(TCLiveInfo item){
        Intent intent = new Intent(ToReviewActivity.this, TCLinkMicLivePlayActivity.class);
        intent.putExtra("pusher_id",item.userid);
        // Type 1 selects the HLS URL; any other type uses playurl.
        intent.putExtra("play_url", (item.type==1?item.hls_play_url:item.playurl));
        // Falls back to the user id when the nickname is null.
        intent.putExtra("pusher_name", (item.userinfo.nickname==null?item.userid:item.userinfo.nickname));
        intent.putExtra("pusher_avatar", item.userinfo.headpic);
        intent.putExtra("heart_count", item.likecount+"");
        intent.putExtra("member_count", item.viewercount+"");
        intent.putExtra("group_id", item.groupid);
        intent.putExtra("play_type", item.type);
        intent.putExtra("file_id", item.fileid);
        intent.putExtra("cover_pic", item.userinfo.frontcover);
        intent.putExtra("timestamp",item.timestamp);
        intent.putExtra("room_title",item.title);
        startActivityForResult(intent, START_LIVE_PLAY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Lists one tab's videos in a single-column grid. Its paging state (currentPage, isonRefresh,
     * isloadmore) is set by the refresh, load-more and visibility paths, then read by mVodListener
     * to decide whether to replace or append rows and whether to roll back the page.
     */
    public static class CategoryListFragment extends Fragment implements View.OnClickListener, PullableScrollView.OnScrollistener, PullAndRefreshLayout.OnRefreshListener{
        public static final int START_LIVE_PLAY     = 100;
        private static final String ARG_CATEGORY_NAME = "ARG_CATEGORY_NAME";
        private GridView live_list;
        private PullAndRefreshLayout pullAndRefreshLayout;
        private PullableScrollView myScrollView;//自定义滚动条
        /**
         * When true, the next successful result replaces vodeData instead of appending to it; the
         * listener clears it.
         */
        private boolean isonRefresh = false;
        /**
         * Set only by onLoadMore and cleared by the listener on success or failure.
         */
        private boolean isloadmore = false;
        private TCLiveListAdapter mVideoListViewAdapter;//回放视频列表的适配器
        /**
         * Backing list shared with mVideoListViewAdapter; only the listener changes it, and the
         * adapter is notified afterwards.
         */
        private ArrayList<TCLiveInfo> vodeData = new ArrayList<>();
        private SharedPreferences sp;
        private ToastUtils mToast;
        /**
         * Time of the last recorded tap in milliseconds; 0 means no tap yet.
         */
        private long mLastClickTime = 0L;
        private int currentPage =1;

        /**
         * The argument is the tag id sent with the list request ("0" for all), stored under
         * ARG_CATEGORY_NAME.
         */
        public static CategoryListFragment newInstance(String CategoryName) {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CATEGORY_NAME, CategoryName);
            CategoryListFragment fragment = new CategoryListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            // isVisible() is false until the view is created and shown, so the first load comes
            // from onCreateView; this path reloads page 1 when an already created tab becomes
            // visible again.
            if (isVisibleToUser && isVisible()) {
                isonRefresh = true;
                currentPage = 1;
                initData();
            }
            super.setUserVisibleHint(isVisibleToUser);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Log.d("直播测试","onCreateView");
            mToast = new ToastUtils(getActivity());
            // The login check in the item click reads "channelUserKey" and "userId" from this
            // preferences file.
            sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
            View view = inflater.inflate(R.layout.toreview_fragment_layout, container, false);
            pullAndRefreshLayout = (PullAndRefreshLayout) view.findViewById(R.id.fud_refresh_view);
            myScrollView = (PullableScrollView) view.findViewById(R.id.fud_scroll_view);
            pullAndRefreshLayout.setOnRefreshListener(this);
            myScrollView.setOnScrollistener(this);
            live_list = (GridView) view.findViewById(R.id.live_list);
            // With one column, the summed row heights in setListViewHeightBasedOnChildren give the
            // grid's full content height.
            live_list.setNumColumns(1); // 设置每行一列
            mVideoListViewAdapter = new TCLiveListAdapter(getActivity(), vodeData);
            live_list.setAdapter(mVideoListViewAdapter);
            live_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Taps at or beyond the adapter's count are ignored.
                        if ( position >= mVideoListViewAdapter.getCount()) {
                            return;
                        }
                        // Accepts the first tap, or a tap more than 1000 ms after the last
                        // recorded one.
                        if (0 == mLastClickTime || System.currentTimeMillis() - mLastClickTime > 1000){
                            final TCLiveInfo item = (TCLiveInfo) mVideoListViewAdapter.getItem(position);
                            if(item==null){
                                Log.e("xiaozhibo", "live list item is null at position:" + position);
                                return;
                            }
                            // If either stored value is empty, LoginActivity opens with request
                            // code 0; onActivityResult only reacts to START_LIVE_PLAY, so the list
                            // is not reloaded after login.
                            if (sp.getString("channelUserKey","").equals("") || sp.getString("userId","").equals("")){
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent,0);
                            }else {
                                Intent intent = new Intent(getActivity(),VideoInfoDetailActivity.class);
                                Bundle bundle=new Bundle();
                                // The whole item goes in as a Parcelable, and the user info fields
                                // are also added as separate string extras, which
                                // VideoInfoDetailActivity reads individually.
                                bundle.putParcelable("TCLiveInfo", item);
                                intent.putExtras(bundle);
                                intent.putExtra("nickname",item.userinfo.nickname);
                                intent.putExtra("headpic",item.userinfo.headpic);
                                intent.putExtra("frontcover",item.userinfo.frontcover);
                                intent.putExtra("location",item.userinfo.location);
                                startActivity(intent);

                            }
                        }
                        // Recorded for every in-range tap, including taps the 1000 ms check
                        // skipped.
                        mLastClickTime = System.currentTimeMillis();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // First load for this tab, using the tag id from the arguments.
            initData();
            return view;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            Log.d("直播测试","onStart");
            getUserVisibleHint();
        }

        TCLiveListMgr.Listener mVodListener = new TCLiveListMgr.Listener() {
            @Override
            public void onLiveList(int errCode, ArrayList<TCLiveInfo> videoList, boolean hasMore) {
                if (0 == errCode) {
                    Log.d("xiaozhibovode",videoList+"");
                    pullAndRefreshLayout.refreshFinish(0);
                    // In refresh mode the old rows are dropped first, so page 1 replaces the list
                    // instead of extending it.
                    if (isonRefresh) {
                        vodeData.clear();
                        isonRefresh = false ;
                    }
                    vodeData.addAll(videoList);
                    // The adapter is notified and the grid resized only when the server reports
                    // more pages or a load-more was pending; both blocks can run for the same
                    // result.
                    if (hasMore) {
                        mVideoListViewAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(live_list);
                    }
                    if (isloadmore) {
                        mVideoListViewAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(live_list);
                        isloadmore = false ;
                    }
                } else {
                    pullAndRefreshLayout.refreshFinish(0);
                    if (isloadmore) {
                        // Undoes the increment made in onLoadMore, so a retry asks for the same
                        // page: page 2 becomes 3 on load-more, the request fails, and it goes back
                        // to 2.
                        currentPage--;
                        isloadmore = false;
                    }
                    mToast.settext("获取视频回放信息失败，请检查网络");
                }
            }
        };

        private void initData() {
            // Reload request with this tab's tag id; no page number is passed, and currentPage is
            // only sent by onLoadMore.
            TCLiveListMgr.getInstance().reloadLiveList(2,mVodListener,getArguments().getString(ARG_CATEGORY_NAME));
        }

        /**
         * Sets the grid's height to fit every row, so it does not scroll on its own.
         */
        protected void setListViewHeightBasedOnChildren(GridView gridView) {
            //获取ListView对应的Adapter
            ListAdapter listAdapter = gridView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Each row is inflated fresh without a recycled view and measured with spec 0,
                // which is MeasureSpec.UNSPECIFIED, so it reports its natural height.
                View listItem = listAdapter.getView(i, null, gridView);
                //计算子项View的宽高
                listItem.measure(0, 0);
                //统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            // Adds 40 px for each row plus one; 3 rows of 200 px give 600 + 4*40 = 760.
            params.height = totalHeight+ (listAdapter.getCount()+1)*40;
            gridView.setLayoutParams(params);

        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Returning from a screen started with START_LIVE_PLAY resets to page 1 and reloads
            // the list.
            if (requestCode == START_LIVE_PLAY){
                isonRefresh = true;
                currentPage = 1;
                initData();
            }
        }

        /**
         * 滚动监听
         * @param y
         * @param oldy
         */
        @Override
        public void onScroll(int y, int oldy) {
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        /**
         * 下拉刷新事件
         * @param view
         */
        @Override
        public void onRefresh(PullAndRefreshLayout view) {
            // Pull-down refresh: refresh mode and page 1, so the result replaces the current rows.
            isonRefresh = true ;
            currentPage = 1;
            initData();
        }

        /**
         * 加载更多事件
         * @param view
         */
        @Override
        public void onLoadMore(PullAndRefreshLayout view) {
            // The listener uses this flag to notify the adapter on success or roll back
            // currentPage on failure.
            isloadmore = true;
            // The page number is advanced before the request goes out. This request uses this
            // fragment's own category.
            currentPage ++;
            TCLiveListMgr.getInstance().loadmoreLiveList(2, currentPage, mVodListener,getArguments().getString(ARG_CATEGORY_NAME));
        }
    }

    public class CategoryAdapter extends FragmentPagerAdapter {
        private List<CategoryListFragment> mvpFragmentList;

        CategoryAdapter(FragmentManager fm, List<CategoryListFragment> fragmentList) {
            super(fm);
            this.mvpFragmentList = fragmentList;
        }

        @Override
        public String getPageTitle(int position) {
            // Titles come from the outer activity's list by position, so each position must be
            // valid in both lists.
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

}
