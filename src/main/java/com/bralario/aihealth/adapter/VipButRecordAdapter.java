/*
 * Backs a list of VIP package orders, filling one recycled row per order with the purchase date,
 * package name, expiry date, yearly price and a payment status. Rows with status 1 or 2 offer
 * cancel and pay actions. Cancel asks for confirmation in one shared dialog, then sends the order
 * id to the presenter, whose callbacks on this adapter show a toast and, on success, post message
 * 1 to the owner's handler. Pay opens VipPayActivity for a result through the hosting
 * VipBuyRecordActivity.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.vipcenter.VipBuyRecordActivity;
import com.bralario.aihealth.activity.vipcenter.VipPayActivity;
import com.bralario.aihealth.customview.NotifyDialog;
import com.bralario.aihealth.javabean.VipBuyList;
import com.bralario.aihealth.presenter.buyviprecord.BuyVipCanelPresenter;
import com.bralario.aihealth.presenter.buyviprecord.BuyVipCanelPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.buyviprecord.BuyVipCanelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VipButRecordAdapter extends BaseAdapter implements BuyVipCanelView {
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Held by reference, and getCount and every bind read it directly, so the owner must call
	 * notifyDataSetChanged after changing it.
	 */
	private ArrayList<VipBuyList.MbrGroupHealthPackageReponse> data;
	private BuyVipCanelPresenter presenter;
	private Handler mHandler;
	private NotifyDialog dialog;
	private ToastUtils mToast;
	public VipButRecordAdapter(Context context,
			ArrayList<VipBuyList.MbrGroupHealthPackageReponse> data,Handler mHandler) {
		super();
		this.context = context;
		this.data = data;
		this.mHandler = mHandler;
		this.layoutInflater = LayoutInflater.from(context);
		// The presenter reports back through this adapter's BuyVipCanelView methods, so cancel
		// results arrive in onSuccessBuyVipCanel or onFailureBuyVipCanel.
		presenter = new BuyVipCanelPresenterImpl(context, this);
		// All rows share one dialog. Each cancel click resets its title, message and both buttons
		// before showing it, so its listeners belong to the row clicked last.
		dialog = new NotifyDialog(context);
		mToast = new ToastUtils(context);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHoder = null;
		// Views are inflated and looked up only for a new row. A recycled row reuses the holder in
		// its tag, so every field below must be rewritten on each bind.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.vipbuyrecordlist_layout, parent,false);
			vHoder = new ViewHolder();
			vHoder.vip_buy_time = (TextView) convertView
					.findViewById(R.id.vip_buy_time);
			vHoder.vip_name = (TextView) convertView
					.findViewById(R.id.vip_name);
			vHoder.vip_time_over = (TextView) convertView
					.findViewById(R.id.vip_time_over);
			vHoder.vip_money = (TextView) convertView
					.findViewById(R.id.vip_money);
			vHoder.vip_stata = (TextView) convertView
					.findViewById(R.id.vip_stata);
			vHoder.vip_canelrecord = (TextView) convertView
					.findViewById(R.id.vip_canelrecord);
			vHoder.vip_buy_pay = (TextView) convertView
					.findViewById(R.id.vip_buy_pay);
			convertView.setTag(vHoder);
		} else {
			vHoder = (ViewHolder) convertView.getTag();
		}
		// The create and deadline times are epoch-millisecond strings formatted by getStrTime. A
		// null value shows the placeholder text, because getStrTime cannot parse null.
		if(data.get(position).getCreateTime()!=null){
			vHoder.vip_buy_time.setText("购买时间："+getStrTime(data.get(position).getCreateTime()));
		}else{
			vHoder.vip_buy_time.setText("购买时间："+"暂无");
		}
		vHoder.vip_name.setText(data.get(position).getHealthPackageName()+"");
		if(data.get(position).getDeadlineTime()!=null){
			vHoder.vip_time_over.setText("有效期至："+getStrTime(data.get(position).getDeadlineTime()));
		}else{
			vHoder.vip_time_over.setText("有效期至："+"暂无");
		}
		vHoder.vip_money.setText("￥" + data.get(position).getPrice() + "/年");
		// Statuses 1 and 2 both read as awaiting payment, with cancel and pay visible. Statuses 3
		// (paid) and 4 (cancelled) hide both actions. Visibility is set in every case because a
		// recycled row may still carry the other state.
		switch (data.get(position).getStatus()) {
		case 1:
			vHoder.vip_stata.setText("待支付");
			vHoder.vip_canelrecord.setVisibility(View.VISIBLE);
			vHoder.vip_buy_pay.setVisibility(View.VISIBLE);
			break;
		case 2:
			vHoder.vip_stata.setText("待支付");
			vHoder.vip_canelrecord.setVisibility(View.VISIBLE);
			vHoder.vip_buy_pay.setVisibility(View.VISIBLE);
			break;
		case 3:
			vHoder.vip_stata.setText("已支付");
			vHoder.vip_canelrecord.setVisibility(View.GONE);
			vHoder.vip_buy_pay.setVisibility(View.GONE);
			break;
		case 4:
			vHoder.vip_stata.setText("已取消");
			vHoder.vip_canelrecord.setVisibility(View.GONE);
			vHoder.vip_buy_pay.setVisibility(View.GONE);
			break;
		}
		// Listeners are reattached on every bind, so the captured position matches the item this
		// row now shows.
		vHoder.vip_canelrecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.setSingleTitle("取消订单");
				dialog.setSingleMessage("您确定要取消这个订单吗？");
				dialog.setPositiveSingleButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						JSONObject jObject = new JSONObject();
						try {
							jObject.put("orderId",data.get(position).getOrderId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						presenter.GetBuyVipCanel(jObject);
					}
				});
				dialog.setnegativeListenerButton(true,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		vHoder.vip_buy_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked again at click time, so payment starts only for status 1 or 2.
				if(data.get(position).getStatus()==1||data.get(position).getStatus()==2){
					Intent intent = new Intent(context, VipPayActivity.class);
					intent.putExtra("orderNo",data.get(position).getOrderNo());
					intent.putExtra("mbrGroupId",data.get(position).getMbrGroupId());
					intent.putExtra("name",data.get(position).getHealthPackageName());
					intent.putExtra("time",data.get(position).getDeadlineTime());
					intent.putExtra("price",data.get(position).getPrice());
					// The context must be a VipBuyRecordActivity, or the cast throws
					// ClassCastException. The result comes back to that activity with request code
					// 1.
					intent.putExtra("type", 2);
					((VipBuyRecordActivity)context).startActivityForResult(intent, 1);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		TextView vip_buy_time, vip_name, vip_time_over, vip_money, vip_stata,
				vip_canelrecord, vip_buy_pay;
	}
	@Override
	public void onSuccessBuyVipCanel(String data) {
		mToast.settext("取消成功");
		mHandler.sendEmptyMessage(1);
	}
	@Override
	public void onFailureBuyVipCanel(String data) {
		mToast.settext("取消失败");
	}
	/**
	 * Parses cc_time as epoch milliseconds and formats it as year-month-day in the device's
	 * default time zone. For example, "86400000" gives "1970-01-02" in UTC. A null or non-numeric
	 * string makes Long.valueOf throw, which is why callers check for null first.
	 */
	public String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time));
		return re_StrTime;
	}
}
