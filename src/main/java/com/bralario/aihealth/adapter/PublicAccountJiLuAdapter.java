/*
 * Lists claim records for a public account. Each row shows the claim date, the insured name with
 * its second character masked followed by a fixed suffix, and the amount. The claim time is a
 * string of epoch milliseconds, which gettime turns into a yyyy-MM-dd date. Row views are reused
 * through a ViewHolder kept in the tag.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.PublicAccountJiLuList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//公共账户理赔记录
public class PublicAccountJiLuAdapter extends BaseAdapter {
	private ArrayList<PublicAccountJiLuList> datas;
	private Context context;
	private LayoutInflater inflater;
	public PublicAccountJiLuAdapter(ArrayList<PublicAccountJiLuList> datas, Context context) {
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.publicaccountjilu,parent,false);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.gg_jilu_time);
			holder.name = (TextView) convertView.findViewById(R.id.gg_jilu_name);
			holder.price = (TextView) convertView.findViewById(R.id.gg_jilu_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null claim time clears the text. A
		// non-numeric value throws.
		if (datas.get(position).getClaimTime()!=null) {
			// parseLong yields a primitive that is boxed again to match gettime's Long parameter.
			holder.time.setText(gettime(Long.valueOf(Long.parseLong(datas.get(position).getClaimTime()))));
		} else {
			holder.time.setText("");
		}

		/**
		 * 姓名显示规则：张三->张*
		 * 张三丰->张*丰
		 */
		String insuredName = datas.get(position).getInsuredName();
		if (insuredName == null) {
			insuredName = "";
		}
		// An empty or one-character name is shown unmasked. A null name is shown as empty.
		if (insuredName.length()<=1) {
			holder.name.setText(insuredName + " 小朋友理赔");
		} else {
			StringBuffer insuredName1 = new StringBuffer(insuredName);
			// Only index 1 is replaced, so "Anna" becomes "A*na". The other characters of a longer
			// name are kept.
			insuredName1.replace(1,2,"*"); //将张三丰替换为张*丰
			holder.name.setText(insuredName1.toString() + " 小朋友理赔");
		}

		holder.price.setText(""+datas.get(position).getAmount());
		// The background is set on every bind, whether the row is new or recycled.
		convertView.setBackgroundResource(R.drawable.bg_item);
		return convertView;
	}
	public class ViewHolder {
		TextView time;
		TextView name;
		TextView price;
	}
	//获取时间显示
	public String gettime(Long time) {
		// Building a Date and reading getTime back returns the same number. For example, 86400000
		// formats as "1970-01-02" under UTC. Both println calls write to standard output on every
		// row bind.
		Long lon = new Date(time).getTime();
		System.out.println(lon);
		Date date = new Date(lon);
		SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
		System.out.println(formats.format(date));
		return formats.format(date).toString();
	}
}
