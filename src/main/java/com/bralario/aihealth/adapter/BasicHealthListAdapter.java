/*
 * Binds a list of health-record items to rows, one row per item. getView inflates a row or reuses
 * a recycled one through a ViewHolder, builds display strings from the item, and lays the row out
 * by its createTypeId. It also attaches click handlers. A row click opens one of three activities,
 * chosen by type. The row button passes the item's id to the shared BasicHealthListDialog and
 * shows it at the bottom of the screen. The PDF link of type 8 opens the report, or an
 * AuthorizationDialog that is given the shared Handler.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AdviceActivity;
import com.bralario.aihealth.activity.BasicHealthItemDetailActivity;
import com.bralario.aihealth.activity.PDFWebViewActivity;
import com.bralario.aihealth.customview.AuthorizationDialog;
import com.bralario.aihealth.customview.BasicHealthListDialog;
import com.bralario.aihealth.javabean.BasicHealthListDataItem;
import com.bralario.aihealth.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BasicHealthListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The constructor replaces this with the caller's list reference, not a copy, so later changes
	 * to that list show after the adapter is refreshed; a null list makes getCount throw.
	 */
	private ArrayList<BasicHealthListDataItem> datas=new ArrayList<BasicHealthListDataItem>();
	private LayoutInflater inflater;
	/**
	 * One dialog serves every row; the button handler calls setParams with the clicked item's id
	 * before showing it.
	 */
	private BasicHealthListDialog dialog;
	/**
	 * Overwritten with the record id of whichever row button was clicked last.
	 */
	private int id;
	private int ehrId;
	private String customerid;
	/**
	 * Handed to each AuthorizationDialog this adapter creates.
	 */
	private Handler mHandler;
	/**
	 * Replaced by a new dialog on every click on a row whose item lacks view permission.
	 */
	private AuthorizationDialog auDialog;
	public BasicHealthListAdapter(ArrayList<BasicHealthListDataItem> datas,Context context,BasicHealthListDialog dialog,String customerid,Handler mHandler) {
	    this.datas=datas;
		this.context=context;
		this.dialog=dialog;
		this.customerid=customerid;
		this.mHandler = mHandler;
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
		// The row id is the position, not the record id, which comes from getId on the item.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder holder;
		
		// A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			
			view = inflater.inflate(R.layout.basichealth_item, parent,false);
			holder=new ViewHolder();
			
			holder.basichealth_name=(TextView) view.findViewById(R.id.basichealth_name);
			holder.basichealth_btn=(Button) view.findViewById(R.id.basichealth_btn);
			holder.basichealth_item_content=(TextView) view.findViewById(R.id.basichealth_item_content);
			holder.basichealth_price=(TextView) view.findViewById(R.id.basichealth_price);
			holder.basichealth_time=(TextView) view.findViewById(R.id.basichealth_time);
			holder.basichealth_type=(TextView) view.findViewById(R.id.basichealth_type);
			holder.rl=(RelativeLayout) view.findViewById(R.id.basichealth_rl);
			holder.isnew=(ImageView) view.findViewById(R.id.bdh_jilu_isnew);
			holder.bhd_type=(ImageView) view.findViewById(R.id.bhd_jilu_type);
			holder.bhd_jilu_flag=(TextView) view.findViewById(R.id.bhd_jilu_flag);	
			holder.pdf_check = (TextView) view.findViewById(R.id.pdf_check);
			view.setTag(holder);
		} else {
			
			view = convertView;
			holder=(ViewHolder) view.getTag();
		}
		
		// Rows alternate background colors: even positions (0, 2, …) use item_01 and odd positions
		// use item_02.
		if(position%2==0){
			holder.rl.setBackgroundColor(context.getResources().getColor(R.color.basichealth_item_01));
		}else{
			holder.rl.setBackgroundColor(context.getResources().getColor(R.color.basichealth_item_02));	
		}
		// Reset on every bind because a recycled row may still show flag_02 from a type-4 pending
		// item.
		holder.bhd_jilu_flag.setBackgroundResource(R.drawable.bhd_flag_01);
		
		String createType = datas.get(position).getCreateType();
		final int createTypeId = datas.get(position).getCreateTypeId();
		
		
		// Joins the non-empty parts with slashes. Hospital "A", office "B" and doctor "C" give
		// "A/B/C"; hospital only gives "A/"; a missing office gives "A//C"; doctor only gives
		// "/C".
		String invoiceHospital="";
		String diagnosisName=datas.get(position).getDiagnosisName();
		if (datas.get(position).getHospitalName() != null && !"".equals(datas.get(position).getHospitalName())) {
			invoiceHospital=datas.get(position).getHospitalName()+"/";
		}
		if (datas.get(position).getOfficeName() != null && !"".equals(datas.get(position).getOfficeName())) {
			invoiceHospital=invoiceHospital + datas.get(position).getOfficeName();
		}
		if (datas.get(position).getDoctorName() != null && !"".equals(datas.get(position).getDoctorName())) {
			
			invoiceHospital=invoiceHospital +"/"+ datas.get(position).getDoctorName();
		}
		// intValue drops any fractional part, so an amount of 12.9 shows as "￥12"; a null amount
		// shows "￥0".
		String totalAmount;
		if (datas.get(position).getAmount() == null) {
			totalAmount = "￥" + "0";
		} else {
			totalAmount="￥"+datas.get(position).getAmount().intValue();
		}
		// createDate is parsed as epoch milliseconds; a non-numeric string makes Long.parseLong
		// throw NumberFormatException during binding.
		String treatDate=datas.get(position).getCreateDate();
		String medicalType = "暂无";
		String medicalTypeId = datas.get(position).getMedicalTypeId();
		// Declared final so the row click listener can pass it to the detail activity.
		final boolean diagnosisFalg=datas.get(position).isDiagnosisFlag();	//诊断判断
		// Only ids "1" to "4" are mapped. Any other id keeps the default text "暂无".
		if(medicalTypeId == null){
			medicalType = "暂无";
		} else{
			if (medicalTypeId.equals("1")) {
				medicalType = "门诊";
			} else if (medicalTypeId.equals("2")) {
				medicalType = "住院";
			} else if (medicalTypeId.equals("3")) {
				medicalType = "急诊";
			} else if (medicalTypeId.equals("4")) {
				medicalType = "体检";
			}
		}
		
		
		Log.d("BBBBBB", createType+"   "+diagnosisName+"  "+invoiceHospital+" ");
		
		
		// Type, price, badge and PDF-link visibility are reset before the per-type branches
		// because types 4, 5, 6, 8 and 9 hide or show them, and a recycled row would otherwise
		// keep that state.
		holder.basichealth_type.setVisibility(View.VISIBLE);
		holder.basichealth_price.setVisibility(View.VISIBLE);
		holder.basichealth_type.setText(""+medicalType);
		holder.basichealth_price.setText(""+totalAmount);
		if(treatDate == null){
			holder.basichealth_time.setText("");
		}else{
			holder.basichealth_time.setText(""+getTime(Long.parseLong(treatDate)));
		}
		holder.bhd_type.setVisibility(View.VISIBLE);
		holder.pdf_check.setVisibility(View.GONE);
		// Every branch shows the "new" marker only on the row at position 0, then sets name,
		// content, button and type icon for its record type.
		if(createTypeId == 1){
			if (position == 0 ){
				holder.isnew.setVisibility(View.VISIBLE);	
		   	}else{
		   		holder.isnew.setVisibility(View.GONE);
		   	}
			holder.basichealth_btn.setVisibility(View.VISIBLE);
			holder.basichealth_item_content.setVisibility(View.VISIBLE);
			holder.basichealth_name.setText(""+diagnosisName);
			holder.basichealth_item_content.setText(""+invoiceHospital);
			holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_lrda);
		}else if(createTypeId == 2){
			if (position == 0 ){
				holder.isnew.setVisibility(View.VISIBLE);	
			}else{
				holder.isnew.setVisibility(View.GONE);
			}
			holder.basichealth_btn.setVisibility(View.VISIBLE);
			holder.basichealth_item_content.setVisibility(View.VISIBLE);
			holder.basichealth_name.setText(""+diagnosisName);
			holder.basichealth_item_content.setText(""+invoiceHospital);
			holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_lrda);
		}else if (createTypeId == 4){
			// With the diagnosis flag set, the row becomes a placeholder for a record still being
			// prepared: fixed text, flag_02, and no type or price.
			if(diagnosisFalg){
				if (position == 0 ){
					holder.isnew.setVisibility(View.VISIBLE);	
				}else{
					holder.isnew.setVisibility(View.GONE);
				}
				holder.basichealth_name.setText("待整理档案");
				holder.bhd_jilu_flag.setBackgroundResource(R.drawable.bhd_flag_02);
				holder.basichealth_item_content.setVisibility(View.VISIBLE);
				holder.basichealth_item_content.setText("本档案由爱心云健康的专业医生团队为您整理,请耐心等待！");
				holder.basichealth_type.setVisibility(View.GONE);
				holder.basichealth_price.setVisibility(View.GONE);
			}else{
				if (position == 0 ){
					holder.isnew.setVisibility(View.VISIBLE);	
			   	}else{
			   		holder.isnew.setVisibility(View.GONE);
			   	}
				holder.basichealth_name.setText("图片档案");
				holder.bhd_jilu_flag.setBackgroundResource(R.drawable.bhd_flag_01);
				holder.basichealth_btn.setVisibility(View.VISIBLE);
				holder.basichealth_item_content.setVisibility(View.VISIBLE);
				holder.basichealth_name.setText(""+diagnosisName);
				holder.basichealth_item_content.setText(""+invoiceHospital);
				holder.basichealth_type.setVisibility(View.VISIBLE);
				holder.basichealth_price.setVisibility(View.VISIBLE);
			}
			// Both type-4 variants keep the action button and use the picture-record icon.
			holder.basichealth_btn.setVisibility(View.VISIBLE);
			holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_tpda);
		}else if(createTypeId == 5){
			// Types 5 and 6 are service entries. INVISIBLE keeps the content line's space in the
			// layout while hiding it, and the action button is removed.
			if (position == 0 ){
				holder.isnew.setVisibility(View.VISIBLE);	
			}else{
			   	holder.isnew.setVisibility(View.GONE);
			}
			holder.basichealth_name.setText("爱心云健康服务");
			holder.basichealth_item_content.setText("档案");
			holder.basichealth_item_content.setVisibility(View.INVISIBLE);
			holder.basichealth_type.setVisibility(View.GONE);
			holder.basichealth_price.setVisibility(View.GONE);
			holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_jkfw);
			holder.basichealth_btn.setVisibility(View.GONE);
		}else if(createTypeId == 3){
			if (position == 0 ){
				holder.isnew.setVisibility(View.VISIBLE);	
			}else{
				holder.isnew.setVisibility(View.GONE);
			}
			holder.basichealth_btn.setVisibility(View.VISIBLE);
			holder.basichealth_item_content.setVisibility(View.VISIBLE);
			holder.basichealth_name.setText(""+diagnosisName);
			holder.basichealth_item_content.setText(""+invoiceHospital);
			holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_lpda);
		}else if(createTypeId == 6){
			if (position == 0 ){
				holder.isnew.setVisibility(View.VISIBLE);	
			}else{
			   	holder.isnew.setVisibility(View.GONE);
			}
			holder.basichealth_name.setText("爱心云健康服务(问答)");
			holder.basichealth_item_content.setText("档案");
			holder.basichealth_item_content.setVisibility(View.INVISIBLE);
			holder.basichealth_type.setVisibility(View.GONE);
			holder.basichealth_price.setVisibility(View.GONE);
			holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_jkfw);
			holder.basichealth_btn.setVisibility(View.GONE);
		}else if(createTypeId == 8){
			if (position == 0 ){
				holder.isnew.setVisibility(View.VISIBLE);	
			}else{
			    holder.isnew.setVisibility(View.GONE);
			}
			holder.basichealth_name.setText(""+datas.get(position).getReportTitle());
			holder.basichealth_item_content.setVisibility(View.VISIBLE);
			// No "" prefix here, so a null hospital name is passed straight to setText, which
			// TextView shows as empty text rather than "null".
			holder.basichealth_item_content.setText(datas.get(position).getHospitalName());
			holder.basichealth_btn.setVisibility(View.GONE);
			holder.pdf_check.setVisibility(View.VISIBLE);
			holder.bhd_type.setVisibility(View.GONE);
			holder.basichealth_type.setVisibility(View.GONE);
			holder.basichealth_price.setVisibility(View.GONE);
			// This listener is set only for type 8 rows; other types hide pdf_check, so a listener
			// left on a recycled row cannot be reached.
			holder.pdf_check.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With view permission and a non-empty report URL, opens PDFWebViewActivity
					// with the converted viewer URL plus the raw URL as shareUrl. An empty URL
					// shows a toast. Without permission, the dialog gets the member's identity
					// data and report details instead.
					if (datas.get(position).isEnableViewVisit()) {//是否有查看权限，没有则弹出提示框，输入授权码
						if(datas.get(position).getReportUrl() != null && !datas.get(position).getReportUrl().equals("")){
							Intent pdf_intent = new Intent(context, PDFWebViewActivity.class);
							pdf_intent.putExtra("url",CommonUtils.getWebOffice365Url(datas.get(position).getReportUrl()));
							pdf_intent.putExtra("title", datas.get(position).getReportTitle());
							pdf_intent.putExtra("shareUrl", datas.get(position).getReportUrl());
							context.startActivity(pdf_intent);
						}else{
							Toast.makeText(context, "没有查询到pdf报告地址", Toast.LENGTH_SHORT).show();
						}
					}else {
						auDialog = new AuthorizationDialog(context,mHandler);
						auDialog.setinfo(datas.get(position).getMemberId(), datas.get(position).getIdType(), datas.get(position).getIdNo(),
								datas.get(position).getReportUrl(), datas.get(position).getReportTitle());

						auDialog.show();
					}
				}
			});
		}else if(createTypeId == 9){
			if (position == 0 ){
				holder.isnew.setVisibility(View.VISIBLE);	
			}else{
			    holder.isnew.setVisibility(View.GONE);
			}
			holder.basichealth_name.setText("健康评估报告解读");
			holder.basichealth_item_content.setVisibility(View.VISIBLE);
			holder.basichealth_item_content.setText(datas.get(position).getHospitalName());
			holder.basichealth_btn.setVisibility(View.GONE);
			holder.basichealth_price.setVisibility(View.GONE);
			holder.basichealth_type.setVisibility(View.GONE);
			holder.bhd_type.setBackgroundResource(R.drawable.bhd_jilu_jkfw);
		}else{
			// Passing 0 removes any type icon left from a previous binding of this recycled row.
			holder.bhd_type.setBackgroundResource(0);
			if (position == 0 ){
				holder.isnew.setVisibility(View.VISIBLE);	
			}else{
			    holder.isnew.setVisibility(View.GONE);
			}
			holder.basichealth_btn.setVisibility(View.VISIBLE);
			holder.basichealth_item_content.setVisibility(View.VISIBLE);
			holder.basichealth_name.setText(""+diagnosisName);
			holder.basichealth_item_content.setText(""+invoiceHospital);
		}
		
		// Set on every bind, replacing the recycled row's listener. It reads the item at click
		// time, records its id in the shared dialog, and shows or hides the delete option from
		// canDeleteFlag.
		holder.basichealth_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				id=datas.get(position).getId();
				dialog.setParams(id);
		        if(datas.get(position).isCanDeleteFlag()){
		        	//可以删除
		        	dialog.showDelect();
		        }else{
		        	//不可删除
		        	dialog.dismissDelect();
		        }
			        // Width and gravity are applied to the dialog's window before show, so it
			        // appears full width and anchored to the bottom.
			        Window window = dialog.getDialog(context)
							.getWindow();
	
				WindowManager.LayoutParams params = window
							.getAttributes();
				params.width = WindowManager.LayoutParams.FILL_PARENT;
				window.setAttributes(params);
				window.setGravity(Gravity.BOTTOM);
				dialog.show();
		    }
			
		});
		
		
		
		// Routes by record type: type 8 repeats the PDF-link logic, type 9 opens AdviceActivity
		// with the advice text, and every other type opens the detail screen.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// datas.get(position) is read when the click happens, so the row must be rebound
				// whenever the list changes, or the click acts on whatever item now sits at that
				// index.
				if(createTypeId == 8){
					if (datas.get(position).isEnableViewVisit()) {
						//是否有查看权限，没有则弹出提示框，输入授权码
						if(datas.get(position).getReportUrl() != null && !datas.get(position).getReportUrl().equals("")){
							Intent pdf_intent = new Intent(context, PDFWebViewActivity.class);
							pdf_intent.putExtra("url",CommonUtils.getWebOffice365Url(datas.get(position).getReportUrl()));
							pdf_intent.putExtra("title", datas.get(position).getReportTitle());
							pdf_intent.putExtra("shareUrl", datas.get(position).getReportUrl());
							context.startActivity(pdf_intent);
						}else{
							Toast.makeText(context, "没有查询到pdf报告地址", Toast.LENGTH_SHORT).show();
						}
					}else {
						auDialog = new AuthorizationDialog(context,mHandler);
						auDialog.setinfo(datas.get(position).getMemberId(), datas.get(position).getIdType(), datas.get(position).getIdNo(),
								datas.get(position).getReportUrl(), datas.get(position).getReportTitle());
						auDialog.show();
					}
				}else if(createTypeId == 9){
					Intent intent=new Intent(context,AdviceActivity.class);
					intent.putExtra("url",CommonUtils.getWebOffice365Url(datas.get(position).getReportUrl()));
					intent.putExtra("title",datas.get(position).getReportTitle());
					intent.putExtra("shareUrl",datas.get(position).getReportUrl());
					intent.putExtra("advice",datas.get(position).getAdvice());
					context.startActivity(intent);
				}else{
					Intent intent=new Intent(context,BasicHealthItemDetailActivity.class);
					// These extra keys, including the "CreattypeId" spelling, are what the detail
					// activity must read.
					intent.putExtra("ehrId", datas.get(position).getId());
					intent.putExtra("CreattypeId", createTypeId);
					intent.putExtra("diagnosisFlag", diagnosisFalg);
					Log.d("BBBBBehrId", ""+datas.get(position).getId());
					context.startActivity(intent);	
				}
			}
		});
		
		return view;
	}
	
	/**
	 * Holds the looked-up child views of one inflated row, stored in the row's tag.
	 */
	public class ViewHolder{
		TextView basichealth_name;
		Button basichealth_btn;
		TextView basichealth_item_content;
		TextView basichealth_price;
		TextView basichealth_time;
		TextView basichealth_type;
		RelativeLayout rl;
		ImageView isnew;
		ImageView bhd_type;
		TextView bhd_jilu_flag;
		TextView pdf_check;
	}
	
	public void setEhrId(int ehrId) {
		this.ehrId = ehrId;
	}
	
	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone; for example, 0
	 * gives "1970-01-01" when that zone is UTC. The round trip through Date leaves the value
	 * unchanged, and both values are also printed to standard output.
	 */
	public String getTime(long time) {
		Long data = new Date(time).getTime();

		System.out.println(data);

		Date date = new Date(data);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		System.out.println(format.format(date));
		return  format.format(date).toString();
	}
}
