/*
 * Lists appointment records and lets the user cancel an appointment that is still waiting. The
 * adapter also acts as the view for its own presenter: a row's cancel label opens a confirm
 * dialog, the dialog's confirm button sends the appointment id to the presenter, and the presenter
 * reports back through onSuccessCancelReservationRecord or onFailureCancelReservationRecord. On
 * success the adapter does not change its list itself; it shows a toast and sends message 1 to the
 * handler supplied by the owner. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.VerticalPositiveDialog;
import com.bralario.aihealth.javabean.ReservationRecordBean;
import com.bralario.aihealth.presenter.medicalrecords.ReservationRecordPresenter;
import com.bralario.aihealth.presenter.medicalrecords.ReservationRecordPresenterImpl;
import com.bralario.aihealth.utils.TimeUtil;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.medicalrecords.ReservationRecordView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:预约记录适配器
 */

public class ReservationRecordAdapter extends BaseAdapter implements ReservationRecordView {
    private Context context;
    private ReservationRecordPresenter presenter;
    private ArrayList<ReservationRecordBean.HisAppointResponse> datas;
    private LayoutInflater inflater;
    private Handler mHandler;
    private ToastUtils mToast;

    /**
     * The handler is the only route back to the owner after a cancel, and it must be non-null
     * because a successful cancel calls sendEmptyMessage on it. The presenter is created last and
     * receives this adapter as its view.
     */
    public ReservationRecordAdapter(Context context, ArrayList<ReservationRecordBean.HisAppointResponse> datas,Handler handler) {
        this.context = context;
        this.datas = datas;
        this.mHandler = handler;
        mToast = new ToastUtils(context);
        inflater=LayoutInflater.from(context);

        //初始化presenter
        presenter = new ReservationRecordPresenterImpl(context,this);
    }

    @Override
    public void onSuccessGetReservationRecord(String result) {

    }

    @Override
    public void onFailureGetReservateionRecord(String msg) {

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
        ViewHolder holder=null;
        if (convertView==null){
            convertView= inflater.inflate(R.layout.medicalrecord_item_layout,parent,false);
            holder=new ViewHolder();
            holder.name= (TextView) convertView.findViewById(R.id.jz_name);
            holder.age= (TextView) convertView.findViewById(R.id.jz_age);
            holder.adress= (TextView) convertView.findViewById(R.id.jz_adress);
            holder.keshi= (TextView) convertView.findViewById(R.id.jz_ks);
            holder.time= (TextView) convertView.findViewById(R.id.jz_time);
            holder.status= (TextView) convertView.findViewById(R.id.jz_status);
            holder.cancel= (TextView) convertView.findViewById(R.id.jz_cancel);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        holder.name.setText(""+datas.get(position).getName());
        holder.age.setText(""+datas.get(position).getAge());
        holder.adress.setText(""+datas.get(position).getHospital());
        holder.keshi.setText(""+datas.get(position).getOffice());
        // Start and end times are merged into a single label by TimeUtil.getStrStartToEndTime.
        holder.time.setText(""+TimeUtil.getStrStartToEndTime(datas.get(position).getStartTime(),datas.get(position).getEndTime()));

        // visitStatus selects the row state: "1" means waiting and shows the cancel label, while
        // "2" (finished) and "3" (cancelled) hide it and use a different text color. A switch on a
        // String compares with equals, so a null status throws NullPointerException.
        switch (datas.get(position).getVisitStatus()){
            case "1":
                holder.status.setTextColor(context.getResources().getColor(R.color.text_color_7));
                holder.status.setText("等待就诊");
                holder.cancel.setVisibility(View.VISIBLE);
                //取消操作
                holder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VerticalPositiveDialog mVPDialog = new VerticalPositiveDialog(context);
                        mVPDialog.setTitle("温馨提示");
                        mVPDialog.setMessage("您确定要取消本次就诊预约吗？");
                        // The positive button only closes the dialog; the actual cancel request
                        // sits on the negative button.
                        mVPDialog.setPositiveButton("保留", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        mVPDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The request body is a JSON object with the single key appointId.
                                // If put throws, the exception is printed and the request is still
                                // sent with an empty object.
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("appointId",datas.get(position).getAppointId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                presenter.CancelReservationRecord(object);
                            }
                        });
                        mVPDialog.show();
                    }
                });
                break;
            case "2":
                holder.status.setTextColor(context.getResources().getColor(R.color.miantanyuyue2));
                holder.status.setText("已完成");
                holder.cancel.setVisibility(View.GONE);
                break;
            case "3":
                holder.status.setTextColor(context.getResources().getColor(R.color.miantanyuyue2));
                holder.status.setText("已取消");
                holder.cancel.setVisibility(View.GONE);
                break;
        }



        return convertView;
    }

    //预约记录取消操作成功
    @Override
    public void onSuccessCancelReservationRecord(String result) {
        // Besides the toast, message 1 on the owner's handler is the signal that an appointment
        // was cancelled.
        mToast.settext("取消成功");
        mHandler.sendEmptyMessage(1);
    }

    //预约记录取消操作失败
    @Override
    public void onFailureCancelReservationRecord(String msg) {
        // The presenter's message is shown unchanged; a null message appears as the text "null".
        mToast.settext(""+msg);
    }

    public   class ViewHolder
    {
        TextView name,age,adress,keshi,time,status,cancel;
    }


}
