/*
 * Shows a list of visit records and opens MedicalDetailActivity with a record's fields when its
 * row is tapped. Each row gives the name, age, hospital with office, and a formatted start time.
 * Rows are reused through a ViewHolder in the view tag. One VerticalPositiveDialog and one
 * ToastUtils are built in the constructor and shared by every row. The cancel view's listener
 * fills in the dialog's title, message and two buttons, and each button reports through the toast.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.health.MedicalDetailActivity;
import com.bralario.aihealth.customview.VerticalPositiveDialog;
import com.bralario.aihealth.javabean.MeicalRecordsBean;
import com.bralario.aihealth.utils.TimeUtil;
import com.bralario.aihealth.utils.ToastUtils;

import java.util.ArrayList;

public class MedicalRecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<MeicalRecordsBean.HisVisitResponse> datas;
	private VerticalPositiveDialog dialog;//对话框
	private ToastUtils mToast;
	public MedicalRecordAdapter(Context context, ArrayList<MeicalRecordsBean.HisVisitResponse> datas) {
		this.context=context;
		this.datas = datas;
		inflater=LayoutInflater.from(context);
		// Built once per adapter, so every row's cancel listener reconfigures this same dialog
		// instance instead of creating its own.
		dialog=new VerticalPositiveDialog(context);
		mToast=new ToastUtils(context);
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
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.medicalrecord_item_layout, parent,false);
			holder=new ViewHolder();
			holder.name=(TextView)convertView.findViewById(R.id.jz_name);
			holder.age=(TextView)convertView.findViewById(R.id.jz_age);
			holder.adress=(TextView)convertView.findViewById(R.id.jz_adress);
			holder.keshi=(TextView)convertView.findViewById(R.id.jz_ks);
			holder.time=(TextView)convertView.findViewById(R.id.jz_time);
			holder.status=(TextView)convertView.findViewById(R.id.jz_status);
			holder.cancel=(TextView)convertView.findViewById(R.id.jz_cancel);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Status and cancel are hidden on every bind, so no row shows them, whatever a recycled
		// view held before.
		holder.status.setVisibility(View.GONE);
		holder.cancel.setVisibility(View.GONE);
		holder.name.setText(""+datas.get(position).getName());
		holder.age.setText(datas.get(position).getAge()+"岁");
		// Hospital and office are joined by two spaces, so hospital A with office B shows as A,
		// two spaces, B.
		holder.adress.setText(datas.get(position).getHospital()+"  "+datas.get(position).getOffice());
		String stringtime1=datas.get(position).getStartTime();
		stringtime1=TimeUtil.getStrStartTime(stringtime1);
		holder.time.setText(""+stringtime1);
		holder.status.setText("");
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.setTitle("温馨提示");
				dialog.setMessage("您确定要取消本次就诊预约吗？");
			    dialog.setPositiveButton("保留", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mToast.settext("暂时保留");
					}
				});
			    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mToast.settext("确定");
					}
				});
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The time extra is formatted the same way as the row's time text, so the detail
				// screen receives display text rather than the raw start time.
				Intent intent=new Intent(context,MedicalDetailActivity.class);
				intent.putExtra("name", datas.get(position).getName());
				intent.putExtra("Hospital", datas.get(position).getHospital());
				intent.putExtra("Office", datas.get(position).getOffice());
				intent.putExtra("SerialNo", datas.get(position).getSerialNo());
				intent.putExtra("Age", datas.get(position).getAge());
				intent.putExtra("time", TimeUtil.getStrStartTime(datas.get(position).getStartTime()));
				intent.putExtra("namespace", datas.get(position).getNamespace());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	public class ViewHolder{
		TextView name;
		TextView age;
		TextView adress;
		TextView keshi;
		TextView time;
		TextView status;
		TextView cancel;
	}
}
