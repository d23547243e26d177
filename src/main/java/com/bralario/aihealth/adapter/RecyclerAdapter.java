/*
 * Shows departments as expandable groups, each holding its treatment items as sub-items. It fills
 * the row-creation, binding and click hooks of SecondaryListAdapter. Data arrive through setData
 * as DataTree pairs of a RightBean group and its RightItemBean children. Clicking a group flips
 * that group's expand flag. Clicking an unselected item makes it the only selected item across all
 * groups and copies its department id, department name and item name into fields that callers read
 * through the getters. Expand and selection state are stored on the beans, so they survive
 * rebinding.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.RightBean;
import com.bralario.aihealth.javabean.RightItemBean;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends SecondaryListAdapter<RecyclerAdapter.GroupItemViewHolder, RecyclerAdapter.SubItemViewHolder> {

    /**
     * Starts empty, so binding before setData sees no groups.
     */
    private List<DataTree<RightBean, RightItemBean>> dataTreeList = new ArrayList<>();
    private Context context;

    /**
     * These stay empty until an item is chosen, and only onSubItemClick sets them.
     */
    public String hisOfficeId=""; //科室Id
    public String hisOfficeName=""; //科室名称
    public String itemsName="";  //诊疗项目名称

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The raw List gets no type check here. Elements must be DataTree<RightBean, RightItemBean>,
     * or the casts made during binding fail.
     */
    public void setData(List data){
        dataTreeList = data;
        //通知数据已经更新，进行页面刷新
        notifyNewData(dataTreeList);
    }

    public String getHisOfficeId() {
        return hisOfficeId;
    }

    public String getHisOfficeName() {
        return hisOfficeName;
    }

    public String getItemsName() {
        return itemsName;
    }
    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_parent_item, parent, false);
        return new GroupItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_child_item, parent, false);
        return new SubItemViewHolder(view);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        RightBean bean = dataTreeList.get(groupPosition).getGroupItem();
        GroupItemViewHolder groupViewHolder = (GroupItemViewHolder) holder;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupViewHolder.office_icon_iv.getLayoutParams();
        groupViewHolder.officeName_tv.setText(bean.getHisOfficeName());
        // The arrow follows the bean's expand flag: up when expanded and down when collapsed.
        if(bean.isExpand()){
            groupViewHolder.arrow_iv.setBackgroundResource(R.drawable.up_arrow);
        }else {
            groupViewHolder.arrow_iv.setBackgroundResource(R.drawable.down_arrow);
        }
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, final int groupPosition, int childPosition) {
        // Example: with 3 groups and 4 items in group 0, child 3 of group 0 shows the group
        // divider. The last item of group 2 keeps the item divider, because groupPosition equals
        // size-1.
        RightItemBean service = dataTreeList.get(groupPosition).getSubItems().get(childPosition);
        final int size = dataTreeList.size();
      // 分组最后一项（非最后一组）显示组间分割线
      if (childPosition==(dataTreeList.get(groupPosition).getSubItems().size()-1) && groupPosition!=(size-1)){
            SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
            subItemViewHolder.lastitem_divdeline_iv.setVisibility(View.VISIBLE);
            subItemViewHolder.subitem_divdeline_item.setVisibility(View.GONE);
        }else {
            SubItemViewHolder subItemViewHolder = (SubItemViewHolder) holder;
            subItemViewHolder.lastitem_divdeline_iv.setVisibility(View.GONE);
            subItemViewHolder.subitem_divdeline_item.setVisibility(View.VISIBLE);
      }

        SubItemViewHolder itemViewHolder = (SubItemViewHolder) holder;
        itemViewHolder.rightName_tv.setText(service.getItems());
        // The selected state is set in both branches, so a recycled view never keeps another
        // item's check mark.
        if(service.isSelected()){
            itemViewHolder.select_iv.setSelected(true); //选中
        }else {
            itemViewHolder.select_iv.setSelected(false); //未选中
        }
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int groupPosition) {
        // Stores the opposite of the passed state. notifyDataSetChanged then rebinds every row, so
        // the arrows update.
        dataTreeList.get(groupPosition).getGroupItem().setExpand(!isExpand);
        notifyDataSetChanged();
    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int groupPosition, int subItemPosition) {
        // Clicking an already selected item does nothing, so a selection cannot be cleared by
        // clicking it again.
        if(!dataTreeList.get(groupPosition).getSubItems().get(subItemPosition).isSelected()){
            // Walks every item in every group so that exactly one item ends up selected. For
            // example, choosing group 1 item 0 clears an earlier choice in group 0.
            for (int i = 0; i<dataTreeList.size();i++){
                for (int j = 0; j<dataTreeList.get(i).getSubItems().size();j++){

                    if(i==groupPosition && j==subItemPosition){
                        dataTreeList.get(i).getSubItems().get(j).setSelected(true);
                        hisOfficeId = dataTreeList.get(i).getGroupItem().getHisOfficeId();
                        hisOfficeName = dataTreeList.get(i).getGroupItem().getHisOfficeName();
                        // The stored name comes from getItemsName, while the row text comes from
                        // getItems. They are separate bean fields.
                        itemsName = dataTreeList.get(i).getSubItems().get(j).getItemsName();
                    }else {
                        dataTreeList.get(i).getSubItems().get(j).setSelected(false);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
    //子项
    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The two dividers below are switched per bind. Exactly one of them is visible for any
         * row.
         */
        private TextView rightName_tv;
        private ImageView select_iv;//选中
        private View lastitem_divdeline_iv;
        private View subitem_divdeline_item;

        public SubItemViewHolder(View itemView) {
            super(itemView);
            rightName_tv = (TextView) itemView.findViewById(R.id.rightName_tv);
            select_iv  = (ImageView) itemView.findViewById(R.id.select_iv);//选中
            lastitem_divdeline_iv = itemView.findViewById(R.id.lastitem_divdeline_iv);
            subitem_divdeline_item = itemView.findViewById(R.id.subitem_divdeline_item);

        }
    }
    //父项
    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached here but never read by this adapter; the group click is handled by
         * SecondaryListAdapter.
         */
        private RelativeLayout parent_layout;
        private ImageView  arrow_iv;//展开状态
        private ImageView office_icon_iv;//图标
        private TextView officeName_tv;//科室名称

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            parent_layout = (RelativeLayout) itemView.findViewById(R.id.parent_layout);
            arrow_iv = (ImageView) itemView.findViewById(R.id.arrow_iv);
            office_icon_iv = (ImageView) itemView.findViewById(R.id.office_icon_iv);
            officeName_tv = (TextView) itemView.findViewById(R.id.officeName_tv);
        }
    }
}
