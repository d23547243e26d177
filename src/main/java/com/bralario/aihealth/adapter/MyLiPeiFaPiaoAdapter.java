/*
 * Renders invoice entries as rows showing the invoice time, the code, several amounts each
 * suffixed with a currency unit, and a remark. A ViewHolder kept in the view tag lets recycled
 * rows skip findViewById.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.LiPeiFaPiao;
import com.bralario.aihealth.utils.DataFormatUtils;

import java.util.List;

public class MyLiPeiFaPiaoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<LiPeiFaPiao> datas;
	public MyLiPeiFaPiaoAdapter(Context context, List<LiPeiFaPiao> datas) {
		this.context = context;
		this.datas = datas;
		inflater=LayoutInflater.from(context);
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
		// Ids equal positions, so the third row has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.fapiao_detail, null);
			holder=new ViewHolder();
			holder.fapiaotime=(TextView) convertView.findViewById(R.id.fapiaotime);
			holder.fapiaoCode=(TextView) convertView.findViewById(R.id.fapiaoCode);
			holder.zifuOne=(TextView) convertView.findViewById(R.id.zifuOne);
			holder.zifuTwo=(TextView) convertView.findViewById(R.id.zifuTwo);
			holder.zifei=(TextView) convertView.findViewById(R.id.zifei);
            holder.gerenzhifu=(TextView) convertView.findViewById(R.id.gerenzhifu);
            holder.beizhu=(TextView) convertView.findViewById(R.id.beizhu);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
        // A non-null invoice time must be the decimal text of a long, which
        // DataFormatUtils.getTime formats. Anything else makes Long.parseLong throw
        // NumberFormatException and the bind fails. A null time is passed straight to setText,
        // which a TextView shows as empty.
        if (datas.get(position).getInvoiceTime() != null) {
            holder.fapiaotime.setText(DataFormatUtils.getTime(Long.parseLong(datas.get(position).getInvoiceTime())));
        } else {
            holder.fapiaotime.setText(datas.get(position).getInvoiceTime());
        }
		holder.fapiaoCode.setText(datas.get(position).getInvoiceCode());
        // Amounts are concatenated with the unit as they come, so 12.5 shows as 12.5元 and a null
        // amount shows as the word null followed by the unit.
        holder.zifuOne.setText(datas.get(position).getSelfPaidOne() + "元");
        holder.zifuTwo.setText(datas.get(position).getSelfPaidTwo()+"元");
        holder.zifei.setText(datas.get(position).getSelfPay()+"元");
        holder.gerenzhifu.setText(datas.get(position).getPersonalPayAmount()+"元");
        holder.beizhu.setText(datas.get(position).getRemarkDesc());
		return convertView;
	}
	
	public class ViewHolder{
        TextView fapiaotime;
        TextView zifei;
		TextView fapiaoCode;
		TextView zifuOne;	
		TextView zifuTwo;
        TextView gerenzhifu;
        TextView beizhu;
	}

}
