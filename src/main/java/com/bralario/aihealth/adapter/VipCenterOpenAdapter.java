/*
 * Backs the VIP center list. Each row binds a membership group's name, icon, background, company
 * line, expiry text and action label by its category id (2, 3, 4 or 7) and by whether isOpen
 * equals "Y". Opened groups show an expiry built with TimeUtil.getStrTime, and unopened ones hide
 * it. Tapping a row does nothing unless the action label is showing. Otherwise the tap either
 * posts a message to the owner's handler or starts HealthServiceVipActivity for a result through
 * the hosting VipCenterActivity.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.vipcenter.HealthServiceVipActivity;
import com.bralario.aihealth.activity.vipcenter.VipCenterActivity;
import com.bralario.aihealth.javabean.VipCenterDataBean;
import com.bralario.aihealth.utils.TimeUtil;

import java.util.ArrayList;

public class VipCenterOpenAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<VipCenterDataBean.MemberGroupInfoResponse> data;
	private LayoutInflater inflater;
	/**
	 * The owner's handler. Row clicks post what=2, 1 or 5 for categories 2, 4 and 7.
	 */
	private Handler mHandler;
	public VipCenterOpenAdapter(Context context,ArrayList<VipCenterDataBean.MemberGroupInfoResponse> data,Handler mHandler) {
		super();
		this.context = context;
		this.data = data;
		this.mHandler = mHandler;
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its child views cached in the tag. A recycled row reuses them,
		// so every bind must set each view's state again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.vipcenter_open_layout, parent,false);
			holder.name = (TextView) convertView.findViewById(R.id.vipname);
			holder.companyName = (TextView) convertView.findViewById(R.id.vipcompanyname);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.buy = (TextView) convertView.findViewById(R.id.buy);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_vip);
			holder.backColor = (RelativeLayout) convertView.findViewById(R.id.backColor);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(data.get(position).getCategoryName() + "");
		// Reset to visible on each bind, because the unopened branches hide it and the view may be
		// recycled.
		holder.time.setVisibility(View.VISIBLE);
		// Category ids other than 2, 3, 4 and 7 match no case. They leave the icon, background,
		// company line and label as they were.
		switch (data.get(position).getCategoryId()) {
		    case 7:
				holder.companyName.setVisibility(View.GONE);
		    	// isOpen must be non-null. Any value other than "Y" counts as not open.
		    	if(data.get(position).getIsOpen().equals("Y")){
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_open_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_open_04);
					holder.time.setText(TimeUtil.getStrTime(data.get(position).getEndTime())+"到期");
					holder.buy.setVisibility(View.GONE);
		    	}else{
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_unopen_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_unopen_04);
					holder.time.setVisibility(View.GONE);
					holder.buy.setText("领取");
					holder.buy.setVisibility(View.GONE);
		    	}
		    	break;
		    case 4:
		    	// Category 4 is the only branch that shows the company line (the group name) when
		    	// open. It is also the only branch that makes the action label visible when
		    	// unopened.
		    	if(data.get(position).getIsOpen().equals("Y")){
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_open_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_open_03);
		    		holder.companyName.setVisibility(View.VISIBLE);
					holder.companyName.setText(data.get(position).getGroupName()+"");
					holder.time.setText(TimeUtil.getStrTime(data.get(position).getEndTime())+"到期");
					holder.buy.setVisibility(View.GONE);
		    	}else{
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_unopen_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_unopen_03);
					holder.time.setVisibility(View.GONE);
					holder.companyName.setVisibility(View.GONE);
					holder.buy.setText("验证");
					holder.buy.setVisibility(View.VISIBLE);
		    	}
		    	break;
		    case 3:
				holder.companyName.setVisibility(View.GONE);
		    	if(data.get(position).getIsOpen().equals("Y")){
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_open_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_open_02);
					holder.time.setText(TimeUtil.getStrTime(data.get(position).getEndTime())+"到期");
					holder.buy.setVisibility(View.GONE);
		    	}else{
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_unopen_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_unopen_02);
					holder.time.setVisibility(View.GONE);
					holder.buy.setText("购买");
					holder.buy.setVisibility(View.GONE);
		    	}
		    	break;
		    case 2:
				holder.companyName.setVisibility(View.GONE);
		    	if(data.get(position).getIsOpen().equals("Y")){
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_open_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_open_01);
					holder.time.setText(TimeUtil.getStrTime(data.get(position).getEndTime())+"到期");
					holder.buy.setVisibility(View.GONE);
		    	}else{
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_unopen_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_unopen_01);
					holder.time.setVisibility(View.GONE);
					holder.buy.setText("验证");
					holder.buy.setVisibility(View.GONE);
		    	}
		    	break;
		}
		// A final copy, so the click listener can read this row's holder.
		final ViewHolder viewHolder = holder;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isShown is true only when the label and all its ancestors are visible. Of the
				// branches above, only category 4 unopened makes the label visible, so, for
				// example, a tap on an opened category 4 row returns here.
				if(!viewHolder.buy.isShown())
					return;
				switch (data.get(position).getCategoryId()) {
				case 2:
					mHandler.sendEmptyMessage(2);
					break;
				case 3:
					Intent intent = new Intent(context, HealthServiceVipActivity.class);
					((VipCenterActivity)context).startActivityForResult(intent, 1);
					break;
				case 4:
					mHandler.sendEmptyMessage(1);
					break;
				case 7:
					mHandler.sendEmptyMessage(5);
					break;
				default:
					break;
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row and stored in its tag.
	 */
	private class ViewHolder {
		public TextView name;
		public TextView companyName;
		public TextView time;
		public TextView buy;
		public ImageView icon;
		public RelativeLayout backColor;
	}
}
