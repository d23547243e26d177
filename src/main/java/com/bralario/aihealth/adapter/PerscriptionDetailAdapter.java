/*
 * Inflates a prescription detail row and caches its six text views in a holder, but fills none of
 * them. Because getCount returns 0, a ListView bound to this adapter shows no rows.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class PerscriptionDetailAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;
	
	public PerscriptionDetailAdapter(Context cxt) {
		this.context = cxt;
		inflater = LayoutInflater.from(cxt);
	}
	
	@Override
	public int getCount() {
		// Zero items, so ListView never asks getView for a row.
		return 0;
	}
	
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflates and caches views; the returned row keeps whatever text the layout defines.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.prescriptiondetail_item_layout, parent, false);
			holder = new ViewHolder();
			holder.nametitle = (TextView) convertView.findViewById(R.id.cfxq_lv_title);
			holder.single = (TextView) convertView.findViewById(R.id.cfxq_lv_single);
			holder.use = (TextView) convertView.findViewById(R.id.cfxq_lv_use);
			holder.pinlv = (TextView) convertView.findViewById(R.id.cfxq_lv_pinlv);
			holder.allCount = (TextView) convertView.findViewById(R.id.cfxq_lv_allcount);
			holder.price = (TextView) convertView.findViewById(R.id.cfxq_lv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}
	
	/**
	 * Kept as the row view's tag so reused rows skip findViewById.
	 */
	private class ViewHolder {
		TextView nametitle, single, use, pinlv, allCount, price;
	}
}
