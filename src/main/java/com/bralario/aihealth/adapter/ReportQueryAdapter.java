/*
 * Shows a list of report records, one row per entry in the given list, and opens a detail screen
 * when a row's check label is tapped. getView inflates a row only once, keeps its labels in a
 * ViewHolder stored as the view tag, and refills those labels from the record at the current
 * position on every call. The adapter holds the caller's list itself rather than a copy.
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
import com.bralario.aihealth.activity.health.ReportDetialActivity;
import com.bralario.aihealth.javabean.ReportQueryBean;
import com.bralario.aihealth.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 功能：报告单查询适配器
 */
public class ReportQueryAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ReportQueryBean.HisReportResponse> data;

    public ReportQueryAdapter(Context context,ArrayList<ReportQueryBean.HisReportResponse> data) {
        this.context=context;
        this.data=data;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids change whenever entries are inserted or
        // removed ahead of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView==null){
            convertView=inflater.inflate(R.layout.prescriptionquery_item_layout,parent,false);
            holder=new ViewHolder();
            holder.cfname= (TextView) convertView.findViewById(R.id.cf_item_cfname);
            holder.name= (TextView) convertView.findViewById(R.id.cf_item_name);
            holder.age= (TextView) convertView.findViewById(R.id.cf_item_age);
            holder.time= (TextView) convertView.findViewById(R.id.cf_item_time);
            holder.check= (TextView) convertView.findViewById(R.id.cf_item_check);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns a null field into the text "null" instead of
        // throwing.
        holder.name.setText(""+data.get(position).getName());
        // Age is shown with the year suffix, so age 30 displays as "30岁".
        holder.age.setText(data.get(position).getAge()+"岁");
        holder.time.setText(""+TimeUtil.getStrTimeTam(data.get(position).getTime()));
        holder.cfname.setText(""+data.get(position).getTitle());
        holder.check.setText("查看报告");


        // A new listener is set on each bind, so a recycled row opens the record at the position
        // it currently shows, not the one it was first built for.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ReportDetialActivity.class);
                // The detail screen receives the record's namespace and serialNo as extras under
                // exactly these keys.
                intent.putExtra("namespace",data.get(position).getNamespace());
                intent.putExtra("serialNo",data.get(position).getSerialNo());
                context.startActivity(intent);
            }
        });



        return convertView;
    }
    private class ViewHolder
    {
        TextView cfname,name,age,time,check;
    }
}
