/*
 * Binds health-record items to list rows, choosing labels, icons and which fields are visible from
 * each item's creation type and diagnosis flag. Rows are recycled through a holder kept in the
 * view tag, so getView resets every property a branch may change before the branches run. Each row
 * has two click paths: the row itself opens the detail activity through the hosting fragment for a
 * result, and the row's button fills the shared dialog for that record and shows it pinned to the
 * bottom of the screen. getTime turns the stored millisecond timestamp into a date string for
 * display.
 */
package com.bralario.aihealth.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BasicHealthItemDetailActivity;
import com.bralario.aihealth.activity.fragment.HealthFragment;
import com.bralario.aihealth.customview.BasicHealthListDialog;
import com.bralario.aihealth.javabean.BasicHealthListDataItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HealthHomeBasicListAdapter extends BaseAdapter {
    /**
     * The hosting fragment; it supplies the activity for inflating rows and building the dialog,
     * and it receives the detail screen's result.
     */
    private HealthFragment context;
    private LayoutInflater inflater;
    private ArrayList<BasicHealthListDataItem> datas = new ArrayList<BasicHealthListDataItem>();
    /**
     * One dialog shared by all rows; each button click reconfigures it for the clicked record
     * before showing it.
     */
    private BasicHealthListDialog dialog;
    /**
     * Holds the id of the record whose button was last clicked, overwritten on every click.
     */
    private int id;
    private String customerid;
    private int familyId;
    private int ehrId;

    /**
     * The list is held by reference, so changes made by the caller show after
     * notifyDataSetChanged.
     */
    public HealthHomeBasicListAdapter(ArrayList<BasicHealthListDataItem> datas, HealthFragment context, BasicHealthListDialog dialog, String customerid, int familyId) {
        this.datas = datas;
        this.context = context;
        this.dialog = dialog;
        this.customerid = customerid;
        this.familyId = familyId;

        inflater = LayoutInflater.from(context.getActivity());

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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.basichealth_item, parent, false);
            holder = new ViewHolder();

            holder.basichealth_name = (TextView) view
                    .findViewById(R.id.basichealth_name);
            holder.basichealth_btn = (Button) view
                    .findViewById(R.id.basichealth_btn);
            holder.basichealth_item_content = (TextView) view
                    .findViewById(R.id.basichealth_item_content);
            holder.basichealth_price = (TextView) view
                    .findViewById(R.id.basichealth_price);
            holder.basichealth_time = (TextView) view
                    .findViewById(R.id.basichealth_time);
            holder.basichealth_type = (TextView) view
                    .findViewById(R.id.basichealth_type);
            holder.rl = (RelativeLayout) view
                    .findViewById(R.id.basichealth_rl);
            holder.isnew = (ImageView)view.findViewById(R.id.bdh_jilu_isnew);
            holder.bhd_type = (ImageView)view.findViewById(R.id.bhd_jilu_type);
            holder.bhd_jilu_flag = (TextView)view.findViewById(R.id.bhd_jilu_flag);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Rows alternate colours by parity: positions 0, 2, 4 use the first colour and 1, 3, 5 the
        // second.
        if (position % 2 == 0) {
            holder.rl.setBackgroundColor(context.getResources().getColor(R.color.basichealth_item_01));
        } else {
            holder.rl.setBackgroundColor(context.getResources().getColor(R.color.basichealth_item_02));
        }
        //设置默认背景
        holder.bhd_jilu_flag.setBackgroundResource(R.drawable.bhd_flag_01);
        final String createType = datas.get(position).getCreateType();
        final int CreattypeId = datas.get(position).getCreateTypeId();
        final String diagnosisName = datas.get(position).getDiagnosisName();

        String hozName = "";
        // Builds "hospital/office/doctor" from the parts that are non-null and non-empty; for
        // example hospital "A", office "B" and doctor "C" give "A/B/C", and an empty hospital with
        // office "B" and doctor "C" gives "B/C".
        if (datas.get(position).getHospitalName() != null && !"".equals(datas.get(position).getHospitalName())) {
            hozName = datas.get(position).getHospitalName() + "/";
        }
        if (datas.get(position).getOfficeName() != null && !"".equals(datas.get(position).getOfficeName())) {
            hozName += datas.get(position).getOfficeName();
        }
        if (datas.get(position).getDoctorName() != null && !"".equals(datas.get(position).getDoctorName())) {
            hozName += "/" + datas.get(position).getDoctorName();
        }
        final String hospitalAndOffice = hozName;
        String amount = "￥0";
        if (datas.get(position).getAmount() == null) {
            amount = "￥0";
        } else {
            // intValue keeps only the whole part, so an amount of 12.7 shows as ￥12; a null amount
            // shows as ￥0.
            amount = "￥" + datas.get(position).getAmount().intValue();
        }
        final String createDate = datas.get(position).getCreateDate();
        final String medicalTypeId = datas.get(position).getMedicalTypeId();
        final boolean diagnosisFlag = datas.get(position).isDiagnosisFlag();
        String medicalName = "暂无";
        // Type ids "1" to "4" map to fixed labels and a null id to a placeholder label; any other
        // id leaves medicalName null.
        if (medicalTypeId == null) {
            medicalName = "暂无";
        } else {
            if (medicalTypeId.equals("1")) {
                medicalName = "门诊";
            } else if (medicalTypeId.equals("2")) {
                medicalName = "住院";
            } else if (medicalTypeId.equals("3")) {
                medicalName = "急诊";
            } else if(medicalTypeId.equals("4")){
                medicalName = "体检";
            }else{
                medicalName = null;
            }
        }
        Log.d("BBBBBB", createType + "   " + diagnosisName + "  " + hospitalAndOffice + " ");
        holder.basichealth_type.setText("" + medicalName);
        holder.basichealth_price.setText("" + amount);
        // Type and price are made visible again here because the branches for creation types 4, 5
        // and 6 can hide them on a recycled row.
        holder.basichealth_type.setVisibility(View.VISIBLE);
        holder.basichealth_price.setVisibility(View.VISIBLE);

        if (createDate == null) {
            holder.basichealth_time.setText("");
        } else {
            // createDate is read as epoch milliseconds; a non-numeric string throws
            // NumberFormatException.
            long timeLong = Long.parseLong(createDate);
            String time = getTime(timeLong);
            holder.basichealth_time.setText("" + time);
        }

        // Every branch shows the "new" marker only on position 0 and hides it elsewhere, so only
        // the first row is marked.
        if (CreattypeId == 1) {
            if(position==0){
                holder.isnew.setVisibility(View.VISIBLE);
            }else{
                holder.isnew.setVisibility(View.GONE);
            }
            holder.basichealth_btn.setVisibility(View.VISIBLE);
            holder.basichealth_item_content.setVisibility(View.VISIBLE);
            holder.basichealth_name.setText("" + diagnosisName);
            holder.basichealth_item_content.setText("" + hospitalAndOffice);
            holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_lrda);
        } else if (CreattypeId == 2) {
            if(position==0){
                holder.isnew.setVisibility(View.VISIBLE);
            }else{
                holder.isnew.setVisibility(View.GONE);
            }
            holder.basichealth_btn.setVisibility(View.VISIBLE);
            holder.basichealth_item_content.setVisibility(View.VISIBLE);
            holder.basichealth_name.setText("" + diagnosisName);
            holder.basichealth_item_content.setText("" + hospitalAndOffice);
            holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_lrda);
        } else if (CreattypeId == 4) {

            // When the flag is set the row shows a fixed title, the second flag image and a
            // waiting message, and hides type and price.
            if(diagnosisFlag==true){
                if(position==0){
                    holder.isnew.setVisibility(View.VISIBLE);
                }else{
                    holder.isnew.setVisibility(View.GONE);
                }
                holder.basichealth_name.setText("待整理档案");
                holder.bhd_jilu_flag.setBackgroundResource(R.drawable.bhd_flag_02);
                holder.basichealth_item_content.setVisibility(View.VISIBLE);
                holder.basichealth_item_content.setText("本档案由示例医疗的专业医生团队为您整理,请耐心等待！");
                holder.basichealth_type.setVisibility(View.GONE);
                holder.basichealth_price.setVisibility(View.GONE);
            }else{
                if(position==0){
                    holder.isnew.setVisibility(View.VISIBLE);
                }else{
                    holder.isnew.setVisibility(View.GONE);
                }
                // This name is replaced by diagnosisName a few lines below, so the row shows the
                // diagnosis name.
                holder.basichealth_name.setText("图片档案");
                holder.bhd_jilu_flag.setBackgroundResource(R.drawable.bhd_flag_01);
                holder.basichealth_btn.setVisibility(View.VISIBLE);
                holder.basichealth_item_content.setVisibility(View.VISIBLE);
                holder.basichealth_name.setText("" + diagnosisName);
                holder.basichealth_item_content.setText("" + hospitalAndOffice);
                holder.basichealth_type.setVisibility(View.VISIBLE);
                holder.basichealth_price.setVisibility(View.VISIBLE);
            }
            holder.basichealth_btn.setVisibility(View.VISIBLE);
            holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_tpda);
        } else if (CreattypeId == 5) {
            if(position==0){
                holder.isnew.setVisibility(View.VISIBLE);
            }else{
                holder.isnew.setVisibility(View.GONE);
            }
            holder.basichealth_name.setText("示例医疗服务");
            holder.basichealth_item_content.setText("档案");
            holder.basichealth_item_content.setVisibility(View.INVISIBLE);
            holder.basichealth_type.setVisibility(View.GONE);
            holder.basichealth_price.setVisibility(View.GONE);
            holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_jkfw);
            holder.basichealth_btn.setVisibility(View.GONE);
        } else if (CreattypeId == 3) {
            if(position==0){
                holder.isnew.setVisibility(View.VISIBLE);
            }else{
                holder.isnew.setVisibility(View.GONE);
            }
            holder.basichealth_btn.setVisibility(View.VISIBLE);
            holder.basichealth_item_content.setVisibility(View.VISIBLE);
            holder.basichealth_name.setText("" + diagnosisName);
            holder.basichealth_item_content.setText("" + hospitalAndOffice);
            holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_lpda);
        } else if (CreattypeId == 6) {
            if(position==0){
                holder.isnew.setVisibility(View.VISIBLE);
            }else{
                holder.isnew.setVisibility(View.GONE);
            }
            holder.basichealth_name.setText("示例医疗服务(问答)");
            holder.basichealth_item_content.setText("档案");
            holder.basichealth_item_content.setVisibility(View.INVISIBLE);
            holder.basichealth_type.setVisibility(View.GONE);
            holder.basichealth_price.setVisibility(View.GONE);
            holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_jkfw);
            holder.basichealth_btn.setVisibility(View.GONE);
        } else {
            if(position==0){
                holder.isnew.setVisibility(View.VISIBLE);
            }else{
                holder.isnew.setVisibility(View.GONE);
            }
            holder.basichealth_btn.setVisibility(View.VISIBLE);
            holder.basichealth_item_content.setVisibility(View.VISIBLE);
            holder.basichealth_name.setText("" + diagnosisName);
            holder.basichealth_item_content.setText("" + hospitalAndOffice);
        }


        // Listeners are set on every bind so a recycled row acts on its current position rather
        // than the one it was first bound to.
        holder.basichealth_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = datas.get(position).getId();
                // The record id and the delete option are set before the dialog is built and
                // shown, so the dialog opens for the clicked record.
                dialog.setParams(id);
                // Records with canDeleteFlag false get the dialog without its delete option.
                if (datas.get(position).isCanDeleteFlag() == false) {
                    dialog.dismissDelect();
                } else {
                    dialog.showDelect();
                }
                Dialog dia = dialog.getDialog(context.getActivity());
                Window window = dia.getWindow();
                WindowManager.LayoutParams attr = window.getAttributes();
                // Width is set to MATCH_PARENT and gravity to BOTTOM, so the dialog spans the full
                // screen width at the bottom edge.
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attr);
                window.setGravity(Gravity.BOTTOM);
                dialog.show();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getActivity(), BasicHealthItemDetailActivity.class);
                intent.putExtra("ehrId", datas.get(position).getId());
                intent.putExtra("CreattypeId", CreattypeId);
                intent.putExtra("diagnosisFlag", diagnosisFlag);
                Log.d("BBBBBehrId", "" + datas.get(position).getId());
                // Started through the fragment with request code 8, so the result comes back to
                // the fragment's onActivityResult.
                context.startActivityForResult(intent, 8);
            }
        });

        return view;
    }

    public void setEhrId(int ehrId) {
        // Stores the id in ehrId; the rest of this class reads ehrId nowhere.
        this.ehrId = ehrId;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public final class ViewHolder {
        TextView basichealth_name;
        Button basichealth_btn;
        TextView basichealth_item_content;
        TextView basichealth_price;
        TextView basichealth_time;
        TextView basichealth_type;
        RelativeLayout rl;
        ImageView isnew;
        ImageView bhd_type;
        TextView bhd_jilu_flag;
    }

    /**
     * Formats the millisecond timestamp as yyyy-MM-dd in the device's default time zone; for
     * example 0 gives 1970-01-01 in UTC.
     */
    public String getTime(long timeLong) {
        Long time = new Date(timeLong).getTime();
        System.out.println(time);
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        System.out.println(sdf.format(date));
        return sdf.format(date).toString();
    }
}
