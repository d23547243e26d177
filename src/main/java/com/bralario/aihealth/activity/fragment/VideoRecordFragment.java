/*
 * Shows a paged, pull-to-refresh list of the user's video appointment records and lets a booked,
 * never-changed appointment be moved to a new time. onCreateView builds the presenter and views,
 * and initView starts the first load; every load goes through loadData, which sends the customer
 * id, currentPage and pageSize to the presenter. The presenter answers through
 * executeRecordVisitList or onVisitRecordFailure, and the isClear flag set before each request
 * tells those callbacks whether to replace or extend the list. visitList is shared by reference
 * with the adapter, so changes show once notifyDataSetChanged is called. A return from the
 * rescheduling screen with request code 1027 and a true "refresh" extra reloads page one.
 */
package com.bralario.aihealth.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.VideoAppointActivity;
import com.bralario.aihealth.javabean.VideoRecord;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.visit.VideoAppointmentPresenter;
import com.bralario.aihealth.presenter.visit.VideoAppointmentPresenterImpl;
import com.bralario.aihealth.utils.TimeUtil;
import com.bralario.aihealth.viewInterface.visit.VisitRecordView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成，已预约，视频咨询fragment
 */
public class VideoRecordFragment extends Fragment implements VisitRecordView,PullAndRefreshLayout.OnRefreshListener {
    /**
     * The "config" preferences: userId goes into every request and familyDoctorId picks the doctor
     * label in each row.
     */
    private SharedPreferences sp;
    private VideoAppointmentPresenter visitPresenter;
    private VisitAdapter adapter;
    private View rootView;
    private PullableListView visit_list;
    private PullAndRefreshLayout refresh_layout;
    /**
     * The same instance is handed to VisitAdapter, so it must be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<VideoRecord> visitList = new ArrayList<>();

    /**
     * One-based page number sent with each request; load-more raises it before asking and failure
     * lowers it again.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * True when the next result should replace the list (first load, refresh, reload after
     * rescheduling), false when it should be appended (load-more).
     */
    private boolean isClear = true;

    public static VideoRecordFragment newInstance(String tab) {
        VideoRecordFragment fragment = new VideoRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_record_layout, container, false);
        // Mode 0 is Context.MODE_PRIVATE.
        sp = getActivity().getSharedPreferences("config", 0);
        // Created before initView because initView ends with loadData, which calls the presenter.
        visitPresenter = new VideoAppointmentPresenterImpl(this);
        initView();
        return rootView;
    }

    private void initView() {
        refresh_layout = (PullAndRefreshLayout) rootView.findViewById(R.id._refresh_layout);
        visit_list = (PullableListView) rootView.findViewById(R.id.videorecord_list);
        adapter = new VisitAdapter(getActivity(),visitList);
        visit_list.setAdapter(adapter);
        refresh_layout.setOnRefreshListener(this);
        // The first request uses the field defaults: page 1 with isClear true.
        loadData();
    }

    private void loadData() {
        visitPresenter.queryVideoAppointList(configParams());
    }

    /**
     * 参数配置,返回一个JSONObject
     */
    private JSONObject configParams() {
        // customerId falls back to an empty string when no userId is stored; if a put throws, the
        // error is printed and the partly filled object is still returned and sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId",sp.getString("userId",""));
            jsonObject.put("currentPage",currentPage);
            jsonObject.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
        // Back to page 1 and replace mode, so the next result overwrites whatever was loaded.
        currentPage = 1;
        isClear = true;
        loadData();
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the request so configParams sends the next page, e.g. from 2
        // to 3 after two earlier pages.
        currentPage++;
        isClear = false;
        loadData();
    }

    @Override
    public void onVisitRecordFailure(String message) {
        // Only a failed load-more undoes its increment: if page 3 fails, currentPage returns to 2
        // and the next load-more asks for 3 again.
        if (!isClear) {
            currentPage--;
        }
        // The same callback serves both gestures, so both indicators are finished; 1 is passed
        // here and 0 on success.
        refresh_layout.refreshFinish(1);
        refresh_layout.loadmoreFinish(1);
    }

    @Override
    public void executeRecordVisitList(List<VideoRecord> list) {
        refresh_layout.refreshFinish(0);
        // An empty result on a refresh clears the list; a null result, or an empty load-more,
        // leaves the current list untouched.
        if (isClear && list != null && list.isEmpty()) {
            visitList.clear();
            adapter.notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            if (isClear) {
                visitList.clear();
                visitList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                visitList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
        refresh_layout.loadmoreFinish(0);
    }

    @Override
    public void onActivityResult(int requestCode, int returnCode, Intent data) {
        super.onActivityResult(requestCode, returnCode, data);
        // 1027 is the request code the change-time button uses, so only results from the
        // rescheduling screen trigger a reload.
        if (requestCode == 1027) {         //更改预约时刷新页面
            if (data != null) {
                if (data.hasExtra("refresh")) {
                    if (data.getBooleanExtra("refresh", false)) {
                        currentPage = 1;
                        isClear = true;
                        loadData();
                    }
                }
            }
        }
    }

    /**
     * Inner non-static class so rows can read the fragment's sp and call its getActivity and
     * startActivityForResult.
     */
    public class VisitAdapter extends BaseAdapter {
        private Context context;
        private List<VideoRecord> recordList;

        public VisitAdapter(Context context, List<VideoRecord> list) {
            this.context = context;
            this.recordList = list;
        }

        @Override
        public int getCount() {
            return recordList.size();
        }

        @Override
        public Object getItem(int position) {
            return recordList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The record id doubles as the row id.
            return recordList.get(position).getRecordid();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final VideoRecord item = (VideoRecord) getItem(position);
            ViewHolder holder = null;
            // A new row inflates its views once and keeps them in a ViewHolder tag; a recycled row
            // reuses them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.video_record_item,null);
                holder.starttime_tv = (TextView) convertView.findViewById(R.id.starttime_tv);
                holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
                holder.doctor_name_tv = (TextView) convertView.findViewById(R.id.doctor_name_tv);
                holder.change_time_btn = (Button)convertView.findViewById(R.id.change_time_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //把item的数据放到holder中
            holder.starttime_tv.setText(TimeUtil.getChatTimeStr(Long.valueOf(item.getStartTime()) /1000));   //传进来的是毫秒数，要变为秒数
            // Status 2 is shown as booked and 3 as completed, each with its own text colour.
            switch (item.getStatusId()) {
                case 2:
                    holder.status_tv.setText("已预约");
                    holder.status_tv.setTextColor(getActivity().getResources().getColor(R.color.text_color_26));
                    break;
                case 3:
                    holder.status_tv.setText("已完成");
                    holder.status_tv.setTextColor(getActivity().getResources().getColor(R.color.text_color_2));
                    break;
            }
            // familyDoctorId reads as 0 when it has never been stored.
            if (sp.getInt("familyDoctorId",0) == item.getDoctorId()) {
                holder.doctor_name_tv.setText("家庭医生" + "   " + item.getDoctorName());
            } else {
                holder.doctor_name_tv.setText("医生" + "   " + item.getDoctorName());
            }
            holder.doctor_name_tv.setText(item.getDoctorName());
            // The listener is set again on every bind so a recycled row captures the current item;
            // the else branch hides the button so a recycled row does not keep it.
            if(item.getChangenum()==0 && item.getStatusId()==2){        //可修改预约时间
                holder.change_time_btn.setVisibility(View.VISIBLE);
                holder.change_time_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VideoAppointActivity.class);
                        intent.putExtra("doctorId",item.getDoctorId());
                        intent.putExtra("recordId",item.getRecordid());
                        // Started from the fragment, not the activity, so the result reaches this
                        // fragment's onActivityResult with code 1027.
                        startActivityForResult(intent, 1027);
                    }
                });
            }else{
                holder.change_time_btn.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView starttime_tv;        //就诊开始时间
            private TextView status_tv;            //状态
            private TextView doctor_name_tv;    //医生名字
            private Button change_time_btn;
        }
    }


}
