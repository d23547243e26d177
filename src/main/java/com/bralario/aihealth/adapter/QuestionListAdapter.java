/*
 * Lists questions with their creation date and description, and shows a placeholder for a missing
 * value. Tapping a row opens the question detail screen. It passes the question id, the icon given
 * to the constructor, and the asker's age, gender and name. The gender is sent under two keys,
 * "gender" and "xingbie".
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
import com.bralario.aihealth.activity.QuestionListDetailActivity;
import com.bralario.aihealth.javabean.QuestionList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//问题列表
public class QuestionListAdapter extends BaseAdapter {
	private ArrayList<QuestionList.ListData> datas;

	private Context context;
	private LayoutInflater inflaters;
	/**
	 * This one value is passed unchanged to the detail screen of every row.
	 */
	private String icon;
	public QuestionListAdapter(ArrayList<QuestionList.ListData> datas, Context context,String icon) {
		this.datas = datas;
		this.context = context;
		this.icon = icon;
		inflaters = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if(convertView == null) {
			convertView = inflaters.inflate(R.layout.questionlist,parent,false);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.bhd_ql_time);
			holder.content = (TextView) convertView.findViewById(R.id.bhd_ql_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty time shows the placeholder. Any other value must parse as a long, or
		// parseLong throws while the row is being bound.
		if (datas.get(position).getCreateTime()!=null && !datas.get(position).getCreateTime().isEmpty()) {
			holder.time.setText(""+getTime(Long.parseLong(datas.get(position).getCreateTime())));
		} else {
			holder.time.setText("无");
		}
		if (datas.get(position).getDescription()!=null && !datas.get(position).getDescription().isEmpty()) {
			holder.content.setText(""+datas.get(position).getDescription());
		} else {
			holder.content.setText("无");
		}
			// The click handler is on the whole row and is set again on each bind, so a recycled
			// row opens its current question.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, QuestionListDetailActivity.class);
					intent.putExtra("questionId",datas.get(position).getQuestionId());
					intent.putExtra("icon",icon);
					intent.putExtra("age",datas.get(position).getAge());
					intent.putExtra("gender",datas.get(position).getGender());

					intent.putExtra("xingbie",datas.get(position).getGender());
					intent.putExtra("name",datas.get(position).getName());
					context.startActivity(intent);
				}
			});

		return convertView;
	}
	public class ViewHolder {
		TextView time;
		TextView content;
	}
	//获取时间显示
	public String getTime(long time) {
		// Treats the value as epoch milliseconds and formats it as yyyy-MM-dd in the device time
		// zone. For example, 0 gives "1970-01-01" under UTC. The println calls log to standard
		// output on every call.
		Long lon = new Date(time).getTime();
		System.out.println(lon);
		Date date = new Date(lon);
		SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
		System.out.println(formats.format(date));
		return formats.format(date).toString();
	}
}
