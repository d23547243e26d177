/*
 * Binds a list of order records to list rows showing creation time, name, order number, cost and a
 * status label. Unpaid or failed orders also show a cancel button and a pay button. Cancel opens a
 * confirmation dialog, which sends the order id as JSON to a close-order presenter. The adapter is
 * itself that presenter's view, so the close result comes back to its callbacks. After a
 * successful close it sends message 1 to the Handler given by its owner and shows a toast. Pay
 * starts the payment screen for the row's order.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.personalcomprehensivepay.PersonalComprehensivePayActivity;
import com.bralario.aihealth.customview.NotifyDialog;
import com.bralario.aihealth.javabean.PersonalCloseOrderBean;
import com.bralario.aihealth.javabean.PersonalMyOrderBean;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.CloseOrderPresenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.CloseOrderPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.CloseOrderView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMyOrderAdapter extends BaseAdapter implements CloseOrderView{

    private Context context;
    private ArrayList<PersonalMyOrderBean.OrderListResponse> data;
    private LayoutInflater inflater;
    /**
     * Belongs to the screen that created the adapter. The adapter never changes its own list after
     * a close, so any refresh has to come from whoever handles this Handler's messages.
     */
    private Handler mHandler;
    private CloseOrderPresenter closeOrderPresenter;
    private ToastUtils mToast;
    /**
     * One dialog is shared by all rows. Each cancel click overwrites its title, message and both
     * listeners before showing it, so the positive button always acts on the row that was clicked
     * last.
     */
    private NotifyDialog dialog;

    public PersonalMyOrderAdapter(Context context, ArrayList<PersonalMyOrderBean.OrderListResponse> data,Handler mHandler) {
        this.context = context;
        this.data = data;
        this.mHandler = mHandler;
        inflater = LayoutInflater.from(context);
        // The presenter is given this adapter as its CloseOrderView, so its results arrive in
        // onSuccessCloseOrder and onFailureCloseOrder below.
        closeOrderPresenter = new CloseOrderPresenterImpl(context,this);
        mToast = new ToastUtils(context);
        dialog = new NotifyDialog(context);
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
        ViewHolder holder;
        // A row is inflated, and its views cached in a ViewHolder tag, only when no recycled view
        // is offered. Otherwise the cached holder is reused, so every field must be set again on
        // each bind.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.vipbuyrecordlist_layout,parent,false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.vip_buy_time);
            holder.name = (TextView) convertView.findViewById(R.id.vip_name);
            holder.number = (TextView) convertView.findViewById(R.id.vip_time_over);
            holder.price = (TextView) convertView.findViewById(R.id.vip_money);
            holder.stata = (TextView) convertView.findViewById(R.id.vip_stata);
            holder.cansal = (TextView) convertView.findViewById(R.id.vip_canelrecord);
            holder.toPay = (TextView) convertView.findViewById(R.id.vip_buy_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getStrTime reads the string as epoch milliseconds and shows a placeholder when it is
        // null.
        holder.time.setText(""+getStrTime(data.get(position).getCreateTime()));
        holder.name.setText(""+data.get(position).getPolicyName());
        holder.price.setTextColor(context.getResources().getColor(R.color.main_color));
        holder.price.setText("￥"+data.get(position).getCost());
        // The state picks the label and the button visibility: 1 and 2 show both buttons, while 3
        // and 4 hide them. No default branch exists, so any other value keeps whatever label and
        // visibility the recycled view last had.
        switch (data.get(position).getState()) {
            case 1:
                holder.stata.setText("待支付");
                holder.cansal.setVisibility(View.VISIBLE);
                holder.toPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.stata.setText("支付失败");
                holder.cansal.setVisibility(View.VISIBLE);
                holder.toPay.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.stata.setText("已支付");
                holder.cansal.setVisibility(View.GONE);
                holder.toPay.setVisibility(View.GONE);
                break;
            case 4:
                holder.stata.setText("已关闭");
                holder.cansal.setVisibility(View.GONE);
                holder.toPay.setVisibility(View.GONE);
                break;
        }
        holder.number.setText("订单号："+data.get(position).getTransNo());

        // Listeners are set again on every bind, so a recycled row's buttons act on the current
        // position, which is captured through the final parameter.
        holder.cansal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setSingleTitle("关闭订单");
                dialog.setSingleMessage("您确定要取消这个订单吗？");
                dialog.setPositiveSingleButton("确定", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The body is {"orderId": id}. If put throws, the exception is only
                        // printed and the request is still sent, with an empty object.
                        JSONObject jsonObject = new JSONObject();
                        try {
                          jsonObject.put("orderId",data.get(position).getId());
                        } catch (JSONException e) {
                          e.printStackTrace();
                        }
                        closeOrderPresenter.GetCloseOrderData(jsonObject);
                    }
                });
                dialog.setnegativeListenerButton(true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        holder.toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(context, PersonalComprehensivePayActivity.class);
              intent.putExtra("personalMemberId",data.get(position).getPersonalMemberId());
              intent.putExtra("transNo",data.get(position).getTransNo());
              intent.putExtra("isFirstOrder",false);
              context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView time;
        TextView name;
        TextView number;
        TextView price;
        TextView stata;
        TextView cansal;
        TextView toPay;
    }
    /**
     * 关闭个保支付订单成功
     */
    @Override
    public void onSuccessCloseOrder(String object) {
      Log.d("关闭订单数据", object);
      // getData() selects the outcome: 0 shows a failure toast and 1 reports success. Any other
      // value does nothing visible.
      PersonalCloseOrderBean personalCloseOrderBean = new Gson().fromJson(object,PersonalCloseOrderBean.class);
      switch (personalCloseOrderBean.getData()) {
        case 0:
          mToast.settext("订单关闭失败");
          break;
        case 1:
          // The message is sent before the toast. What 1 means is decided by the Handler's owner.
          mHandler.sendEmptyMessage(1);
          mToast.settext("订单关闭成功");
          break;
      }
    }

    /**
     * 关闭个保支付订单失败
     */
    @Override
    public void onFailureCloseOrder(String error) {
      Log.d("关闭订单数据", error);
      mToast.settext(""+error);
    }

    /**
     * Reads the value as epoch milliseconds in the device time zone. For example, "0" gives
     * "1970-01-01 00:00" under UTC.
     */
    public static String getStrTime(String time) {
        String timeString = "暂无";
        if (time!=null) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Long.valueOf throws NumberFormatException on text that is not a number, including an
            // empty string.
            long i = Long.valueOf(time);
            timeString = sdf.format(new Date(i));
        }
        return timeString;
    }
}
