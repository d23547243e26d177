/*
 * Binds family entries to list rows and starts InquiryrecordActivity for a family when its row is
 * tapped. Each row shows the owner, the mobile number or a placeholder, the visit count and the
 * member count. The doctor id given to the constructor never appears in a row. It is only
 * forwarded with every tap, together with the tapped family's id.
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
import com.bralario.aihealth.activity.doctor.InquiryrecordActivity;
import com.bralario.aihealth.javabean.MyFamilyList;

import java.util.List;

public class MyFamilyListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater layoutInflater;
	private List<MyFamilyList.DoctorFamilyResponse> data;
	private int doctorId;
	
	public MyFamilyListAdapter(Context context,
			List<MyFamilyList.DoctorFamilyResponse> data, int doctorId) {
		this.context = context;
		this.data = data;
		this.doctorId = doctorId;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if(view == null){
			viewHolder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.myfamilylist_item, viewGroup, false);
			viewHolder.name = (TextView) view.findViewById(R.id.family_name);
			viewHolder.dianhua = (TextView) view.findViewById(R.id.myfamilydianhua);
			viewHolder.cishu = (TextView) view.findViewById(R.id.myfamilycount);
			viewHolder.personCount = (TextView) view.findViewById(R.id.personCount);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		viewHolder.name.setText(""+data.get(position).getFamilyOwner());
		if (data.get(position).getMobile()!=null&&!data.get(position).getMobile().equals("")) {
			viewHolder.dianhua.setText(""+data.get(position).getMobile());
		}else {
			viewHolder.dianhua.setText("暂无手机号");
		}
		// The member amount sits between a fixed prefix and suffix, so 3 renders as 共3人.
		viewHolder.personCount.setText("共"+data.get(position).getMemberAmount()+"人");
		// The empty-string prefix makes the argument a String, so the CharSequence setText is used
		// even if the count getter returns a number, which setText(int) would treat as a resource
		// id.
		viewHolder.cishu.setText(""+data.get(position).getVisitAmount());
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//跳转到问诊记录
				Intent intent = new Intent(context, InquiryrecordActivity.class);
				intent.putExtra("familyId", data.get(position).getFamilyId());
				intent.putExtra("doctorId", doctorId);
				context.startActivity(intent);
			}
		});
		return view;
	}
	
	public class ViewHolder{
		TextView name;
		TextView dianhua;
		TextView cishu;
		TextView personCount;
	}

}
