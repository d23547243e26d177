/*
 * Backs a VIP center list using the same row layout and category ids as VipCenterOpenAdapter, with
 * no handler. It shows the action label for every unopened group of category 2, 3, 4 or 7. Only
 * category 3 gets a click listener, which starts HealthServiceVipActivity for a result. Opened
 * groups show the raw endTime string followed by the expiry suffix. Opened category 4 rows show
 * the description in the company line.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;

public class VipCenterUnOpenAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference and read on every bind, so the owner must call notifyDataSetChanged after
	 * changing it.
	 */
	private ArrayList<VipCenterDataBean.MemberGroupInfoResponse> data;
	private LayoutInflater inflater;
	public VipCenterUnOpenAdapter(Context context,ArrayList<VipCenterDataBean.MemberGroupInfoResponse> data) {
		super();
		this.context = context;
		this.data = data;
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

	/**
	 * position need not be final here, because no listener in this method captures it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		// Reset on each bind, because every unopened branch hides it and the view may be recycled.
		holder.time.setVisibility(View.VISIBLE);
		// Clears any listener left on a recycled row. Only the category 3 unopened branch sets
		// one, so without this a reused row of another kind could still open
		// HealthServiceVipActivity.
		holder.buy.setOnClickListener(null);
		// Ids other than 2, 3, 4 and 7 match no case. They leave the icon, background, company
		// line and label as the recycled row had them.
		switch (data.get(position).getCategoryId()) {
		    case 7:
				holder.companyName.setVisibility(View.GONE);
		    	// isOpen must be non-null. Any value other than "Y" counts as not open.
		    	if(data.get(position).getIsOpen().equals("Y")){
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_open_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_open_04);
					// endTime is concatenated as given, with no date formatting. A null value
					// would show as the text "null" before the suffix.
					holder.time.setText(data.get(position).getEndTime()+"到期");
					holder.buy.setVisibility(View.GONE);
		    	}else{
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_unopen_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_unopen_04);
					holder.time.setVisibility(View.GONE);
					holder.buy.setText("领取");
					holder.buy.setVisibility(View.VISIBLE);
		    	}
		    	break;
		    case 4:
		    	if(data.get(position).getIsOpen().equals("Y")){
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_open_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_open_03);
		    		holder.companyName.setVisibility(View.VISIBLE);
					// Unlike VipCenterOpenAdapter, the company line here shows the group's
					// description.
					holder.companyName.setText(data.get(position).getDescription()+"");
					holder.time.setText(data.get(position).getEndTime()+"到期");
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
					holder.time.setText(data.get(position).getEndTime()+"到期");
					holder.buy.setVisibility(View.GONE);
		    	}else{
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_unopen_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_unopen_02);
					holder.time.setVisibility(View.GONE);
					holder.buy.setText("购买");
					holder.buy.setVisibility(View.VISIBLE);
					// A new listener is attached on each bind of an unopened category 3 row. The
					// context must be a VipCenterActivity, or the cast throws. The result comes
					// back with request code 1.
					holder.buy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, HealthServiceVipActivity.class);
							((VipCenterActivity)context).startActivityForResult(intent, 1);
						}
					});
		    	}
		    	break;
		    case 2:
				holder.companyName.setVisibility(View.GONE);
		    	if(data.get(position).getIsOpen().equals("Y")){
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_open_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_open_01);
					holder.time.setText(data.get(position).getEndTime()+"到期");
					holder.buy.setVisibility(View.GONE);
		    	}else{
		    		holder.backColor.setBackgroundResource(R.drawable.vipcenter_item_unopen_icon);
		    		holder.icon.setBackgroundResource(R.drawable.vipcenter_unopen_01);
					holder.time.setVisibility(View.GONE);
					holder.buy.setText("验证");
					holder.buy.setVisibility(View.VISIBLE);
		    	}
		    	break;
		}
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
