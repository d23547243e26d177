/*
 * Binds insurance policy records into list rows. Each row shows the product name, start and end
 * dates, premium, insured person, amount claimed against the maximum, a status label and a claim
 * button. getView reuses rows through a ViewHolder kept in the view tag. When a record allows a
 * claim, the button opens ApplyClaimActivity for a result with request code 1 from the hosting
 * MyPolicyListActivity. Otherwise the button is disabled and shows the record's claim remark.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.ApplyClaimActivity;
import com.bralario.aihealth.activity.MyPolicyListActivity;
import com.bralario.aihealth.javabean.LipeiBaoDan;
import com.bralario.aihealth.utils.StringUtil;

import java.util.List;

public class BaoDanListAdapter extends BaseAdapter {
    /**
     * Caches a row's child views, found once per inflated row.
     */
    public class ViewHolder {
        public TextView chanpinName, Createtime, endTime, baofei, stata, beibaorenname, isclamprice;
        public Button shenqinglipei;
    }

    private LayoutInflater inflater;
    private List<LipeiBaoDan> datas;
    private Context context;

    /**
     * The list is kept by reference. context must be a MyPolicyListActivity, because the claim
     * button's handler casts it to start the claim screen.
     */
    public BaoDanListAdapter(List<LipeiBaoDan> dateLists, Context context) {
        datas = dateLists;
        this.context = context;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mybaodanlist, null);
            holder = new ViewHolder();
            holder.chanpinName = (TextView) convertView.findViewById(R.id.chanpinName);
            holder.Createtime = (TextView) convertView.findViewById(R.id.createtime);
            holder.endTime = (TextView) convertView.findViewById(R.id.endtime);
            holder.baofei = (TextView) convertView.findViewById(R.id.baofei);
            holder.stata = (TextView) convertView.findViewById(R.id.stata);
            holder.shenqinglipei = (Button) convertView.findViewById(R.id.shenqing);
            holder.beibaorenname = (TextView) convertView.findViewById(R.id.beibaorenname);
            holder.isclamprice = (TextView) convertView.findViewById(R.id.isclamprice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.chanpinName.setText("产品名称：" + datas.get(position).getPolicyName());
        // getInvalidDate must be a numeric millisecond string, or parseLong throws. One day
        // (86,400,000 ms) is subtracted so the last covered day shows with "24时". For example, an
        // invalid date at the midnight that starts day D is shown as day D-1 at 24时, while the
        // start date is shown at 00时.
        long validDate = Long.parseLong(datas.get(position).getInvalidDate()) - 1000 * 60 * 60 * 24;
        holder.Createtime.setText("起保时间：" + StringUtil.stampToDate(datas.get(position).getValidDate()) + "  00时");
        holder.endTime.setText("终止日期：" + StringUtil.stampToDate(String.valueOf(validDate)) + "  24时");
        holder.baofei.setText("保      费：" + datas.get(position).getPrice());
        holder.beibaorenname.setText("被 保 人 ：" + datas.get(position).getInsuredPersonName());

        // A claim amount that is null, the text "null" or empty is shown as 0.
        if (datas.get(position).getCliamAmount() == null || datas.get(position).getCliamAmount().equals("null") || datas.get(position).getCliamAmount().equals("")) {
            holder.isclamprice.setText("已理赔金额：0" + "元(最高" + datas.get(position).getInsuredAmount() + "元)");
        } else {
            holder.isclamprice.setText("已理赔金额：" + datas.get(position).getCliamAmount() + "元(最高" + datas.get(position).getInsuredAmount() + "元)");
        }

        // Status 1 shows as in force and status 2 as ended, each shown as surrendered when the
        // quit flag is anything other than "N"; any other status shows none. getQuitFlag must not
        // be null when the status is 1 or 2.
        int statuId = datas.get(position).getStatusId();
        boolean isclam = datas.get(position).isClaimFlag();
        String isquit = datas.get(position).getQuitFlag();

        if (statuId == 1) {
            if (isquit.equals("N")) {
                holder.stata.setText("已承保");
            } else {
                holder.stata.setText("已退保");
            }
        } else if (statuId == 2) {
            if (isquit.equals("N")) {
                holder.stata.setText("已结束");
            } else {
                holder.stata.setText("已退保");
            }
        } else {
            holder.stata.setText("暂无");
        }


        if (isclam) {
            holder.shenqinglipei.setEnabled(true);
            holder.shenqinglipei.setText("申请理赔");
            holder.shenqinglipei.setBackgroundResource(R.drawable.bg_shengqinglipei_press);

            holder.shenqinglipei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler reads datas at tap time using this row's position. The
                    // observation-period flag is sent as the text "true" or "false", and the
                    // result comes back to MyPolicyListActivity under request code 1.
                    Intent intent = new Intent(context, ApplyClaimActivity.class);
                    intent.putExtra("contractId", datas.get(position).getContractId());
                    intent.putExtra("applicantId", datas.get(position).getApplicantId());
                    intent.putExtra("insuredId", datas.get(position).getInsuredId());
                    intent.putExtra("observePeriodFlag", "" + datas.get(position).isObservePeriodFlag());
                    intent.putExtra("applicantName", datas.get(position).getApplicantName());
                    intent.putExtra("insuredPersonName", datas.get(position).getInsuredPersonName());
                    ((MyPolicyListActivity) context).startActivityForResult(intent, 1);
                }
            });
        } else {
            // When no claim is allowed the button is disabled, so taps do nothing even if a
            // recycled button still holds a handler from an earlier row.
            holder.shenqinglipei.setEnabled(false);
            holder.shenqinglipei.setTextColor(Color.WHITE);
            holder.shenqinglipei.setText("" + datas.get(position).getClaimRemark() + "");
            holder.shenqinglipei.setBackgroundResource(R.drawable.bg_shenqinglipei_unpress);
        }
        return convertView;
    }
}
