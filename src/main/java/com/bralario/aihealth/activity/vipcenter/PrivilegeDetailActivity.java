/*
 * Shows a member's privileges as a horizontal strip of icon tabs above a vertical list of
 * privilege details, and keeps the two in step. The list passed in the "TQLIST" extra feeds both
 * adapters. Tapping a tab jumps the list to that entry. Scrolling the list scrolls the strip and
 * moves the highlight to the first visible entry, using one Boolean flag per privilege. A footer
 * sized from the row heights lets the list scroll far enough for later entries to reach the top.
 */
package com.bralario.aihealth.activity.vipcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.VipCenter_TQXQ_Adapter;
import com.bralario.aihealth.javabean.VipCenterDataBean;
import com.bralario.aihealth.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 特权详情
 */
public class PrivilegeDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView top_title;
    private TextView top_right;
    private RecyclerView TQ_rv;
    private ListView TQ_lv;
    /**
     * Privileges from the "TQLIST" extra. Its size fixes the number of tabs, detail rows and
     * selection flags.
     */
    private ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> vipData;
    private ToastUtils mToast;
    private TQAdapter adapter;
    /**
     * Activity-side selection flags, one per privilege. They are rebuilt on list scrolls and
     * copied into the tab adapter by setClicks, which keeps its own separate list.
     */
    private List<Boolean> isClick = new ArrayList<>();
    private RVItemClickListener myItemClickListener;
    private VipCenter_TQXQ_Adapter vipCenter_tqxq_adapter;
    /**
     * First visible row that last moved the highlight, so repeated onScroll calls for the same row
     * skip the rebuild. It starts at 0, matching the adapter's initial highlight on the first tab.
     */
    private int oldScrollFirstPosition = 0;
    //listview 的最后一个子view，而已
    private View footview_01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege_detail);
        // Requires extras holding a "TQLIST" parcelable list, because getExtras() returns null
        // when the intent carries none.
        vipData = getIntent().getExtras().getParcelableArrayList("TQLIST");
        mToast = new ToastUtils(this);
        // initView must run first, because it looks up TQ_rv and TQ_lv, which initData configures.
        initView();
        initData();
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        TQ_rv.setLayoutManager(linearLayoutManager);
        // Puts 60 px on both sides of every tab, so neighbouring tabs sit 120 px apart.
        TQ_rv.addItemDecoration(new SpaceItemDecoration(60));
        adapter = new TQAdapter(vipData, this);
        TQ_rv.setAdapter(adapter);
        // The listener is set right after setAdapter and before the first layout pass, so every
        // bound holder gets a click handler. onBindViewHolder attaches one only when a listener is
        // present.
        adapter.setItemClickListener(new RVItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Moving the list fires its onScroll, which then re-syncs the tab highlight.
                TQ_lv.setSelection(postion);
            }
        });
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        top_right = (TextView) findViewById(R.id.top_right);
        top_right.setVisibility(View.GONE);
        back_btn.setOnClickListener(this);
        top_right.setOnClickListener(this);
        top_title.setText("特权详情");
        top_right.setText("购买记录");
        top_right.setTextColor(getResources().getColor(R.color.goumaijilu));
        TQ_rv = (RecyclerView) findViewById(R.id.TQ_rv);
        TQ_lv = (ListView) findViewById(R.id.TQ_lv);
        vipCenter_tqxq_adapter = new VipCenter_TQXQ_Adapter(this, vipData);
        TQ_lv.setAdapter(vipCenter_tqxq_adapter);
        View footview = LayoutInflater.from(this).inflate(R.layout.vip_tqxq_lvfootview_layout, null);
        footview_01 = footview.findViewById(R.id.footview);
        // The height is measured before addFooterView, so the adapter count covers only the
        // privileges. The footer then equals the height of all rows but the last, which lets the
        // last row scroll up to the top.
        LinearLayout.LayoutParams footview_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, setListViewHeightBasedOnChildren(TQ_lv));
        footview_01.setLayoutParams(footview_layoutParams);
        TQ_lv.addFooterView(footview);

        // Makes isClick exactly vipData.size() long, so set() in onScroll stays in range.
        for (int i = 0; i < vipData.size(); i++) {
            isClick.add(i, false);
        }

        TQ_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Runs on every scroll callback, before the duplicate check, so the strip follows
                // the list even when the highlight does not change.
                TQ_rv.smoothScrollToPosition(firstVisibleItem);
                if (oldScrollFirstPosition == firstVisibleItem) {
                    return;
                }
                for (int i = 0; i < vipData.size(); i++) {
                    isClick.set(i, false);
                }
                // firstVisibleItem can reach the footer's index, vipData.size(), which has no tab.
                // In that case no flag is set and oldScrollFirstPosition keeps its value.
                if (firstVisibleItem < vipData.size()) {
                    isClick.set(firstVisibleItem, true);
                    adapter.setClicks(isClick);
                    oldScrollFirstPosition = firstVisibleItem;
                }
            }
        });
    }


    //根据除最后一项外所有子项的高度（含分隔线）计算高度
    public int setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // Skips the last row. Each row is built by getView with no recycled view.
        for (int i = 0; i < listAdapter.getCount() - 1; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Both specs 0 mean UNSPECIFIED, so each row reports its natural height whatever the
            // list's width.
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            Log.d("会员中心子View高度", listItem.getMeasuredHeight() + "");
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }
        // Adds one divider per measured row. Example: rows of 100, 120 and 90 px with a 2 px
        // divider measure 100 + 120 and add 2 × 2, giving 224.
        return totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.top_right:
                // top_right is set GONE in initView, so this branch is reached only once it is
                // made visible.
                startActivity(new Intent(this, VipBuyRecordActivity.class));
                break;
        }
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = mSpace;
            outRect.right = mSpace;
            // The top offset is a fixed 32 px and does not come from mSpace.
            outRect.top = 32;
        }
    }

    /***
     * 自定义RecyclerView头部的点击事件
     * */
    public interface RVItemClickListener {
        void onItemClick(View view, int postion);
    }


    /**
     * Binds one tab per privilege. Each tab's icon and text switch between selected and normal
     * according to the flag at its position.
     */
    private class TQAdapter extends RecyclerView.Adapter<TQAdapter.ViewHolder> {
        private ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> data;
        private RVItemClickListener myItemClickListener;
        private Context context;
        private List<Boolean> isClicks;

        public TQAdapter(ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> data, Context context) {
            this.data = data;
            this.context = context;
            isClicks = new ArrayList<>();
            // At i == 0 both true and false are added, so the flags start with the first tab
            // selected and hold data.size() + 1 entries until setClicks replaces them.
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    isClicks.add(true);
                }
                isClicks.add(false);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.vipcenter_tqxq_top_item_layout, null);
            ViewHolder viewholder = new ViewHolder(view);
            return viewholder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.name.setText(data.get(position).getName());
            // rightId 1 to 8 picks the matching selector drawable. Other ids set no background
            // here.
            switch (data.get(position).getRightId()) {
                case 1:
                    holder.icon.setBackgroundResource(R.drawable.vip_tqxq_01_selector);
                    break;
                case 2:
                    holder.icon.setBackgroundResource(R.drawable.vip_tqxq_02_selector);
                    break;
                case 3:
                    holder.icon.setBackgroundResource(R.drawable.vip_tqxq_03_selector);
                    break;
                case 4:
                    holder.icon.setBackgroundResource(R.drawable.vip_tqxq_04_selector);
                    break;
                case 5:
                    holder.icon.setBackgroundResource(R.drawable.vip_tqxq_05_selector);
                    break;
                case 6:
                    holder.icon.setBackgroundResource(R.drawable.vip_tqxq_06_selector);
                    break;
                case 7:
                    holder.icon.setBackgroundResource(R.drawable.vip_tqxq_07_selector);
                    break;
                case 8:
                    holder.icon.setBackgroundResource(R.drawable.vip_tqxq_08_selector);
                    break;
            }
            // A selected tab gets the tqmingcheng text colour and the selected view state, so the
            // selector drawable shows its selected image.
            if (isClicks.get(position)) {
                holder.name.setTextColor(context.getResources().getColor(R.color.tqmingcheng));
                holder.icon.setSelected(true);
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.white));
                holder.icon.setSelected(false);
            }
            //如果设置了回调，则设置点击事件
            if (myItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click clears every flag, marks this tab, redraws all tabs, and only
                        // then passes the position to the listener.
                        for (int i = 0; i < isClicks.size(); i++) {
                            isClicks.set(i, false);
                        }
                        isClicks.set(position, true);
                        notifyDataSetChanged();
                        myItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }

        }

        public void setClicks(List<Boolean> clicks) {
            // Copies the contents, so later changes to the caller's list reach this adapter only
            // through another call.
            isClicks.clear();
            isClicks.addAll(clicks);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            ImageView icon;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.vip_tqxq_icon);
                name = (TextView) itemView.findViewById(R.id.vip_tqxq_name);
            }
        }

        public void setItemClickListener(RVItemClickListener myItemClickListener) {
            this.myItemClickListener = myItemClickListener;
        }
    }
}
