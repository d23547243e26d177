/*
 * Lists the current user's refund records, grouped by month, and opens a record's detail when it
 * is tapped. onCreate creates the presenter, opens the "config" preferences, binds the views and
 * builds the adapter over refundNoteList, then requests the list with the stored userId as
 * customerId. The presenter answers through executeRefundNoteList, which either refills the shared
 * list and attaches the adapter or shows the empty-state layout. The inner adapter shows a month
 * header only on the first row of each month, and starts RefundDetailActivity with that row's
 * refundId and preRefundId. Page views are reported to Umeng in onResume and onPause.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.RefundNote;
import com.bralario.aihealth.presenter.account.RefundPresenter;
import com.bralario.aihealth.presenter.account.RefundPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.account.RefundnoteView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundActivity extends BaseActivity implements RefundnoteView{

    private RefundPresenter presenter;
    private SharedPreferences sp;
    private ImageView back_btn;
    private TextView top_title,nodata_hint_tv;
    private ListView paylistView;
    private RefundNoteAdapter adapter;
    /**
     * The adapter receives this same list object, so clearing and refilling it here changes what
     * the adapter shows.
     */
    private List<RefundNote> refundNoteList=new ArrayList<RefundNote>();
    private LinearLayout nohave_data_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=new RefundPresenterImpl(this);
        // configParams reads userId from this file, so sp must be set before the request in
        // onCreate.
        sp=this.getSharedPreferences("config",MODE_PRIVATE);
        setContentView(R.layout.payandrefund_layout);
        initView();
        // The adapter is created here but attached to the ListView only after the first non-empty
        // result.
        adapter=new RefundNoteAdapter(this,refundNoteList);
        presenter.getRefundList(configParams());
    }
    private void initView(){
        back_btn=(ImageView)findViewById(R.id.back_btn);
        top_title=(TextView)findViewById(R.id.top_title);
        paylistView=(ListView)findViewById(R.id.pay_listview);
        nohave_data_layout=(LinearLayout)findViewById(R.id.nohave_data_layout);
        nodata_hint_tv=(TextView)findViewById(R.id.nodata_hint_tv);
        top_title.setText("退款记录");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    JSONObject configParams(){
        JSONObject json = new JSONObject();
        try {
            // Without a stored userId, the request is sent with an empty customerId.
            json.put("customerId", sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    @Override
    public void executeRefundNoteList(List<RefundNote> list) {
        if(list.size()>0){
            // The list is replaced in place rather than reassigned, because the adapter keeps a
            // reference to this exact list.
            refundNoteList.clear();;
            refundNoteList.addAll(list);
            adapter.notifyDataSetChanged();
            paylistView.setAdapter(adapter);
            nohave_data_layout.setVisibility(View.GONE);
            paylistView.setVisibility(View.VISIBLE);
        }else {
            nohave_data_layout.setVisibility(View.VISIBLE);
            paylistView.setVisibility(View.GONE);
            nodata_hint_tv.setText("暂无退款记录哦！");
        }
    }

    @Override
    public void executeRefundNote(RefundNote note) {

    }
    @Override
    public void onFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // After the message is shown, MyApplication.relogin is called with this activity.
        MyApplication.relogin(RefundActivity.this);
    }
    public class RefundNoteAdapter extends BaseAdapter {
        private Context mContext;
        private List<RefundNote> datalist;

        public RefundNoteAdapter(Context mContext, List<RefundNote> list) {
            this.mContext=mContext;
            this.datalist=list;
        }
        @Override
        public int getCount() {
            return datalist.size();
        }
        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final RefundNote item=datalist.get(position);
            ViewHolder vh;
            // A row is inflated only when there is no view to recycle; its child views are cached
            // in a ViewHolder stored as the tag, so recycled rows skip findViewById.
            if(convertView==null){
                vh=new ViewHolder();
                convertView=LayoutInflater.from(mContext).inflate(R.layout.note_item,null);
                vh.yearmonth_title=(TextView)convertView.findViewById(R.id.yearmonth_title);
                vh.occurdate_tv=(TextView)convertView.findViewById(R.id.occurdate_tv);
                vh.policyname_tv=(TextView)convertView.findViewById(R.id.policyname_tv);
                vh.amount_tv=(TextView)convertView.findViewById(R.id.amount_tv);
                convertView.setTag(vh);
            }else{
                vh=(ViewHolder)convertView.getTag();
            }

            String year = item.getYear();
            String month = item.getMonth();
            // Row 0 has no previous row, so both values are "" and the first row gets a header
            // whenever its year is non-empty.
            String lastYear = position-1>=0?datalist.get(position-1).getYear():"";
            String lastMonth = position-1>=0?datalist.get(position-1).getMonth():"";

            // A header is shown only where the year or month differs from the previous row, so
            // rows of one month are grouped only if the data keeps them together. For months A, A,
            // B the rows get header, none, header.
            if(year.equals(lastYear)&&month.equals(lastMonth)){
                vh.yearmonth_title.setVisibility(View.GONE);
            }else{
                vh.yearmonth_title.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to compare it with the 1-based month
                // string; May is 4 and becomes 5.
                int curMonth = calendar.get(Calendar.MONTH)+1;
                // Integer.valueOf throws NumberFormatException for a non-numeric year or month. If
                // the year and month are current, the header reads "本月". If only the year is
                // current, it shows the month, for example "3月". Otherwise it shows the year and
                // month.
                if(curYear == Integer.valueOf(year)){
                    if(curMonth == Integer.valueOf(month)) {
                        vh.yearmonth_title.setText("本月");
                    }else {
                        vh.yearmonth_title.setText(month+"月");
                    }
                }else {
                    vh.yearmonth_title.setText(year+"年"+month+"月");
                }
            }
            // createTime is passed to Date as epoch milliseconds; the row shows the weekday and
            // the formatted time on two lines.
            String week = StringUtil.getWeek(new Date(item.getCreateTime()));
            String time= StringUtil.stampToDate(String.valueOf(item.getCreateTime()));
            vh.occurdate_tv.setText(week+"\n"+time);
            vh.policyname_tv.setText(item.getPolicyName());
            vh.amount_tv.setText("+"+item.getAmount());
            // A new listener is set on every bind and captures this position's item, so a recycled
            // row opens the record it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, RefundDetailActivity.class);
                    intent.putExtra("refundId",item.getRefundId());
                    intent.putExtra("preRefundId",item.getPreRefundId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
        private class ViewHolder{
            TextView yearmonth_title,occurdate_tv,policyname_tv,amount_tv;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reported under the local class name and paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
