/*
 * Shows a doctor's health assessments as rows of name and formatted creation time, alternating two
 * background colours. Tapping a row opens `ClinicHealthAssessentDetailActivity` with that
 * assessment's entries, its title and the doctor's name, avatar and id passed in through the
 * constructor. The detail screen is started for a result on the hosting activity. The context must
 * therefore be a `ClinicHealthAssessmentActivity`, or the click fails with a `ClassCastException`.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.cloudclinic.ClinicHealthAssessentDetailActivity;
import com.bralario.aihealth.activity.cloudclinic.ClinicHealthAssessmentActivity;
import com.bralario.aihealth.javabean.ClinicHealthAssListBean;
import com.bralario.aihealth.utils.TimeUtil;

import java.util.ArrayList;

public class ClinicHealthAssAdapter extends BaseAdapter {

	private String doctorId;
	private String doctorName;
	private Context context;
	private ArrayList<ClinicHealthAssListBean.DataBean> dataBeans;
	private LayoutInflater inflater;
	private String avator;
	public ClinicHealthAssAdapter(Context context,
			ArrayList<ClinicHealthAssListBean.DataBean> dataBeans,String doctorName,String avator,String doctorId) {
		this.context = context;
		this.dataBeans = dataBeans;
		this.doctorName=doctorName;
		this.doctorId=doctorId;
		this.avator=avator;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return dataBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return dataBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.clinichealthass_listitem,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.basichealth_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.basichealth_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with "" turns a null name into the text "null" rather than throwing.
		viewHolder.name.setText(""+dataBeans.get(position).getAssessmentName());
		viewHolder.time.setText(""+TimeUtil.getStrTime(dataBeans.get(position).getCreateTime()));
		// Position parity picks the background: row 0 gets `text_color_9`, row 1 white, row 2
		// `text_color_9` again. Both branches set a colour, so recycled rows never keep the wrong
		// stripe.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.text_color_9));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ClinicHealthAssessentDetailActivity.class);
				// The cast needs `getList()` to return an `ArrayList` whose elements are
				// `Parcelable`; otherwise it throws when the row is tapped.
				intent.putParcelableArrayListExtra("data", (ArrayList<? extends
						Parcelable>) dataBeans.get(position).getList());
				intent.putExtra("title",dataBeans.get(position).getAssessmentName());
				intent.putExtra("doctorName", doctorName);
				intent.putExtra("avator", avator);
				intent.putExtra("doctorId", doctorId);
				((ClinicHealthAssessmentActivity)context).startActivityForResult(intent, 0);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView name, time;
	}
}
