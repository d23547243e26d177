/*
 * Binds the nested entries of one member right: each row shows a group name followed either by a
 * usage count with the suffix "次" or, when a deadline is present, by a formatted deadline date.
 * Whether the deadline is null is the only thing that picks the form, and both branches set the
 * text, colour and visibility of all three widgets, so a recycled row never mixes the two.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.VipCenterDataBean;
import com.bralario.aihealth.utils.TimeUtil;

import java.util.ArrayList;

public class VipDialog_TQ_Adapter extends BaseAdapter {

    private ArrayList<VipCenterDataBean.MemberGroupRightSimpleResponse> data;
    private Context context;
    private LayoutInflater layoutInflater;


    public VipDialog_TQ_Adapter(ArrayList<VipCenterDataBean.MemberGroupRightSimpleResponse> data,
                                Context context) {
        super();
        // The list is kept by reference, so it shares its entries with the row data of the outer
        // adapter.
        this.data = data;
        this.context = context;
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
        return position;//getItemId方法返回参数（int类型）position的值
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        //initialize the view holder
        ViewHolder viewHolder = null;
        if (convertView == null) {

            // Inflating with attachToRoot false lets the ListView attach the row while keeping the
            // parent's layout params.
            convertView = layoutInflater.inflate(R.layout.vipdialog_tq_item, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.left_tv = (TextView) convertView.findViewById(R.id.healthvip_left);
            viewHolder.con_tv = (TextView) convertView.findViewById(R.id.healthvip_count);
            viewHolder.right_tv = (TextView) convertView.findViewById(R.id.healthvip_right);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Example: an entry with a null deadline and times 5 shows the group name, "：共计", then "5"
        // in text_color_7 and the visible "次"; an entry with a deadline shows "：截止" and the
        // formatted date in text_color_18, with the suffix hidden.
        if (data.get(position).getDeadline() == null) {
            viewHolder.left_tv.setText(data.get(position).getGroupName() + "：共计");
            viewHolder.con_tv.setTextColor(context.getResources().getColor(R.color.text_color_7));
            // Appending "" turns the count into text; passing a bare int to setText would make it
            // be read as a string resource id.
            viewHolder.con_tv.setText(data.get(position).getTimes() + "");
            viewHolder.right_tv.setVisibility(View.VISIBLE);
            viewHolder.right_tv.setText("次");
        } else {
            viewHolder.left_tv.setText(data.get(position).getGroupName() + "：截止");
            viewHolder.con_tv.setTextColor(context.getResources().getColor(R.color.text_color_18));
            // String.valueOf hands the deadline to TimeUtil.getStrTime as text; the date format
            // that comes back is decided there.
            viewHolder.con_tv.setText("" + TimeUtil.getStrTime(String.valueOf(data.get(position).getDeadline())));
            // Hiding the suffix matters on recycled rows that last showed a count.
            viewHolder.right_tv.setVisibility(View.GONE);
        }


        return convertView;
    }

    //声明内部类 ViewHolder
    public class ViewHolder {
        TextView left_tv;
        TextView con_tv;
        TextView right_tv;

    }


}
