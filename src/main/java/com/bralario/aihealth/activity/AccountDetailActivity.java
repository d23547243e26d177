/*
 * Shows one group account's balance and its trade notes, loading the data through an
 * AccountPresenter and getting it back through the AccountView callbacks. onCreate reads the
 * stored user, builds the views, wraps the shared tradeNoteList in an adapter and then asks the
 * presenter for the account. executeAccount fills the header from intent extras and the account.
 * It then refills tradeNoteList in the order increases, claims, decreases, tagging each note with
 * type 1, 2 or 3. The inner adapter reads those types to show a section title only where the type
 * changes, and opens a claim detail screen for type 2 rows.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bralario.aihealth.javabean.Account;
import com.bralario.aihealth.javabean.TradeNote;
import com.bralario.aihealth.presenter.account.AccountPresenter;
import com.bralario.aihealth.presenter.account.AccountPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.account.AccountView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户详情界面
 */
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener, AccountView {
    /**
     * Preferences file "config"; its "userId" entry becomes the customerId of the request.
     */
    private SharedPreferences sp;
    private ImageView back_btn;
    private ListView tradenote_listview;
    private TextView policycode_tv, groupname_tv, amount_title, amount_number, top_title, hastuibao_tv;
    /**
     * The same list instance is handed to TradeNoteAdapter, so clearing and refilling it here is
     * what changes the rows after notifyDataSetChanged.
     */
    private List<TradeNote> tradeNoteList = new ArrayList<>();
    private TradeNoteAdapter adapter;
    private LinearLayout hastuibao_layout;

    //--------- Presenter ------------
    private AccountPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = getSharedPreferences("config", Context.MODE_PRIVATE);

        // The presenter holds this activity as its view; results arrive through executeAccount,
        // onLoginFailure or onFailure.
        presenter = new AccountPresenterImpl(this);

        // The layout must be set before initView, or findViewById would find no views.
        setContentView(R.layout.accountdetail_layout);
        initView();

        // The adapter wraps tradeNoteList while it is still empty; it is attached to the ListView
        // only in executeAccount, once notes exist.
        adapter = new TradeNoteAdapter(this, tradeNoteList);

        // The account is requested once per creation; onResume does not reload it.
        presenter.getAccountDetail(configParams());

    }


    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        groupname_tv = (TextView) findViewById(R.id.groupname_tv);
        policycode_tv = (TextView) findViewById(R.id.policycode_tv);
        amount_title = (TextView) findViewById(R.id.amount_title);
        amount_number = (TextView) findViewById(R.id.amount_number);
        hastuibao_tv = (TextView) findViewById(R.id.hastuibao_tv);
        tradenote_listview = (ListView) findViewById(R.id.tradenote_listView);
        hastuibao_layout = (LinearLayout) findViewById(R.id.hastuibao_layout);


        top_title.setText(getResources().getString(R.string.myaccount));


        back_btn.setOnClickListener(this);
    }


    /**
     * Request body: customerId comes from preferences, or an empty string when no user is stored,
     * and groupId comes from the launching intent. A JSONException is only printed, and whatever
     * was put so far is returned.
     */
    JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));
            params.put("groupId", getIntent().getStringExtra("groupId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.backbtn:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page and duration statistics; each call is paired with its end call in onPause.
        MobclickAgent.onPageStart(getLocalClassName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void executeAccount(Account account) {
        groupname_tv.setText(getIntent().getStringExtra("groupname"));
        // For example, total 500 and limit 1000 give "500元(上限1000元)".
        amount_number.setText(account.getTotalAmount() + "元" + "(上限" + account.getLimitAmount() + "元)");
        String policyCode = getResources().getString(R.string.policycode);
        // The policycode string resource is a format pattern; String.valueOf turns a missing
        // "code" extra into the text "null".
        policyCode = String.format(policyCode, String.valueOf(getIntent().getStringExtra("code")));
        policycode_tv.setText(policyCode);

        // The list is cleared first so that a repeated callback does not append the same notes
        // twice.
        tradeNoteList.clear();
        if (account.getIncreaseList() != null && account.getIncreaseList().size() > 0) {
            for (int i = 0; i < account.getIncreaseList().size(); i++) {
                // setType changes the account's own TradeNote objects; the fill order 1, 2, 3
                // keeps each type in one run, which the adapter's section titles rely on.
                account.getIncreaseList().get(i).setType(1);
                tradeNoteList.add(account.getIncreaseList().get(i));
            }
        }

        if (account.getLipeiList() != null && account.getLipeiList().size() > 0) {
            for (int i = 0; i < account.getLipeiList().size(); i++) {
                account.getLipeiList().get(i).setType(2);
                tradeNoteList.add(account.getLipeiList().get(i));
            }
        }

        // The layout is hidden on every callback, whatever the decrease list holds.
        hastuibao_layout.setVisibility(View.GONE);

        if (account.getDecreaseList() != null && account.getDecreaseList().size() > 0) {
            for (int i = 0; i < account.getDecreaseList().size(); i++) {
                account.getDecreaseList().get(i).setType(3);
                tradeNoteList.add(account.getDecreaseList().get(i));
            }
        }

        // With no notes the ListView is hidden, and nothing here makes it visible again.
        if (tradeNoteList.size() > 0) {
            adapter.notifyDataSetChanged();
            tradenote_listview.setAdapter(adapter);
        } else {
            tradenote_listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void executeAccountList(List<Account> accountList) {

    }

    @Override
    public void onLoginFailure(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    @Override
    public void onFailure(String result) {

    }

    /**
     * Binds TradeNote rows from the list it is given; rows with the same type in a row share one
     * section title.
     */
    public class TradeNoteAdapter extends BaseAdapter {
        private List<TradeNote> datalist;
        private Context mContext;


        public TradeNoteAdapter(Context context, List<TradeNote> datalist) {
            this.mContext = context;
            this.datalist = datalist;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return datalist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            final TradeNote tradeNote = datalist.get(i);
            if (view == null) {
                // Inflated without a parent; the ViewHolder is stored in the tag so that recycled
                // rows skip the lookups.
                view = LayoutInflater.from(mContext).inflate(R.layout.tradenote_item, null);
                holder = new ViewHolder();
                holder.type_title = (TextView) view.findViewById(R.id.type_title);
                holder.applicantname_tv = (TextView) view.findViewById(R.id.applicantname_tv);
                holder.type_tag = (TextView) view.findViewById(R.id.type_tag);
                holder.occurdate_tv = (TextView) view.findViewById(R.id.occurdate_tv);
                holder.amount_tv = (TextView) view.findViewById(R.id.amount_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The previous row's type is compared with this one; row 0 compares against 0, so it
            // always shows its title. For example, types 1,1,2,3 show titles on rows 0, 2 and 3.
            final int currenttype = datalist.get(i).getType();
            int lasttype = 0;
            if ((i - 1) >= 0) {
                lasttype = datalist.get(i - 1).getType();
            }

            if (currenttype != lasttype) {
                holder.type_title.setVisibility(View.VISIBLE);
            } else {
                holder.type_title.setVisibility(View.GONE);
            }

            // A type outside 1–3 sets no title or tag text, so a recycled view keeps the text of
            // its earlier row.
            switch (currenttype) {
                case 1:
                    holder.type_title.setText(mContext.getResources().getString(R.string.addtion_trade));
                    holder.type_tag.setText(mContext.getResources().getString(R.string.addtion_tag));
                    break;
                case 2:
                    holder.type_title.setText(mContext.getResources().getString(R.string.claim_trade));
                    holder.type_tag.setText(mContext.getResources().getString(R.string.claim_tag));
                    break;
                case 3:
                    holder.type_title.setText(mContext.getResources().getString(R.string.tuibao_trade));
                    holder.type_tag.setText(mContext.getResources().getString(R.string.tuibao_tag));
                    break;
            }


            holder.applicantname_tv.setText(tradeNote.getMemberName());
            holder.amount_tv.setText(tradeNote.getAmount() + "元");
            // occurDate is a timestamp turned into text by StringUtil.stampToDateHMS.
            holder.occurdate_tv.setText(StringUtil.stampToDateHMS(tradeNote.getOccurDate()));

            // A new listener is set on every bind so that a recycled view acts on the note it now
            // shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only claim rows open a screen; registerId is passed as a String extra.
                    if (currenttype == 2) {
                        Intent intent = new Intent(mContext, ClaimDetailActivity.class);
                        intent.putExtra("registerId", String.valueOf(tradeNote.getRegisterId()));
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView type_title, applicantname_tv, type_tag, occurdate_tv, amount_tv;
        }
    }
}
