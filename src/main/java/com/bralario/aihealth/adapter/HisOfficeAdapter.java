/*
 * Lists hospital offices, each row showing an icon picked from the office's numeric code and the
 * office name. Tapping a row opens one of two reservation screens, chosen by the type given to the
 * constructor. The office id and name go along as extras, and the adapter's activity starts the
 * screen for a result with request code 1024. Rows are recycled through a holder stored in the
 * view tag.
 */
package com.bralario.aihealth.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.ReservationVisitInfoActivity;
import com.bralario.aihealth.activity.ReservationVisitTimeActivity;
import com.bralario.aihealth.javabean.HisOffice;

import java.util.List;

public class HisOfficeAdapter extends BaseAdapter {
    private List<HisOffice> datalist;
    private Activity context;
    /**
     * Selects the screen a row click opens: 1 opens the visit-time screen and 2 opens the
     * visit-info screen.
     */
    private int type;
    private String hisFees;

    public HisOfficeAdapter(Activity context, List<HisOffice> datalist, int type, String hisFees) {
        this.context = context;
        this.datalist = datalist;
        this.type = type;
        this.hisFees = hisFees;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A fresh row is inflated and its views cached in a holder; a recycled row takes its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hisoffice_item, parent, false);
            holder.hisoffice_iv = (ImageView) view.findViewById(R.id.hisoffice_iv);
            holder.hisoffice_name = (TextView) view.findViewById(R.id.hisoffice_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The code must be a numeric string, otherwise NumberFormatException is thrown. Codes not
        // listed below clear the icon.
        int code = Integer.valueOf(datalist.get(position).getCode()).intValue();
        switch (code) {
            case 120001://内科
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_nk_icon);
                break;
            case 120002://外科
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_wk_icon);
                break;
            case 120003://儿科
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_ek_icon);
                break;
            case 120044://全科
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_qk_icon);
                break;
            case 120040://中医
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_zy_icon);
                break;
            case 120041://口腔科
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_kq_icon);
                break;
            case 120042://皮肤科
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_pfk_icon);
                break;
            case 120043://耳鼻喉科
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_ebhk_icon);
                break;
            // This code gets its own icon, which appears in no other case.
            case 120017:
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_yk_icon);
                break;
            case 120006://妇科
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_fk_icon);
                break;
            case 120067://五官科、其他科 用此
                // Uses the same icon as code 120002.
                holder.hisoffice_iv.setBackgroundResource(R.drawable.health_mz_wk_icon);
                break;
            default:
                // Resource 0 removes any icon left from a recycled row.
                holder.hisoffice_iv.setBackgroundResource(0);
                break;

        }
        holder.hisoffice_name.setText(datalist.get(position).getName());

        // The listener is replaced on every bind, so it always refers to the current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // For any type other than 1 or 2 the intent names no target activity.
                if (type == 1) {
                    intent = new Intent(context, ReservationVisitTimeActivity.class);
                } else if (type == 2) {
                    intent = new Intent(context, ReservationVisitInfoActivity.class);
                }
                intent.putExtra("officeId", datalist.get(position).getOfficeId());
                intent.putExtra("officeName", datalist.get(position).getName());
                // Results return to this activity's onActivityResult with request code 1024.
                context.startActivityForResult(intent, 1024);
            }
        });
        return view;
    }

    /**
     * Holds the icon and name views of one row so they are looked up only once.
     */
    class ViewHolder {
        ImageView hisoffice_iv;
        TextView hisoffice_name;
    }

}
