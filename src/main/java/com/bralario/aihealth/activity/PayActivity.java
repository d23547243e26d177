/*
 * Lists the signed-in customer's payment records. onCreate reads the saved userId from the
 * "config" preferences and creates a presenter with this activity as its view. It then binds the
 * views and the adapter and requests the list. The presenter answers through executePayNoteList,
 * which fills the shared list or shows an empty-state hint, or through onFailure or
 * onLoginFailure. The inner adapter puts a year/month header above each run of notes from the same
 * month, and tapping a row opens PayDetailActivity for that payment.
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
import com.bralario.aihealth.javabean.PayNote;
import com.bralario.aihealth.presenter.account.PayPresenter;
import com.bralario.aihealth.presenter.account.PayPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.account.PaynoteView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 支付记录列表
 */

public class PayActivity extends BaseActivity implements PaynoteView {
    private ImageView back_btn;
    private TextView top_title;
    private PayNoteAdapter adapter;
    private ListView paylistView;
    /**
     * The adapter holds this same list object, so the list callback refills it in place and the
     * adapter sees the new rows without being rebuilt.
     */
    private List<PayNote> paynotelist = new ArrayList<PayNote>();
    private PayPresenter presenter;
    /**
     * Preferences file "config"; only the saved userId is read here.
     */
    private SharedPreferences sp;
    private LinearLayout nohave_data_layout;
    private TextView nodata_hint_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        presenter = new PayPresenterImpl(this);
        setContentView(R.layout.payandrefund_layout);
        initView();
        adapter = new PayNoteAdapter(this, paynotelist);
        // The request goes out only after initView and the adapter exist, so executePayNoteList
        // always finds the views and the adapter it writes to already assigned.
        presenter.getPayList(configParams());
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        nohave_data_layout = (LinearLayout) findViewById(R.id.nohave_data_layout);
        paylistView = (ListView) findViewById(R.id.pay_listview);
        nodata_hint_tv = (TextView) findViewById(R.id.nodata_hint_tv);
        top_title.setText("支付记录");
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the list request body {"customerId": saved userId}. With no saved userId the value is
     * the empty string. A JSONException is only printed, and the object is still returned.
     */
    JSONObject configParams() {

        JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and session resume go to the Umeng analytics agent; onPause sends the
        // matching end and pause, so the two must stay paired.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * Single-note callback of the shared view interface; this screen only asks for the list, so it
     * does nothing.
     */
    @Override
    public void executePayNote(PayNote paynote) {

    }

    /**
     * A non-empty result replaces the shared list and shows it. An empty one hides the list and
     * shows the hint panel, leaving any earlier rows in the backing list as they were.
     */
    @Override
    public void executePayNoteList(List<PayNote> paynoteList) {
        if (paynoteList.size() > 0) {
            paynotelist.clear();
            paynotelist.addAll(paynoteList);
            adapter.notifyDataSetChanged();
            paylistView.setAdapter(adapter);
            paylistView.setVisibility(View.VISIBLE);
            nohave_data_layout.setVisibility(View.GONE);
        } else {
            paylistView.setVisibility(View.GONE);
            nohave_data_layout.setVisibility(View.VISIBLE);
            nodata_hint_tv.setText("暂无支付记录哦！");

        }
    }

    @Override
    public void onFailure(String errorMsg) {
        Toast.makeText(PayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String errorMsg) {
        Toast.makeText(PayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    /**
     * Binds PayNote rows to note_item views, reading the list it was given on every call, so it
     * always reflects the current contents of paynotelist.
     */
    public class PayNoteAdapter extends BaseAdapter {
        private Context mContext;
        private List<PayNote> datalist;

        public PayNoteAdapter(Context mContext, List<PayNote> datalist) {
            super();
            this.mContext = mContext;
            this.datalist = datalist;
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
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final PayNote note = datalist.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.note_item, null);
                holder.yearmonth_title = (TextView) convertView.findViewById(R.id.yearmonth_title);
                holder.occurdate_tv = (TextView) convertView.findViewById(R.id.occurdate_tv);
                holder.policyname_tv = (TextView) convertView.findViewById(R.id.policyname_tv);
                holder.amount_tv = (TextView) convertView.findViewById(R.id.amount_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // year/month of the previous item, to decide whether a new month header is shown
            String year = note.getYear();
            String month = note.getMonth();
            // Row 0 compares against empty strings, so it shows a header whenever its own year or
            // month is non-empty.
            if ((position - 1) < 0) {
                year = "";
                month = "";
            } else {
                year = datalist.get(position - 1).getYear();
                month = datalist.get(position - 1).getMonth();
            }
            // A header marks only a change from the row above, so rows must arrive grouped by
            // month to get one header per month. Both branches set visibility because a recycled
            // view keeps the state of the row it last showed.
            if (note.getYear().equals(year) && note.getMonth().equals(month)) {
                holder.yearmonth_title.setVisibility(View.GONE);
            } else {
                holder.yearmonth_title.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                int curYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, hence the +1 to match the 1-based month stored in
                // the note.
                int curMonth = calendar.get(Calendar.MONTH) + 1;

                // The note's year and month must be numeric strings, or Integer.valueOf throws
                // NumberFormatException.
                int serverYear = Integer.valueOf(note.getYear());
                int serverMonth = Integer.valueOf(note.getMonth());

                // Example: if the current month is 5 of the current year, notes from months 5, 5
                // and 4 of that year get the headers 本月, none, 4月. A note from another year shows
                // its year and month, as in <year>年<month>月.
                if (curYear == serverYear) {
                    if (curMonth == serverMonth) {
                        holder.yearmonth_title.setText("本月");
                    } else {
                        holder.yearmonth_title.setText(note.getMonth() + "月");
                    }
                } else {
                    holder.yearmonth_title.setText(note.getYear() + "年" + note.getMonth() + "月");
                }
            }

            // createTime is used as a millisecond timestamp, the unit new Date(long) takes; the
            // cell shows the weekday on one line and the formatted date below it.
            String week = StringUtil.getWeek(new Date(note.getCreateTime()));
            String date = StringUtil.stampToDate(String.valueOf(note.getCreateTime()));
            holder.occurdate_tv.setText(week + "\n" + date);
            holder.policyname_tv.setText(note.getPolicyName());
            // The stored amount is shown as an outgoing payment by prefixing a minus sign.
            holder.amount_tv.setText("-" + note.getAmount());

            // A fresh listener is set on each bind, so a recycled view opens the detail for the
            // note now shown in it. The paymentId is passed as the extra that PayDetailActivity
            // reads.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, PayDetailActivity.class);
                    it.putExtra("paymentId", note.getPaymentId());
                    startActivity(it);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView yearmonth_title;
            TextView occurdate_tv;
            TextView policyname_tv;
            TextView amount_tv;

        }
    }

}
