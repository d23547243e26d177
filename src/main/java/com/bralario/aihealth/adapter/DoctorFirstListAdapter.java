/*
 * Lists a doctor's service options, one row per entry, using `visitMethod` to choose the row: "1"
 * picture-and-text consultation, "2" video call, "3" live broadcast. An `enabled` value of "N"
 * shows a grey "not yet opened" label. Otherwise rows "1" and "2" show the price per session and
 * row "3" shows that it is open. The broadcast count and the doctor's name are held as adapter
 * state, set through the constructor or setters, and read during binding and clicks.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.doctor.InquiryrecordActivity;
import com.bralario.aihealth.activity.livechat.push.TCPublishSettingActivity;
import com.bralario.aihealth.javabean.DoctorFirst;
import com.bralario.aihealth.utils.ToastUtils;

import java.util.List;

public class DoctorFirstListAdapter extends BaseAdapter {
	private Context context=null;
	private List<DoctorFirst.EhrVisitDoctorInfoResponse> data = null;
	/**
	 * Number of past broadcasts, shown only in the "3" row; a new value set via `setCount` appears
	 * once rows are bound again.
	 */
	private int count;
	private LayoutInflater layoutInflater;
	/**
	 * Stays null until `setDoctorName` is called; it is forwarded as is to the inquiry screen.
	 */
	private String doctorName;
	private ToastUtils mToast;
	public DoctorFirstListAdapter(Context context,
			List<DoctorFirst.EhrVisitDoctorInfoResponse> data, int count) {
		this.context = context;
		this.data = data;
		this.count = count;
		layoutInflater = LayoutInflater.from(context);
		mToast=new ToastUtils(context);
	}


	public String getDoctorName() {
		return doctorName;
	}


	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.doctorfirstservice, parent,
					false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.iv_03);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tuxingwenzhen);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.doctorfirst_con);
			viewHolder.isenable=(TextView) convertView
					.findViewById(R.id.doctorfirst_msg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The three branches differ only in icon, titles and enabled label; each resets the label
		// colour and text, so recycled rows don't keep stale state.
		if (data.get(position).getVisitMethod().equals("1")) {
			viewHolder.icon.setImageResource(R.drawable.live_twwz);
			viewHolder.title.setText("图文咨询");
			viewHolder.content.setText("使用图文、语音方式与医生沟通咨询");
			if (data.get(position).getEnabled().equals("N")) {
				viewHolder.isenable.setTextColor(context.getResources()
						.getColor(R.color.text_color_5));
				viewHolder.isenable.setText("暂未开通");
			} else {
				viewHolder.isenable.setTextColor(context.getResources()
						.getColor(R.color.text_color_00));
				// Shows the amount followed by "元/次", e.g. an amount of 30 displays as "30元/次".
				viewHolder.isenable.setText(data.get(position).getAmount()
						+ "元/次");
			}
		} else if (data.get(position).getVisitMethod().equals("2")) {
			viewHolder.icon.setImageResource(R.drawable.shipin_icon);
			viewHolder.title.setText("视频通话");
			viewHolder.content.setText("预约医生，以视频通话方式沟通");
			if (data.get(position).getEnabled().equals("N")) {
				viewHolder.isenable.setTextColor(context.getResources()
						.getColor(R.color.text_color_5));
				viewHolder.isenable.setText("暂未开通");
			} else {
				viewHolder.isenable.setTextColor(context.getResources()
						.getColor(R.color.text_color_00));
				viewHolder.isenable.setText(data.get(position).getAmount()
						+ "元/次");
			}
		} else if (data.get(position).getVisitMethod().equals("3")) {
			viewHolder.icon.setImageResource(R.drawable.live_icon);
			viewHolder.title.setText("开直播");
			viewHolder.content.setText("共直播"+count+"次");
			viewHolder.isenable.setVisibility(View.VISIBLE);
			if (data.get(position).getEnabled().equals("N")) {
				viewHolder.isenable.setTextColor(context.getResources()
						.getColor(R.color.text_color_5));
				viewHolder.isenable.setText("暂未开通");
			} else {
				viewHolder.isenable.setTextColor(context.getResources()
						.getColor(R.color.text_color_00));
				viewHolder.isenable.setText("已开通");
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View v) {
				// Disabled services only show a toast. Enabled "3" opens the broadcast setup
				// screen, enabled "1" opens the inquiry records, and an enabled "2" row does
				// nothing on tap.
				if (data.get(position).getEnabled().equals("N")) {
					mToast.settext("暂未开通");
				} else {
					if (data.get(position).getVisitMethod().equals("3")) {

						Intent intent = new Intent(
								context,TCPublishSettingActivity.class);
						context.startActivity(intent);

					} else if (data.get(position).getVisitMethod().equals("1")) {
						SharedPreferences sp =context.getSharedPreferences("config", Context.MODE_PRIVATE);
						Intent intentones = new Intent(
								context, InquiryrecordActivity.class);
						// The stored "userId" must be a decimal integer string; a missing key
						// yields "", and `parseInt` then throws `NumberFormatException`.
						intentones.putExtra("doctorId", Integer.parseInt(sp.getString("userId", "")));
						intentones.putExtra("doctorName", doctorName);
						// A `familyId` of 0 is passed as a fixed value for this entry point.
						intentones.putExtra("familyId", 0);
						context.startActivity(intentones);
					}
				}
			}
		});
		return convertView;
	}
	public class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
		TextView isenable;
	}


	public void setCount(int count) {
		this.count = count;
	}
}
