/*
 * Shows prescription query results, one row per record, with title, patient name, age with a years
 * suffix, and a formatted time. Tapping the row's check view opens the prescription detail screen
 * with that record's namespace and serial number. Row views are inflated once and reused through a
 * ViewHolder kept in the view's tag.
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
import com.bralario.aihealth.activity.health.PrescriptionDetailActivity;
import com.bralario.aihealth.javabean.PrescriptionQueryBean;
import com.bralario.aihealth.utils.TimeUtil;

import java.util.ArrayList;

public class PrescriptionQueryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PrescriptionQueryBean.HisPrescriptionResponse> datas;
    private LayoutInflater inflater;
    public PrescriptionQueryAdapter(Context context, ArrayList<PrescriptionQueryBean.HisPrescriptionResponse> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A layout is inflated only when there is no recycled row. A reused row gets its holder
        // back from the tag and is fully rebound below.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.prescriptionquery_item_layout,parent,false);
            holder = new ViewHolder();
            holder.cfname = (TextView) convertView.findViewById(R.id.cf_item_cfname);
            holder.name = (TextView) convertView.findViewById(R.id.cf_item_name);
            holder.age = (TextView) convertView.findViewById(R.id.cf_item_age);
            holder.time = (TextView) convertView.findViewById(R.id.cf_item_time);
            holder.check = (TextView) convertView.findViewById(R.id.cf_item_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The "" prefix turns a null name into the text "null" and does not hide it.
        holder.name.setText(""+datas.get(position).getName());
        holder.age.setText(datas.get(position).getAge()+"岁");
        // The timestamp is formatted by TimeUtil.getStrTimeTam, so the shown format is set there
        // and not in this adapter.
        holder.time.setText(""+ TimeUtil.getStrTimeTam(datas.get(position).getTime()));
        holder.cfname.setText(""+datas.get(position).getTitle());
        // The listener is set on every bind, so a recycled row opens the record at its current
        // position and not the one it was first built for.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrescriptionDetailActivity.class);
                intent.putExtra("namespace",datas.get(position).getNamespace());
                intent.putExtra("serialNo",datas.get(position).getSerialNo());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView cfname;
        TextView name;
        TextView age;
        TextView time;
        TextView check;
    }
}
