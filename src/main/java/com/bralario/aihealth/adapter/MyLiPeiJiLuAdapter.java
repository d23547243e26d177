/*
 * Feeds a ListView of claim records, choosing one of two row layouts from each record's numeric
 * status id. Statuses 1 and 2 get a layout with a cancel control, and statuses 3 to 11 get a
 * read-only layout. Both layouts show the case code (hidden when empty), insured person,
 * application time, policy number and status name. Tapping cancel asks for confirmation, then
 * posts the record's registerId to the cancel endpoint; a String success sends message 0 to the
 * caller's Handler. Tapping a row opens the claim detail screen for a result.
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
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MyClaimActivity;
import com.bralario.aihealth.activity.MyClaimDetailActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.LiPeiJiLuXingQingList;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyLiPeiJiLuAdapter extends BaseAdapter {
    /**
     * The caller's list, stored by reference. Every lookup indexes it by row position, so it must
     * keep at least getCount() items while rows are being bound.
     */
    private List<LiPeiJiLuXingQingList> lipei_jilu;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives message 0 after a cancel request succeeds. It is the only signal this adapter sends
     * back to its owner.
     */
    private Handler mHandler;
    /**
     * Holds the most recently opened confirmation dialog. Each cancel tap replaces it with a new
     * one.
     */
    private VerticalDialog dialog;
    /**
     * Accepts a raw List, which is assigned unchecked to the typed field, so a wrong element type
     * only fails when a row is read.
     */
    public MyLiPeiJiLuAdapter(List lipei_jilu, Context context, Handler h) {
        this.lipei_jilu = lipei_jilu;
        this.context = context;
        this.mHandler = h;
        inflater = LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        return lipei_jilu.size();
    }
    @Override
    public Object getItem(int position) {
        return lipei_jilu.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when items are inserted or removed.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The status id doubles as the view type, so ListView only hands back a convertView built
        // for the same status. This is why the reuse branch can cast getTag() to the matching
        // holder without checking.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                // Statuses 1 and 2 share the layout that carries the cancel (quxiao) control.
                case 1:
                case 2:
                    convertView= inflater.inflate(R.layout.activity_lipeijilu_01,parent, false);
                    ViewHolder01 holder01 = new ViewHolder01();
                    holder01.PeiAnHao = (TextView) convertView.findViewById(R.id.peianhao_01);
                    holder01.ShenQing_time = (TextView) convertView.findViewById(R.id.time_shenqing_01);
                    holder01.BaoDanHao = (TextView) convertView.findViewById(R.id.baodanhao_01);
                    holder01.quxiao = (TextView) convertView.findViewById(R.id.quxiao_01);
                    holder01.stata01 = (TextView) convertView.findViewById(R.id.stata_01);
                    holder01.beibaoren = (TextView) convertView.findViewById(R.id.beibaoren);
                    String peianhao1 = lipei_jilu.get(position).getCode();
                    // A null or empty case code hides its row. A freshly inflated view starts
                    // visible, so unlike the reuse branch no VISIBLE call is needed here.
                    if (peianhao1==null || peianhao1.equals("")){
                        holder01.PeiAnHao.setVisibility(View.GONE);
                    }else{
                        holder01.PeiAnHao.setText("赔 案 号 ："+lipei_jilu.get(position).getCode());
                    }
                    holder01.beibaoren.setText("被 保 人 ："+lipei_jilu.get(position).getInsuredPersonName());
                    // createTime must be a decimal millisecond string, otherwise Long.parseLong
                    // throws NumberFormatException. For example, "0" becomes 1970-01-01 00:00:00
                    // in a UTC time zone.
                    holder01.ShenQing_time.setText("申请时间："+getTime(Long.parseLong(lipei_jilu.get(position).getCreateTime())));
                    holder01.BaoDanHao.setText("保 单 号 ："+lipei_jilu.get(position).getContractCode());
                    // Concatenating with an empty string turns a null status name into the text
                    // "null" instead of passing null to setText.
                    holder01.stata01.setText(""+lipei_jilu.get(position).getStatusName());
                    convertView.setTag(holder01);
                    //取消理赔
                    holder01.quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog = new VerticalDialog(context);
                            dialog.setTitle("取消理赔", context.getResources().getColor(R.color.text_color_3), 0);
                            dialog.setMessage("您真的要取消本次理赔吗？", 0);
                            dialog.setPositiveButton("确定", context.getResources().getColor(R.color.text_color_3),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dia, int which) {
                                            // The request body is a JSON object with the single
                                            // key registerId, posted to AIServiceUrl plus
                                            // register/cancel.
                                            String url = UrlConfig.AIServiceUrl + "register/cancel";
                                            String id = lipei_jilu.get(position).getRegisterId();
                                            Map<String,String> param = new HashMap<String, String>();
                                            param.put("registerId",id);
                                            JSONObject jb = new JSONObject(param);
                                            // Only the String success overload reacts; the stream
                                            // and byte-array overloads do nothing.
                                            OkHttpNetTask.post(true,url,jb,new OkHttpNetTask.ResultCallback() {
                                                @Override
                                                public void onSuccess(String body) {
                                                    // The adapter itself neither removes the record nor
                                                    // refreshes the list; that is left to whoever
                                                    // handles message 0.
                                                    mHandler.sendEmptyMessage(0);
                                                }

                                                @Override
                                                public void onSuccess(InputStream is) {

                                                }

                                                @Override
                                                public void onSuccess(byte[] arrysByte) {

                                                }

                                                @Override
                                                public void onFailure(Exception e) {
                                                    // A failed request only shows a short toast and
                                                    // leaves the list as it was.
                                                    Toast.makeText(context, "理赔取消失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                            // The dialog closes right after the request is
                                            // started, without waiting for its result.
                                            dia.dismiss();
                                        }
                                    });
                            // The negative button just closes the dialog; no request is sent.
                            dialog.setNegativeButton("取消", context.getResources().getColor(R.color.text_color_3),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dia, int which) {
                                            dia.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                    });
                    break;
                // Statuses 3 to 11 use the layout without the cancel control, so these records
                // cannot be cancelled from the list.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    convertView= inflater.inflate(R.layout.activity_lipeijilu,parent, false);
                    ViewHolder holder = new ViewHolder();
                    holder.PeiAnHao = (TextView) convertView.findViewById(R.id.peianhao);
                    holder.ShenQing_time = (TextView) convertView.findViewById(R.id.time_shenqing);
                    holder.BaoDanHao = (TextView) convertView.findViewById(R.id.baodanhao);
                    holder.state = (TextView) convertView.findViewById(R.id.state);
                    holder.beibaoren = (TextView) convertView.findViewById(R.id.beibaoren);
                    String peianhao = lipei_jilu.get(position).getCode();
                    if (peianhao==null || peianhao.equals("")){
                        holder.PeiAnHao.setVisibility(View.GONE);
                    }else{
                        holder.PeiAnHao.setText("赔 案 号 ："+lipei_jilu.get(position).getCode());
                    }
                    holder.beibaoren.setText("被 保 人 ："+lipei_jilu.get(position).getInsuredPersonName());
                    holder.ShenQing_time.setText("申请时间："+getTime(Long.parseLong(lipei_jilu.get(position).getCreateTime())));
                    holder.BaoDanHao.setText("保 单 号 ："+lipei_jilu.get(position).getContractCode());
                    holder.state.setText(""+lipei_jilu.get(position).getStatusName());
                    convertView.setTag(holder);
                    break;
            }

        } else {
            // In the reuse branch, the holder is read back from the tag set when this view was
            // inflated for the same type.
            switch (type) {
                case 1:
                case 2:
                    ViewHolder01 viewHolder01 = (ViewHolder01) convertView.getTag();
                    String peianhao1 = lipei_jilu.get(position).getCode();
                    if (peianhao1==null || peianhao1.equals("")){
                        viewHolder01.PeiAnHao.setVisibility(View.GONE);
                    }else{
                        // A recycled row may have had its case code hidden for an earlier record,
                        // so visibility is restored before the text is set.
                        viewHolder01.PeiAnHao.setVisibility(View.VISIBLE);
                        viewHolder01.PeiAnHao.setText("赔 案 号 ："+lipei_jilu.get(position).getCode());
                    }
                    viewHolder01.ShenQing_time.setText("申请时间："+getTime(Long.parseLong(lipei_jilu.get(position).getCreateTime())));
                    viewHolder01.BaoDanHao.setText("保 单 号 ："+lipei_jilu.get(position).getContractCode());
                    viewHolder01.beibaoren.setText("被 保 人 ："+lipei_jilu.get(position).getInsuredPersonName());
                    viewHolder01.stata01.setText(""+lipei_jilu.get(position).getStatusName());
                    // The cancel listener is rebound on every bind. Otherwise a recycled view
                    // would cancel the record it showed before, since the old listener captured
                    // the old position.
                    viewHolder01.quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog = new VerticalDialog(context);
                            dialog.setTitle("取消理赔", context.getResources().getColor(R.color.text_color_3), 0);
                            dialog.setMessage("您真的要取消本次理赔吗？", 0);
                            dialog.setPositiveButton("确定", context.getResources().getColor(R.color.text_color_3),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dia, int which) {
                                            // Same request as in the inflate branch: the JSON
                                            // registerId posted to register/cancel.
                                            String url = UrlConfig.AIServiceUrl + "register/cancel";
                                            String id = lipei_jilu.get(position).getRegisterId();
                                            Map<String,String> param = new HashMap<String, String>();
                                            param.put("registerId",id);
                                            JSONObject jb = new JSONObject(param);
                                            OkHttpNetTask.post(true,url,jb,new OkHttpNetTask.ResultCallback() {
                                                @Override
                                                public void onSuccess(String body) {
                                                    mHandler.sendEmptyMessage(0);
                                                }

                                                @Override
                                                public void onSuccess(InputStream is) {

                                                }

                                                @Override
                                                public void onSuccess(byte[] arrysByte) {

                                                }

                                                @Override
                                                public void onFailure(Exception e) {
                                                    Toast.makeText(context, "理赔取消失败", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                            dia.dismiss();
                                        }
                                    });
                            dialog.setNegativeButton("取消", context.getResources().getColor(R.color.text_color_3),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dia, int which) {
                                            dia.dismiss();
                                        }
                                    });
                            dialog.show();
                        }
                    });
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    // Read-only rows have no listener to rebind, only the texts and the case-code
                    // visibility.
                    ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                    String peianhao = lipei_jilu.get(position).getCode();
                    if (peianhao==null || peianhao.equals("")){
                        viewHolder.PeiAnHao.setVisibility(View.GONE);
                    }else{
                        viewHolder.PeiAnHao.setVisibility(View.VISIBLE);
                        viewHolder.PeiAnHao.setText("赔 案 号 ："+lipei_jilu.get(position).getCode());
                    }
                    viewHolder.ShenQing_time.setText("申请时间："+getTime(Long.parseLong(lipei_jilu.get(position).getCreateTime())));
                    viewHolder.BaoDanHao.setText("保 单 号 ："+lipei_jilu.get(position).getContractCode());
                    viewHolder.beibaoren.setText("被 保 人 ："+lipei_jilu.get(position).getInsuredPersonName());
                    viewHolder.state.setText(""+lipei_jilu.get(position).getStatusName());
                    break;
            }

        }

        // convertView stays null when the status matches none of the cases above, so the row click
        // is attached only to a row that was built.
        if (null !=convertView){
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the record's registerId and tiaozhuantype "0",
                    // started for a result with request code 1.
                    String registerId = lipei_jilu.get(position).getRegisterId();
                    Intent intent = new Intent(context,MyClaimDetailActivity.class);
                    intent.putExtra("registerId",registerId);
                    intent.putExtra("tiaozhuantype","0");
                    ((MyClaimActivity)context).startActivityForResult(intent,1);
                }
            });
        }

        return convertView;
    }
    /**
     * 返回不同Item的类型数量
     * @return
     */
    @Override
    public int getViewTypeCount() {
        //需要返回不同item view类型的总数
        return 12;
    }

    /**
     * 返回不同Item的类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // statusId must parse as an int and be below 12, the value getViewTypeCount returns,
        // because ListView uses it to index its recycled views. Values 1 to 11 are the ones
        // getView builds rows for.
        int code = Integer.parseInt(lipei_jilu.get(position).getStatusId());//根据实际情况返回行索引对应的类型
        // Logs each status id under the tag BBBBBBB every time a row's type is asked for.
        Log.d("BBBBBBB",""+code+"");
        return code;
    }

    /**
     * Holder for the read-only layout (statuses 3 to 11), stored as the row view's tag.
     */
    private class ViewHolder{
        public TextView PeiAnHao;
        public TextView ShenQing_time;
        public TextView BaoDanHao;
        public TextView state;
        public TextView beibaoren;
    }
    /**
     * Holder for the cancellable layout (statuses 1 and 2); stata01 shows the status name and
     * quxiao opens the cancel dialog.
     */
    private class ViewHolder01{
        public TextView PeiAnHao;
        public TextView ShenQing_time;
        public TextView BaoDanHao;
        public TextView quxiao;
        public TextView stata01;
        public TextView beibaoren;
    }


    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone, with a new
     * SimpleDateFormat made on each call. For example, 1000 gives 1970-01-01 00:00:01 in a UTC
     * zone.
     */
    public String getTime(Long time){
        // A null argument throws NullPointerException on unboxing. Otherwise the round trip
        // through Date returns the same millisecond value, so aLong equals time.
        Long aLong = new Date(time).getTime();
        // Both println calls write to standard output on every formatted row and do not affect the
        // returned text.
        System.out.println(aLong);
        Date date = new Date(aLong);//单位到毫秒
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//括号内可更改显示格式
        System.out.println(sdf.format(date));
        return sdf.format(date).toString();
    }


}
