/*
 * Lists the signed-in customer's insurance contracts and opens a detail screen for the one tapped.
 * onCreate reads the customer id saved under "userId" in the private "config" preferences, shows a
 * wait dialog and asks ContractListPresenterImpl for the list. The presenter answers through the
 * ContractView callbacks addContract, showLoadFailMsg or onLoginFailure, and each of them closes
 * the dialog. The activity and its BaodanAdapter share one dataList, so addContract refills that
 * list in place and the adapter draws its rows from it. A result code of 1008 from a launched
 * screen repeats the request.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.Contract;
import com.bralario.aihealth.presenter.baodan.ContractListPresenter;
import com.bralario.aihealth.presenter.baodan.ContractListPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.baodan.ContractView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的保单列表
 */
public class MyPolicyActivity extends BaseActivity implements ContractView{
    private Button go_toubao_btn;
    private ImageView back_btn;
    private TextView top_title;
    private ListView baodanListView;
    private BaodanAdapter adapter;
    private LinearLayout nohave_insure_layout;
    private TextView nodata_hint_tv; //无保单提示语
    /**
     * Backing list shared by reference with the adapter; only addContract changes it, clearing and
     * refilling it in place so the adapter keeps seeing the same object.
     */
    private List<Contract> dataList = new ArrayList<Contract>();

    private ContractListPresenter presenter;
    private WaitDialog waitDialog;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The customer id for the request is read from this private "config" file in configParams,
        // so it must be set before the first request below is built.
        sp = getSharedPreferences("config", MODE_PRIVATE);

        presenter = new ContractListPresenterImpl(this);
        waitDialog = new WaitDialog(this, "加载中");

        setContentView(R.layout.datalist_layout);
        back_btn = (ImageView) findViewById(R.id.back_btn);

        top_title = (TextView) findViewById(R.id.top_title);  //标题
        top_title.setText(getResources().getString(R.string.mybaodan));

        baodanListView = (ListView) findViewById(R.id.listView);
        nohave_insure_layout = (LinearLayout) findViewById(R.id.nohave_insure_layout);
        nodata_hint_tv = (TextView) findViewById(R.id.nodata_hint_tv);
        go_toubao_btn = (Button) findViewById(R.id.go_toubao_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The buy button just closes this screen, the same as the back arrow.
        go_toubao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built now but is only attached to the ListView once a non-empty list
        // arrives in addContract.
        adapter = new BaodanAdapter(this,dataList);
        // The dialog doubles as a busy flag: it is shown before the request and dismissed in every
        // presenter callback, so a request is only sent when none is pending.
        if(!waitDialog.isshowing()){
            waitDialog.showDialog();
            presenter.getContractList(configParams());
        }

    }

    /**
     * Builds the request body {"customerId": id}; with no saved id the value is the empty string,
     * and if put fails the object is returned empty.
     */
    JSONObject configParams(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("customerId",sp.getString("userId",""));
        } catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics page tracking keyed by the local class name; each start here is paired
        // with the end in onPause.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void addContract(List<Contract> list) {
        if(waitDialog.isshowing()){
            waitDialog.dismissDialog();
        }

         // An empty result leaves dataList and the adapter as they were and only swaps in the
         // no-policy panel with its hint text.
         if(list.size()>0){
             dataList.clear();
             dataList.addAll(list);
             adapter.notifyDataSetChanged();
             // Setting the adapter on every non-empty result attaches it the first time; later
             // calls re-bind the same adapter to the ListView.
             baodanListView.setAdapter(adapter);
             nohave_insure_layout.setVisibility(View.GONE);
             baodanListView.setVisibility(View.VISIBLE);
         }else{
             nohave_insure_layout.setVisibility(View.VISIBLE);
             baodanListView.setVisibility(View.GONE);
             nodata_hint_tv.setText("暂时还没有保单哦！");
         }

    }

    @Override
    public void showLoadFailMsg() {
        if(waitDialog.isshowing()){
            waitDialog.dismissDialog();
        }
    }

    @Override
    public void onLoginFailure(String string) {
        if(waitDialog.isshowing()){
            waitDialog.dismissDialog();
        }

        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

        // After the message is shown, this activity is handed to MyApplication.relogin.
        MyApplication.relogin(MyPolicyActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any launched screen returning 1008 triggers a
        // reload, again only if no request is pending.
        if (resultCode == 1008) { // reload the list
            if(!waitDialog.isshowing()){
                waitDialog.showDialog();
                presenter.getContractList(configParams());
            }
        }
    }


    /**
     * Row adapter over the activity's contract list; it renders one baodan_item per contract and
     * routes taps on a row's detail area by policy type.
     */
    public class BaodanAdapter extends BaseAdapter{

        private Context mContext;
        private List<Contract> dataList;

        public BaodanAdapter(Context context,List<Contract> dataList) {
            mContext = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are each contract's contract id converted with Long.valueOf.
            return Long.valueOf(dataList.get(position).getContractId());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final Contract item = dataList.get(position);

            // ViewHolder pattern: a new row is inflated and its child views looked up once, while
            // a recycled row gets its holder back from the tag.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.baodan_item,null);
                holder = new ViewHolder();

                holder.baodan_code_tv = (TextView) convertView.findViewById(R.id.baodan_code_tv);
                holder.productname_tv = (TextView) convertView.findViewById(R.id.productname_tv);
                holder.starttime_tv = (TextView) convertView.findViewById(R.id.starttime_tv);
                holder.endtime_tv = (TextView) convertView.findViewById(R.id.endtime_tv);
                holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
                holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
                holder.detail_layout = (RelativeLayout) convertView.findViewById(R.id.detail_layout);
                // The layout's own text colors are captured at inflation so every later bind can
                // restore them before applying status colors, since a recycled row may still carry
                // the colors of a status-1 contract.
                holder.status_color = holder.status_tv.getTextColors();
                holder.productname_color = holder.productname_tv.getTextColors();
                holder.starttime_color = holder.starttime_tv.getTextColors();
                holder.endtime_color = holder.endtime_tv.getTextColors();
                holder.price_color = holder.price_tv.getTextColors();

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The policy code is inserted into the policycode string resource through
            // String.format.
            String baodanCode = String.format(mContext.getResources().getString(R.string.policycode), String.valueOf(item.getPolicyCode()));

            holder.baodan_code_tv.setText(baodanCode);
            holder.productname_tv.setText(item.getPolicyName());  //产品名称
            holder.starttime_tv.setText(StringUtil.stampToDate(item.getValidDate()) + "   0时"); //开始时间
            // The invalid date is a millisecond timestamp string, and subtracting 86400000 ms (one
            // day) and appending "24时" shows the last covered day: a stamp at the midnight that
            // starts day N is displayed as day N−1 at 24时, the same instant. A non-numeric value
            // makes Long.parseLong throw NumberFormatException.
            long effectiveBeforDate = Long.parseLong(item.getInvalidDate()) - 86400000;        //截止时间的前一天
            holder.endtime_tv.setText(StringUtil.stampToDate(String.valueOf(effectiveBeforDate)) + "   24时");  //截止时间
            holder.price_tv.setText(String.valueOf(item.getPremium()) + "元");   //保费
            // The status id string is parsed with Integer.valueOf and drives the switch below.
            int statusId = Integer.valueOf(item.getStatusId());

            // Colors are reset to the layout's defaults first and only status 1 changes them;
            // statuses other than 1 and 2 show no status text.
            holder.status_tv.setTextColor(holder.status_color);
            holder.productname_tv.setTextColor(holder.productname_color);
            holder.starttime_tv.setTextColor(holder.starttime_color);
            holder.endtime_tv.setTextColor(holder.endtime_color);
            holder.price_tv.setTextColor(holder.price_color);
            switch (statusId){

                case 1:  //已承保
                    holder.status_tv.setText("已承保");
                    holder.status_tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    holder.productname_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
                    holder.starttime_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
                    holder.endtime_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
                    holder.price_tv.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
                    break;

                case 2:  //已结束
                    holder.status_tv.setText("已结束");
                    break;

                default:
                    holder.status_tv.setText("");
                    break;
            }

            // A new listener is set on each bind because a recycled row now shows a different
            // contract, captured here in the final item.
            holder.detail_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 opens the detail screen with the contract, insured and applicant ids
                    // under request code 1003, so a 1008 result from it reloads this list; type 2
                    // opens the personal policy screen with only the contract id and no result;
                    // any other type does nothing.
                    if(item.getPolicyType()==1){
                        Intent intent = new Intent(mContext, InsurancePolicyDetailActivity.class);
                        intent.putExtra("contractId",item.getContractId());
                        intent.putExtra("insuredId",item.getInsuredId());
                        intent.putExtra("applicantId",item.getApplicantId());
                        startActivityForResult(intent, 1003);
                    } else if(item.getPolicyType()==2) {

                        Intent intent = new Intent(mContext, PersonalInsurancePolicyActivity.class);
                        intent.putExtra("contractId",item.getContractId());
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        /**
         * Cached child views of one row plus their default color lists, stored as the row's tag.
         */
        private class ViewHolder{

            TextView baodan_code_tv;
            TextView productname_tv;
            TextView starttime_tv;
            TextView endtime_tv;
            TextView price_tv;
            TextView status_tv;
            RelativeLayout detail_layout;
            ColorStateList status_color;
            ColorStateList productname_color;
            ColorStateList starttime_color;
            ColorStateList endtime_color;
            ColorStateList price_color;

        }
    }

}
