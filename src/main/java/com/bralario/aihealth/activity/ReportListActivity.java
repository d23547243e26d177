/*
 * Shows a pull-to-refresh list of reports, with ReportAdapter rendering the rows from reportList.
 * Pulling down resets the paging fields to page 1 and sets isClear. Pulling up advances
 * currentPage and clears isClear, so these fields carry the paging position between gestures. The
 * adapter holds the same list object as the activity, so rows follow whatever reportList contains.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告列表
 */
public class ReportListActivity extends BaseActivity implements PullAndRefreshLayout.OnRefreshListener{
    PullAndRefreshLayout refreshLayout;
    PullableListView report_listView;
    private ReportAdapter adapter;
    private TextView top_title;
    private ImageView back_btn;
    private SharedPreferences sp;
    /**
     * Paging state: currentPage counts from 1 and pageSize is rows per page; isClear is true after
     * a refresh and false after a load-more.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean isClear = true;
    private List<Object> reportList = new ArrayList<Object>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        setContentView(R.layout.report_history_layout);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        refreshLayout = (PullAndRefreshLayout) findViewById(R.id.report_refresh_layout);
        report_listView = (PullableListView) findViewById(R.id.report_list);
        top_title.setText("报告查询");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        adapter = new ReportAdapter(reportList, this);
        report_listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
        // Refresh starts over from the first page; for example, after pages 1 to 3 a pull-down
        // sets currentPage back to 1.
        currentPage = 1;
        isClear = true;
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
        // Each load-more moves one page on, so starting from page 1, two pulls give page 3.
        currentPage = currentPage + 1;
        isClear = false;
    }
    /**
     * The adapter keeps the list reference it is given instead of a copy, so getCount and getItem
     * report the activity's current reportList.
     */
    class ReportAdapter extends BaseAdapter {
        private List<Object> dataList;
        private Context mContext;

        public ReportAdapter(List<Object> dataList, Context mContext) {
            this.dataList = dataList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id changes when items are inserted or removed
            // before that row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A row is inflated, and its five text views are cached in a ViewHolder tag, only when
            // no recycled view is passed in; a recycled row takes the holder from its tag and
            // skips findViewById.
            if (convertView == null) {
                holder=new ViewHolder();
                // Passing parent with attachToRoot false applies the row's layout params while
                // leaving attachment to the ListView.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.report_item, parent, false);
                holder.report_content_tv = (TextView) convertView.findViewById(R.id.report_content_tv);
                holder.reservation_username_tv = (TextView) convertView.findViewById(R.id.reservation_username_tv);
                holder.reservation_age_tv = (TextView) convertView.findViewById(R.id.reservation_age_tv);
                holder.report_result_tv = (TextView) convertView.findViewById(R.id.report_result_tv);
                holder.reservation_time_tv = (TextView) convertView.findViewById(R.id.reservation_time_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }
        private class ViewHolder {
            private TextView report_content_tv;//报告内容
            private TextView reservation_username_tv;//用户名
            private TextView reservation_age_tv;//年龄 性别
            private TextView report_result_tv;//检查结果
            private TextView reservation_time_tv;//检查时间
        }
    }
}
