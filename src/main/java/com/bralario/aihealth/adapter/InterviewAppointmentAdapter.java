/*
 * Binds a list of appointment responses to AdapterView rows, reusing recycled rows through a
 * ViewHolder kept in the view's tag. Each bind fills in name, address, a converted time, a
 * customer number and a colored status label from the item at that position. A fixed placeholder
 * string is used when a field is missing. The constructor keeps a reference to the list it is
 * given, so the owner must call notifyDataSetChanged after changing it.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.InterviewAppointmentBean;
import com.bralario.aihealth.utils.TimeUtil;

import java.util.ArrayList;

public class InterviewAppointmentAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<InterviewAppointmentBean.AppointResponse> mdatas;
	public InterviewAppointmentAdapter(Context context, ArrayList<InterviewAppointmentBean.AppointResponse> mdatas) {
		this.context=context;
		this.mdatas = mdatas;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so position 4 gives id 4, and ids do not stay stable when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row pays for inflation and findViewById; a recycled row gets its cached
		// views back from the tag set below.
		if (convertView== null) {
			convertView = inflater.inflate(R.layout.interviewappointment_layout,
					parent, false);
			holder=new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.status = (TextView) convertView.findViewById(R.id.stata);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		if(mdatas.get(position).getCustomerName()!=null){
			holder.name.setText(""+mdatas.get(position).getCustomerName());
		}else{
			holder.name.setText("暂无");
		}
		if (mdatas.get(position).getAppointAddress()!=null) {
			holder.address.setText(""+mdatas.get(position).getAppointAddress());
		}else {
			holder.address.setText("暂无");
		}
		String stringtime1=mdatas.get(position).getAppointTime();
		stringtime1=TimeUtil.getStrTimeTam(stringtime1);
		holder.time.setText(""+stringtime1);
		// The number needs a non-null, non-empty id, so an id of 1024 shows as NO.1024. Name and
		// address above are only null-checked.
		if (mdatas.get(position).getCustomerId()!=null&&!mdatas.get(position).getCustomerId().equals("")) {
			holder.number.setText("NO."+mdatas.get(position).getCustomerId());
		}else {
			holder.number.setText("暂无");
		}
		// Statuses 1 and 2 share one color and 3 uses the other. For any other value neither text
		// nor color is set, so the row keeps what it showed last.
		int status=mdatas.get(position).getAppointStatus();
		switch (status) {
		case 1:
			holder.status.setTextColor(context.getResources().getColor(R.color.miantanyuyue1));
			holder.status.setText("已预约");
			break;
		case 2:
			holder.status.setTextColor(context.getResources().getColor(R.color.miantanyuyue1));
			holder.status.setText("已完成");
			break;
		case 3:
			holder.status.setTextColor(context.getResources().getColor(R.color.miantanyuyue2));
			holder.status.setText("已取消");
			break;
		}
		return convertView;
	}

	public class ViewHolder{
		private TextView name;
		private TextView address;
		private TextView time;
		private TextView status;
		private TextView number;
	}
}
