/*
 * Each row shows an application's content and its formatted creation time. A tap opens
 * ApplyAnswerActivity with the report id, the doctor's id and name, and the isClinic flag. The
 * flag is read when the row is tapped, not when it is bound, so setIsClinic takes effect without a
 * redraw.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.ApplyAnswerActivity;
import com.bralario.aihealth.javabean.MyApplyListBean;
import com.bralario.aihealth.utils.StringUtil;

import java.util.List;

/**
 * 我的报告解读申请：每行是申请内容和申请时间，点开看医生的解读（ApplyAnswerActivity）。
 * 从就医（isClinic）进来时，解读页还带医生，可以抄送给医生。
 */
public class MyApplyAdapter extends BaseAdapter {
    private final List<MyApplyListBean.DataBean> datas;
    private final Context context;
    /**
     * The flag defaults to false until setIsClinic is called.
     */
    private boolean isClinic;

    public MyApplyAdapter(List<MyApplyListBean.DataBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setIsClinic(boolean isClinic) {
        this.isClinic = isClinic;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_apply_item, parent, false);
        }
        final MyApplyListBean.DataBean data = datas.get(position);
        ((TextView) convertView.findViewById(R.id.apply_content_tv)).setText(data.getContent());
        String time = data.getCreateTime();
        ((TextView) convertView.findViewById(R.id.apply_time_tv)).setText(time == null || time.isEmpty() ? "" : StringUtil.stampToDateHM(time));
        // The listener is reset on each bind, so a recycled row opens the entry it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplyAnswerActivity.class);
                intent.putExtra("reportId", data.getReportId());
                // This reads the field at tap time, so it passes the latest setIsClinic value.
                intent.putExtra("isClinic", isClinic);
                // The doctor extras are sent whether or not isClinic is set.
                intent.putExtra("doctorId", data.getDoctorId());
                intent.putExtra("doctorName", data.getDoctorName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
