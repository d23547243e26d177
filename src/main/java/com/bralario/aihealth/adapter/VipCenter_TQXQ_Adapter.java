/*
 * Fills a list of member rights: each row shows the right's name, a fixed description chosen by
 * its numeric right id, and a nested ListView whose entries come from a VipDialog_TQ_Adapter built
 * over that right's nested response list. Rows are recycled through a ViewHolder stored as the row
 * view's tag, so getView must set every widget the current row depends on. Ids 1 to 4 also get a
 * clickable jump text: ids 1 to 3 start MainActivity with the extra "ToFragment" set to "3", and
 * id 4 starts ExpertLiveBroadcast.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MainActivity;
import com.bralario.aihealth.activity.livechat.ExpertLiveBroadcast;
import com.bralario.aihealth.javabean.VipCenterDataBean;
import com.bralario.aihealth.utils.ToastUtils;

import java.util.ArrayList;

public class VipCenter_TQXQ_Adapter extends BaseAdapter {
    //接收传递过来的数据
    private ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> vipData;
    //声明Context
    private Context context;
    /**
     * Built once from the context in the constructor and reused for every row that has to be
     * inflated.
     */
    private LayoutInflater inflater;
    /**
     * Overwritten on each bind of a row whose nested data is non-null; nothing reads it back,
     * because each nested ListView holds its own adapter.
     */
    private VipDialog_TQ_Adapter vipDialog_tq_adapter;
    private ToastUtils mToast;


    //利用构造函数初始化数据
    public VipCenter_TQXQ_Adapter(Context context, ArrayList<VipCenterDataBean.MemberGroupRightSimpleListResponse> fragmentFindData) {
        // Kept for building the nested adapters and for the Intents fired by the jump links.
        this.context = context;
        // The caller's list is kept by reference, not copied, so changes the caller makes show up
        // once the list view is told the data changed.
        this.vipData = fragmentFindData;
        mToast = new ToastUtils(context);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list gives an empty view.
        return vipData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw response object at that index; a position outside the list throws from
        // ArrayList.get.
        return vipData.get(position);  //返回集合中某个位置的数据
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item if the list is reordered.
        return position;//getItemId方法返回参数（int类型）position的值
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available; inflating with attachToRoot false
        // lets the ListView attach the row itself while still using the parent's layout params.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vipcenter_tqxq_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.vip_tq_name);
            viewHolder.tiaozhuan = (TextView) convertView.findViewById(R.id.vip_tiaozhuan);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.vip_tqxq_jieshao);
            viewHolder.tq_lv = (ListView) convertView.findViewById(R.id.vip_tqxq_lv);
            // Keeping the holder as the tag lets later binds of this view skip the four
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with "" makes a null name show as the text "null".
        viewHolder.name.setText(vipData.get(position).getName() + "");
        // Clearing the nested adapter first matters for recycled rows: without it, a row whose
        // nested data is null would still show the previous row's nested entries.
        viewHolder.tq_lv.setAdapter(null);

        // Right ids 1 to 4 show a jump link; 5 to 8 hide it. Any other id changes nothing more, so a
        // recycled row keeps the previous row's description and link.
        switch (vipData.get(position).getRightId()) {
            case 1://家庭医生
                viewHolder.tiaozhuan.setVisibility(View.VISIBLE);
                viewHolder.tiaozhuan.setText("家庭医生>");
                viewHolder.detail.setText("拥有家庭医生，您可以随时就全家的健康问题进行在线咨询");
                // When the nested data is null, the nested list is left empty.
                if (vipData.get(position).getMemberGroupRightSimpleResponse() != null) {
                    // Example: a right whose nested list holds 2 entries gets a nested ListView of
                    // 2 lines, each showing a count or a deadline as VipDialog_TQ_Adapter decides.
                    vipDialog_tq_adapter = new VipDialog_TQ_Adapter(vipData.get(position).getMemberGroupRightSimpleResponse(), context);
                    viewHolder.tq_lv.setAdapter(vipDialog_tq_adapter);
                }
                //跳转事件
                viewHolder.tiaozhuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent newIntent = new Intent(context, MainActivity.class);
                        // Ids 1, 2 and 3 send the same extra value, so all three links lead to the
                        // same MainActivity target.
                        newIntent.putExtra("ToFragment", "3");
                        context.startActivity(newIntent);
                    }
                });
                break;
            case 2://问诊专家
                viewHolder.tiaozhuan.setVisibility(View.VISIBLE);
                viewHolder.tiaozhuan.setText("咨询专家>");
                // This text is the same one shown for id 6.
                viewHolder.detail.setText("您可以免费或以折扣价格向爱心医疗专家进行在线问诊。");
                if (vipData.get(position).getMemberGroupRightSimpleResponse() != null) {
                    vipDialog_tq_adapter = new VipDialog_TQ_Adapter(vipData.get(position).getMemberGroupRightSimpleResponse(), context);
                    viewHolder.tq_lv.setAdapter(vipDialog_tq_adapter);
                }
                //跳转事件
                viewHolder.tiaozhuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent newIntent = new Intent(context, MainActivity.class);
                        newIntent.putExtra("ToFragment", "3");
                        context.startActivity(newIntent);
                    }
                });
                break;
            case 3://健康档案
                viewHolder.tiaozhuan.setVisibility(View.VISIBLE);
                viewHolder.tiaozhuan.setText("健康档案>");
                viewHolder.detail.setText("免费为全家人创建健康档案，爱心云健康帮您记录医疗信息。");
                if (vipData.get(position).getMemberGroupRightSimpleResponse() != null) {
                    vipDialog_tq_adapter = new VipDialog_TQ_Adapter(vipData.get(position).getMemberGroupRightSimpleResponse(), context);
                    viewHolder.tq_lv.setAdapter(vipDialog_tq_adapter);
                }
                //跳转事件
                viewHolder.tiaozhuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent newIntent = new Intent(context, MainActivity.class);
                        newIntent.putExtra("ToFragment", "3");
                        context.startActivity(newIntent);
                    }
                });
                break;
            case 4://看视频
                viewHolder.tiaozhuan.setVisibility(View.VISIBLE);
                viewHolder.tiaozhuan.setText("看视频>");
                viewHolder.detail.setText("各路知名医疗大神手把手传授您健康诀窍。");
                if (vipData.get(position).getMemberGroupRightSimpleResponse() != null) {
                    vipDialog_tq_adapter = new VipDialog_TQ_Adapter(vipData.get(position).getMemberGroupRightSimpleResponse(), context);
                    viewHolder.tq_lv.setAdapter(vipDialog_tq_adapter);
                }
                //跳转事件
                viewHolder.tiaozhuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到在线直播
                        Intent newIntent = new Intent(context, ExpertLiveBroadcast.class);
                        context.startActivity(newIntent);
                    }
                });
                break;
            case 5:
                // Ids 5 to 8 only hide the link; its text and listener from an earlier bind stay
                // on the view, unseen, until a bind for ids 1 to 4 replaces them.
                viewHolder.tiaozhuan.setVisibility(View.GONE);
                viewHolder.detail.setText("免费或以折扣价格为您解读检验报告单并提供专业医疗建议。");
                if (vipData.get(position).getMemberGroupRightSimpleResponse() != null) {
                    vipDialog_tq_adapter = new VipDialog_TQ_Adapter(vipData.get(position).getMemberGroupRightSimpleResponse(), context);
                    viewHolder.tq_lv.setAdapter(vipDialog_tq_adapter);
                }
                break;
            case 6:
                viewHolder.tiaozhuan.setVisibility(View.GONE);
                viewHolder.detail.setText("您可以免费或以折扣价格向爱心医疗专家进行在线问诊。");
                if (vipData.get(position).getMemberGroupRightSimpleResponse() != null) {
                    vipDialog_tq_adapter = new VipDialog_TQ_Adapter(vipData.get(position).getMemberGroupRightSimpleResponse(), context);
                    viewHolder.tq_lv.setAdapter(vipDialog_tq_adapter);
                }
                break;
            case 7://最佳会诊
                viewHolder.tiaozhuan.setVisibility(View.GONE);
                viewHolder.detail.setText("联合全球顶级优质医疗机构，为您提供最专业医学意见。");
                if (vipData.get(position).getMemberGroupRightSimpleResponse() != null) {
                    vipDialog_tq_adapter = new VipDialog_TQ_Adapter(vipData.get(position).getMemberGroupRightSimpleResponse(), context);
                    viewHolder.tq_lv.setAdapter(vipDialog_tq_adapter);
                }
                break;
            case 8://住院预约
                viewHolder.tiaozhuan.setVisibility(View.GONE);
                viewHolder.detail.setText("当确定手术需求时，为您安排顶级医院的手术治疗方案。");
                if (vipData.get(position).getMemberGroupRightSimpleResponse() != null) {
                    vipDialog_tq_adapter = new VipDialog_TQ_Adapter(vipData.get(position).getMemberGroupRightSimpleResponse(), context);
                    viewHolder.tq_lv.setAdapter(vipDialog_tq_adapter);
                }
                break;
        }


        // The same row view is returned whether it was inflated or recycled.
        return convertView;
    }

    //声明内部类 ViewHolder
    public class ViewHolder {
        //声明控件组件
        TextView name;
        /**
         * Shown and clickable only for right ids 1 to 4.
         */
        TextView tiaozhuan;
        /**
         * Either bound to a fresh VipDialog_TQ_Adapter or left with no adapter.
         */
        ListView tq_lv;
        /**
         * Receives the fixed description chosen by the right id.
         */
        TextView detail;
    }

}
