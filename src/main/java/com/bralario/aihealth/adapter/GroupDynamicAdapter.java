/*
 * Each row shows one group's name from the group list and opens that group's activity when tapped.
 * Rows are reused without a holder, so the name view is looked up on every bind. The click
 * listener is set again on each bind.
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
import com.bralario.aihealth.activity.GroupDynamicChildActivity;
import com.bralario.aihealth.javabean.GroupdynamicChild;
import com.bralario.aihealth.javabean.GroupdynamicGroup;

import java.util.List;

/**
 * 群动态的群列表：每行一个群名，点开进入该群的动态（GroupDynamicChildActivity，带 groupId）。
 */
public class GroupDynamicAdapter extends BaseAdapter {
    private final Context context;
    private final List<GroupdynamicGroup.DataBean.GroupListBean> groupList;
    /**
     * The constructor stores this list of lists alongside the groups.
     */
    private final List<List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean>> childList;

    public GroupDynamicAdapter(Context context, List<GroupdynamicGroup.DataBean.GroupListBean> groupList,
                               List<List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    @Override
    public int getCount() {
        // A null group list gives zero rows, so getItem and getView never see it.
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard; only positions below getCount reach here.
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_dynamic, parent, false);
        }
        // The final local lets the click listener capture this row's group.
        final GroupdynamicGroup.DataBean.GroupListBean group = groupList.get(position);
        ((TextView) convertView.findViewById(R.id.group_name_tv)).setText(group.getGroupName());
        // The listener is replaced on every bind, so a recycled row opens the group it shows now,
        // not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupDynamicChildActivity.class);
                // The group's id is the only extra sent to GroupDynamicChildActivity.
                intent.putExtra("groupId", group.getGroupId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
