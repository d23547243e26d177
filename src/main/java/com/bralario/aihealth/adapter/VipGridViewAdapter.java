/*
 * Binds a grid of membership cards, one per MemberGroupInfoResponse, choosing the label, icon,
 * expiry text and action button by category id 3, 4 or 7 and by whether getIsOpen() equals "Y".
 * Opened cards show an end time formatted by TimeUtil followed by "到期". A closed category-3 card's
 * button starts HealthServiceVipActivity for a result through the hosting VipCenterActivity, and a
 * closed category-4 card's button sends an empty message with what 1 to the Handler passed in.
 * Closed category-7 cards show a fixed not-opened text and no button, and rows are recycled
 * through a ViewHolder tag.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.vipcenter.HealthServiceVipActivity;
import com.bralario.aihealth.activity.vipcenter.VipCenterActivity;
import com.bralario.aihealth.javabean.VipCenterDataBean;
import com.bralario.aihealth.utils.TimeUtil;

import java.util.ArrayList;

public class VipGridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VipCenterDataBean.MemberGroupInfoResponse> data;
    private LayoutInflater layoutInflater;
    /**
     * Supplied by the caller and used only to send what 1 when a closed category-4 card's button
     * is tapped, so the caller's handler decides what follows.
     */
    private Handler mHandler;
    private String isBanding;


    public VipGridViewAdapter(Context context, ArrayList<VipCenterDataBean.MemberGroupInfoResponse> data,
                              Handler mHandler) {
        super();
        this.context = context;
        // The caller's list is kept by reference, not copied.
        this.data = data;
        this.mHandler = mHandler;
        this.layoutInflater = LayoutInflater.from(this.context);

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
        // Ids are plain positions, so they do not stay with an item if the list is reordered.
        return position;//getItemId方法返回参数（int类型）position的值
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        //initialize the view holder
        ViewHolder viewHolder = null;
        if (convertView == null) {

            // Inflating with attachToRoot false lets the grid attach the cell while keeping the
            // parent's layout params.
            convertView = layoutInflater.inflate(R.layout.vipcenter_gridview_item, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.icon = (ImageView) convertView.findViewById(R.id.companyvip_icon);
            viewHolder.name_vip = (TextView) convertView.findViewById(R.id.vipname);
            viewHolder.tv_company = (TextView) convertView.findViewById(R.id.company_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.companyvip_time);
            viewHolder.kt_yz_btn = (Button) convertView.findViewById(R.id.companyvip_yzhy);

            // Keeping the holder as the tag lets later binds of this view skip the five
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only ids 3, 4 and 7 are handled; any other id leaves every widget of the cell untouched.
        if (data.get(position).getCategoryId() == 3) {
            //健康服务会员
            viewHolder.name_vip.setText("健康服务会员");
            // Category 3 never shows the company line, whether opened or not.
            viewHolder.tv_company.setVisibility(View.GONE);
            // The comparison with "Y" is case-sensitive, so any other value, "y" included, takes
            // the not-opened path.
            if (data.get(position).getIsOpen().equals("Y")) {
                //已开通
                viewHolder.icon.setBackgroundResource(R.drawable.healthvip_icon_true);
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                // The end time goes to TimeUtil.getStrTime exactly as getEndTime() returns it, and
                // "到期" is appended to the result.
                viewHolder.tv_time.setText(TimeUtil.getStrTime(data.get(position).getEndTime()) + "到期");
                viewHolder.kt_yz_btn.setVisibility(View.GONE);
            } else {
                //未开通
                viewHolder.icon.setBackgroundResource(R.drawable.healthvip_icon_false);
                viewHolder.kt_yz_btn.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setVisibility(View.GONE);
                viewHolder.kt_yz_btn.setText("开通会员");
                // The listener is replaced on every bind, so a recycled button always acts for the
                // card it now shows.
                viewHolder.kt_yz_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The Intent is started through the hosting VipCenterActivity with request
                        // code 1, so the result is delivered to that activity's onActivityResult.
                        Intent intent = new Intent(context, HealthServiceVipActivity.class);
                        ((VipCenterActivity) context).startActivityForResult(intent, 1);

                    }
                });
            }
        } else if (data.get(position).getCategoryId() == 4) {
            //企业会员
            viewHolder.name_vip.setText("企业会员");
            if (data.get(position).getIsOpen().equals("Y")) {
                //已开通
                viewHolder.icon.setBackgroundResource(R.drawable.companyvip_icon_true);
                viewHolder.tv_company.setVisibility(View.VISIBLE);
                // The description fills the company line; appending "" makes a null description
                // show as the text "null".
                viewHolder.tv_company.setText(data.get(position).getDescription() + "");
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setText(TimeUtil.getStrTime(data.get(position).getEndTime()) + "到期");
                viewHolder.kt_yz_btn.setVisibility(View.GONE);
            } else {
                //未开通
                viewHolder.icon.setBackgroundResource(R.drawable.companyvip_icon_false);
                viewHolder.tv_company.setVisibility(View.GONE);
                viewHolder.tv_time.setVisibility(View.GONE);
                viewHolder.kt_yz_btn.setVisibility(View.VISIBLE);
                // The same button reads "开通会员" for category 3 and "验证会员" here, which is why its
                // text is set on each bind.
                viewHolder.kt_yz_btn.setText("验证会员");
                viewHolder.kt_yz_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter does nothing else here; message what 1 goes to the caller's
                        // Handler, which decides the next step.
                        mHandler.sendEmptyMessage(1);
                    }
                });
            }
        } else if (data.get(position).getCategoryId() == 7) {
            //体验会员
            viewHolder.name_vip.setText("体验会员");
            if (data.get(position).getIsOpen().equals("Y")) {
                //已开通
                viewHolder.icon.setBackgroundResource(R.drawable.experiencevip_icon_true);
                viewHolder.tv_company.setVisibility(View.GONE);
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setText(TimeUtil.getStrTime(data.get(position).getEndTime()) + "到期");
                viewHolder.kt_yz_btn.setVisibility(View.GONE);
            } else {
                //未开通
                viewHolder.icon.setBackgroundResource(R.drawable.experiencevip_icon_false);
                viewHolder.tv_company.setVisibility(View.GONE);
                // Category 7 reuses the time line for the fixed not-opened text instead of hiding
                // it.
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.kt_yz_btn.setVisibility(View.GONE);
                viewHolder.tv_time.setText("暂未开通");
            }
        }
        return convertView;
    }

    //声明内部类 ViewHolder
    public class ViewHolder {
        //声明控件组件
        ImageView icon;
        TextView name_vip;
        TextView tv_company;
        TextView tv_time;
        /**
         * Shown only on closed category-3 and category-4 cards.
         */
        Button kt_yz_btn;
    }

    public void setBanding(String isBanding) {
        this.isBanding = isBanding;
    }


}
