/*
 * Lists consultation records, one row per VisitResponse, showing the doctor and office, the
 * status, the time, the method and the complaint, with rows recycled through a ViewHolder. A tap
 * on a row that has a medical card id opens ChatActivity as a C2C conversation with the record's
 * customer id. getItemId returns the position, and getTime is a separate date formatter.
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
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.javabean.InquiryRecord;
import com.bralario.aihealth.utils.StringUtil;
import com.tencent.TIMConversationType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InQuiryRecordAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<InquiryRecord.VisitResponse> datas;
    /**
     * Shown in place of "member(office)" when a record's office name is null or empty.
     */
    private String doctorName;

    public InQuiryRecordAdapter(Context context, List<InquiryRecord.VisitResponse> datas,
                                String name) {
        this.context = context;
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
        this.doctorName = name;
    }

    @Override
    public int getCount() {
        return datas.size();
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
        final ViewHolder viewHolder;
        final InquiryRecord.VisitResponse inquiryRecord = datas.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.inquiryrecord_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.doctor_name_tv = (TextView) convertView.findViewById(R.id.doctor_name_tv);
            viewHolder.wenzhen_status_tv = (TextView) convertView.findViewById(R.id
                    .wenzhen_status_tv);
            viewHolder.wenzhen_time_tv = (TextView) convertView.findViewById(R.id.wenzhen_time_tv);
            viewHolder.wenzhen_type_tv = (TextView) convertView.findViewById(R.id.wenzhen_type_tv);
            viewHolder.zhenduan_zhusu = (TextView) convertView.findViewById(R.id.zhenduan_zhusu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For member "Wang" and office "Cardiology" the row reads "Wang(Cardiology)".
        if (inquiryRecord.getOfficeName() != null && !inquiryRecord.getOfficeName().equals("")) {
            viewHolder.doctor_name_tv.setText(inquiryRecord.getMemberName() + "(" + inquiryRecord
                    .getOfficeName() + ")");
        } else {
            viewHolder.doctor_name_tv.setText(doctorName);
        }

        // "N" shows the completed label with the view disabled, and "Y" shows the in-consultation
        // label with it enabled. Any other value leaves the text and state the recycled view last
        // had.
        if (inquiryRecord.getIsInVisit().equals("N")) {
            viewHolder.wenzhen_status_tv.setText("已完成");
            viewHolder.wenzhen_status_tv.setEnabled(false);

        } else if (inquiryRecord.getIsInVisit().equals("Y")) {
            viewHolder.wenzhen_status_tv.setText("咨询中");
            viewHolder.wenzhen_status_tv.setEnabled(true);


        }

        viewHolder.wenzhen_time_tv.setText(StringUtil.stampToDateHM(inquiryRecord.getCreateTime()));

        StringBuffer stringBuffer = new StringBuffer();
        // Method codes "1", "2" and "3" map to the image-text, voice-call and video-call labels.
        // Any other code yields an empty label.
        if (inquiryRecord.getVisitMethod().equals("1")) {
            stringBuffer.append("图文咨询");

        } else if (inquiryRecord.getVisitMethod().equals("2")) {
            stringBuffer.append("语音电话");

        } else if (inquiryRecord.getVisitMethod().equals("3")) {
            stringBuffer.append("视频通话");

        }

        viewHolder.wenzhen_type_tv.setText(stringBuffer.toString());

        // Only null gets the no-record placeholder. An empty string is shown as it is.
        if (inquiryRecord.getDiseaseDesc() == null) {

            viewHolder.zhenduan_zhusu.setText("暂无记录");
        } else {
            viewHolder.zhenduan_zhusu.setText(inquiryRecord.getDiseaseDesc());
        }

        // The listener is set only when a medical card id exists; otherwise it is cleared so a
        // recycled view does not keep an earlier row's click handler.
        if(inquiryRecord.getMedicalCardId() != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("identify", inquiryRecord.getCustomerId());
                    intent.putExtra("type", TIMConversationType.C2C);
                    context.startActivity(intent);
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }


        return convertView;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone, and prints the millis and
     * the result to standard output. The Long unboxes, so it must be non-null. For 0 in UTC the
     * result is "1970-01-01".
     */
    public String getTime(Long user_time) {
        String re_time = null;
        Long l = new Date(user_time).getTime();
        System.out.println(l);
        // 这里的l就是通过毫秒数转化为date的日期
        Date d = new Date(l);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println(sdf.format(d));
        re_time = sdf.format(d).toString();

        return re_time;
    }

    /**
     * Holds the five TextViews of one row, stored as the row's tag.
     */
    public class ViewHolder {
        private TextView doctor_name_tv;
        private TextView wenzhen_status_tv;
        private TextView wenzhen_time_tv;
        private TextView wenzhen_type_tv;
        private TextView zhenduan_zhusu;

    }
}
