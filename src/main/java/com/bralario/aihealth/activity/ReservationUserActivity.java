/*
 * Lets the user pick one registered patient for an appointment and submit the booking. On start it
 * asks PatientPresenter for the customer's patients, and executePatientList copies them into the
 * list shared with PatientAdapter and resizes the ListView. The submit button checks that a
 * complete patient is selected, then posts the booking through ResultPresenter, and executeResult
 * opens the success screen. When the launching intent carries "items", the screen is read-only:
 * the server's "Y" flag fixes the selection, and adding or editing is hidden. Edit screens return
 * on request 1025 to trigger a reload, and the success screen returns on 1024 to close this one
 * with a "close" result.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalPositiveDialog;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.Patient;
import com.bralario.aihealth.lib.pullableview.PullableScrollView;
import com.bralario.aihealth.presenter.familymember.PatientPresenter;
import com.bralario.aihealth.presenter.familymember.PatientPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.member.PatientView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择就诊人信息
 */
public class ReservationUserActivity extends BaseActivity implements PullableScrollView.OnScrollistener,View.OnClickListener,PatientView,ResultView {
    private PullableScrollView myScrollView;
    private TextView top_title;

    private ListView reservation_user_list;

    private ImageView back_btn;
    private LinearLayout add_reser_user_layout;

    private Button submit_btn;

    /**
     * Backing list handed to PatientAdapter by reference, so it is cleared and refilled in place
     * rather than replaced; assigning a new list here would leave the adapter showing the old
     * rows.
     */
    private List<Patient> datalist = new ArrayList<>();

    private PatientAdapter adapter;

    private PatientPresenter presenter;

    private ResultPresenter resultPresenter;

    private SharedPreferences sp;

    /**
     * True when the intent has "items". It turns the adapter into a display of the preselected
     * patient, with no way to change the choice.
     */
    private boolean isSelectRight = false;

    /**
     * Replaced by a "预约中" instance on submit, so later dismiss calls act on whichever dialog was
     * shown last.
     */
    private WaitDialog waitDialog;

    private VerticalPositiveDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Built first, because initView shows it while the patient list loads, and every presenter
        // callback dismisses it.
        waitDialog = new WaitDialog(this,"加载中");
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config",MODE_PRIVATE);
        presenter = new PatientPresenterImpl(this);
        resultPresenter = new ResultPresenterImpl(this);
        // Only the presence of the "items" extra matters here; its value is read only when it is
        // forwarded to the success screen.
        if(getIntent().hasExtra("items")){
            isSelectRight = true;
        }
        setContentView(R.layout.reservation_user_select_layout);
        initView();
    }
    void initView(){
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        myScrollView = (PullableScrollView) findViewById(R.id.user_scrollview);
        reservation_user_list = (ListView) findViewById(R.id.reservation_user_list);
        add_reser_user_layout = (LinearLayout) findViewById(R.id.add_reser_user_layout);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        myScrollView.setOnScrollistener(this);
        myScrollView.fullScroll(View.FOCUS_UP);
        // Pulling in both directions is disabled, so the scroll view acts as a plain scroller and
        // onScroll needs no handling.
        myScrollView.setCanpulldown(false);
        myScrollView.setCanpullup(false);
        top_title.setText("选择就诊人");
        back_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        // Adding a new patient is offered only in editable mode; in read-only mode the entry is
        // hidden and gets no click listener.
        if(getIntent().hasExtra("items")){
            add_reser_user_layout.setVisibility(View.GONE);
        }else {
            add_reser_user_layout.setOnClickListener(this);
        }
        adapter = new PatientAdapter(datalist,this);
        reservation_user_list.setAdapter(adapter);
        if(!waitDialog.isshowing()){
            waitDialog.showDialog();
        }
        // The reply arrives in executePatientList or in one of the failure callbacks, and each of
        // them dismisses the wait dialog shown just above.
        presenter.getPatientList(configParams());
    }

    /**
     * Request body for the patient list: only customerId, read from the "userId" preference and
     * sent as an empty string when none is stored.
     */
    private JSONObject configParams(){
        JSONObject object = new JSONObject();
        try {
            object.put("customerId",sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
    /**
     * Builds the booking body from the launching intent plus the selected patient. Precondition:
     * the adapter selection is 0 or more, which onClick checks before calling; with -1, getItem
     * would throw.
     */
    private JSONObject configSubmitParams(){
        JSONObject object = new JSONObject();
        try {
            if(getIntent().hasExtra("slotId")){
                object.put("slotId",getIntent().getStringExtra("slotId"));
            }else {
                object.put("slotId","");
            }
            // startTime and officeId travel together. officeId is taken from the intent only when
            // startTime is present; otherwise both are sent empty, even if officeId alone was
            // supplied.
            if(getIntent().hasExtra("startTime")){
                object.put("startTime",getIntent().getStringExtra("startTime"));
                object.put("officeId",getIntent().getStringExtra("officeId"));
            }else {
                object.put("startTime","");
                object.put("officeId","");
            }
            object.put("officeName",getIntent().getStringExtra("officeName"));



            // memberId is the selected patient's patientId, and customerId is the same preference
            // value used for the list request.
            object.put("memberId",adapter.getItem(adapter.getSelectPosition()).getPatientId());
            object.put("customerId",sp.getString("userId",""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            // Request 1025 means that a "refresh" extra on return reloads the list in
            // onActivityResult.
            case R.id.add_reser_user_layout:
                Intent intent = new Intent(ReservationUserActivity.this,AddReservationUserActivity.class);
                startActivityForResult(intent,1025);
                break;
            case R.id.submit_btn:
                // The checks run in order: empty list, then no selection (position -1), then an
                // incomplete patient ("N" in isFull). Only a patient who passes all three is
                // booked.
                if(datalist.size() == 0){
                    Toast.makeText(this,"请先添加就诊人",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(adapter.getSelectPosition()<0){
                    Toast.makeText(this,"请选择就诊人",Toast.LENGTH_SHORT).show();
                    break;
                }
                // A patient marked incomplete is not booked. The dialog's positive slot holds the
                // cancel action, and its negative slot opens the edit screen prefilled with that
                // patient.
                if(adapter.getItem(adapter.getSelectPosition()).getIsFull().equals("N")){
                    dialog = new VerticalPositiveDialog(ReservationUserActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("请您补充就诊人信息");
                    dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton("补充信息", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The edit screen opens in alter mode with request 1025, so a save
                            // that returns "refresh" reloads the list, including the patient's
                            // completeness flag.
                            dialog.dismiss();
                            Intent intent = new Intent(ReservationUserActivity.this,AddReservationUserActivity.class);
                            intent.putExtra("name",datalist.get(adapter.getSelectPosition()).getName());
                            intent.putExtra("gender",datalist.get(adapter.getSelectPosition()).getGender());
                            intent.putExtra("idcard",datalist.get(adapter.getSelectPosition()).getIdNumber());
                            intent.putExtra("phone",datalist.get(adapter.getSelectPosition()).getMobile());
                            intent.putExtra("relation",datalist.get(adapter.getSelectPosition()).getRelationshipId());
                            intent.putExtra("height",datalist.get(adapter.getSelectPosition()).getHeight());
                            intent.putExtra("weight",datalist.get(adapter.getSelectPosition()).getWeight());
                            intent.putExtra("bloodType",datalist.get(adapter.getSelectPosition()).getBloodType());
                            intent.putExtra("patientId",datalist.get(adapter.getSelectPosition()).getPatientId());
                            intent.putExtra("idcardType",datalist.get(adapter.getSelectPosition()).getIdType());
                            intent.putExtra("isAlter",true);
                            startActivityForResult(intent,1025);
                        }
                    });
                    dialog.show();
                }else {
                    // The loader is swapped for one saying "预约中" only when nothing is already
                    // showing.
                    if(!waitDialog.isshowing()){
                        waitDialog = new WaitDialog(this,"预约中");
                        waitDialog.showDialog();
                    }
                    // Request code 1 leads to executeResult, which ignores both the code and the
                    // response body.
                    resultPresenter.getResult(1, UrlConfig.AIServiceUrl_ehr+"his/appoint",configSubmitParams());
                }
                break;
        }
    }

    @Override
    public void onScroll(int action, int distane) {

    }

    @Override
    public void executePatientList(List<Patient> patientList) {
        // The loader is dismissed before the size check, so it also closes on an empty reply.
        if(waitDialog.isshowing()){
            waitDialog.dismissDialog();
        }
        // An empty reply leaves the previous rows in place instead of clearing them. After a
        // refill, the ListView height is recomputed so that every row is laid out at full height.
        if(patientList.size()>0){
            datalist.clear();
            datalist.addAll(patientList);
            adapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(reservation_user_list);
        }
    }

    @Override
    public void onLoginFailure(String error) {

    }

    @Override
    public void showFaliureMsg(String error) {
        // Both failure callbacks behave the same way: they drop the loader and toast the message
        // passed in.
        if(waitDialog.isshowing()){
            waitDialog.dismissDialog();
        }
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void executeResult(JSONObject jsonObject, int requeseCode) {
        // Any call here counts as a successful booking. The success screen gets the selected
        // patient's name and ID number, plus the time and office text forwarded from this screen's
        // intent.
        if(waitDialog.isshowing()){
            waitDialog.dismissDialog();
        }
        Intent intent = new Intent(this,ReservationSuccessActivity.class);
        intent.putExtra("name",adapter.getItem(adapter.getSelectPosition()).getName());
        intent.putExtra("idcard",adapter.getItem(adapter.getSelectPosition()).getIdNumber());
        intent.putExtra("timeStr",getIntent().getStringExtra("timeStr"));
        intent.putExtra("officeName",getIntent().getStringExtra("officeName"));
        // "items" is forwarded only when present, so the success screen sees the same mode flag.
        if(getIntent().hasExtra("items")){
            intent.putExtra("items",getIntent().getStringExtra("items"));
        }
        // Request 1024: if the success screen returns "close", onActivityResult closes this screen
        // too.
        startActivityForResult(intent,1024);
    }

    @Override
    public void showLoadFailMsg(String error) {
        if(waitDialog.isshowing()){
            waitDialog.dismissDialog();
        }
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }

    /**
     * Adapter over the activity's patient list, holding a single-choice selection as a list index,
     * with -1 meaning none. The index is not reset when the list reloads, so it then refers to
     * whatever patient sits at that position.
     */
    class PatientAdapter extends BaseAdapter{
        private List<Patient> dataList = null;
        private Context mContext;
        private int selectPosition = -1;

        public PatientAdapter(List<Patient> dataList, Context mContext) {
            this.dataList = dataList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Patient getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }
        public int getSelectPosition(){
            return selectPosition;
        }
        public void setSelectPosition(int position){
            selectPosition = position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a row is inflated once and its views are cached in a ViewHolder
            // tag, which later calls reuse.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.reservation_user_item_swipe, parent, false);
                holder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
                holder.user_gender_tv = (TextView) convertView.findViewById(R.id.user_gender_tv);
                holder.user_age_tv = (TextView) convertView.findViewById(R.id.user_age_tv);
                holder.user_idcard_tv = (TextView) convertView.findViewById(R.id.user_idcard_tv);
                holder.select_btn = (Button) convertView.findViewById(R.id.select_btn);
                holder.alter_btn = (Button) convertView.findViewById(R.id.alter_btn);
                holder.item_relativelayout = (RelativeLayout) convertView.findViewById(R.id.front);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Captured so the edit button can close this row's swipe menu; a recycled row's open
            // menu is snapped shut right below before rebinding.
            final View finalConvertView = convertView;
            ((SwipeMenuLayout)convertView).quickClose();
            holder.user_name_tv.setText(dataList.get(position).getName());
            // Gender 1 shows 男 and any other value shows 女. This reads the activity's datalist,
            // which is the same list object as dataList.
            holder.user_gender_tv.setText(datalist.get(position).getGender() ==  1 ? "男" : "女");
            holder.user_age_tv.setText(dataList.get(position).getAge()+"岁");
            holder.user_idcard_tv.setText(dataList.get(position).getIdNumber());
            if(isSelectRight){
                // 选择已锁定：仅显示已选中的就诊人，不可修改
                convertView.setEnabled(false);
                holder.alter_btn.setVisibility(View.GONE);
                // Here the selection comes from the server's "Y" flag as rows are drawn, so it is
                // set only once that row renders. If several rows carry "Y", the last one drawn
                // wins. No click listeners are attached in this mode.
                if(dataList.get(position).getIsSelected().equals("Y")){
                    adapter.setSelectPosition(position);
                    holder.select_btn.setBackgroundResource(R.drawable.radio_unenable);
                }else {
                    holder.select_btn.setBackgroundResource(R.drawable.btn_unselected);
                }
            }else {
                // In editable mode, the button's selected state mirrors selectPosition. A tap
                // moves the selection and redraws every row, which clears the previous mark.
                if(selectPosition == position){
                    holder.select_btn.setSelected(true);
                }else {
                    holder.select_btn.setSelected(false);
                    holder.select_btn.setSelected(false);
                }
                holder.select_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.setSelectPosition(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                // Closes the swipe menu, then opens the edit screen through the activity with
                // request 1025. It passes the same fields as the incomplete-patient dialog, plus
                // isSelected and createTypeId.
                holder.alter_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SwipeMenuLayout)finalConvertView).smoothClose();
                        Intent intent = new Intent(mContext,AddReservationUserActivity.class);
                        intent.putExtra("name",dataList.get(position).getName());
                        intent.putExtra("gender",dataList.get(position).getGender());
                        intent.putExtra("idcard",dataList.get(position).getIdNumber());
                        intent.putExtra("phone",dataList.get(position).getMobile());
                        intent.putExtra("relation",dataList.get(position).getRelationshipId());
                        intent.putExtra("height",dataList.get(position).getHeight());
                        intent.putExtra("weight",dataList.get(position).getWeight());
                        intent.putExtra("bloodType",dataList.get(position).getBloodType());
                        intent.putExtra("patientId",dataList.get(position).getPatientId());
                        intent.putExtra("isAlter",true);
                        intent.putExtra("isSelected",dataList.get(position).getIsSelected());
                        intent.putExtra("createTypeId",dataList.get(position).getCreateTypeId());
                        intent.putExtra("idcardType",dataList.get(position).getIdType());
                        startActivityForResult(intent,1025);
                    }
                });
                // Tapping the row body opens a read-only detail screen without asking for a
                // result, so returning from it never reloads the list.
                holder.item_relativelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ReservationUserDetailActivity.class);
                        intent.putExtra("name",dataList.get(position).getName());
                        intent.putExtra("gender",dataList.get(position).getGender());
                        intent.putExtra("idcard",dataList.get(position).getIdNumber());
                        intent.putExtra("phone",dataList.get(position).getMobile());
                        intent.putExtra("relation",dataList.get(position).getRelationshipId());
                        intent.putExtra("height",dataList.get(position).getHeight());
                        intent.putExtra("weight",dataList.get(position).getWeight());
                        intent.putExtra("bloodType",dataList.get(position).getBloodType());
                        mContext.startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        class ViewHolder{
            TextView user_name_tv;
            TextView user_gender_tv;
            TextView user_age_tv;
            TextView user_idcard_tv;
            Button select_btn;
            Button alter_btn;
            RelativeLayout item_relativelayout;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry the expected extra have any effect; a result without data
        // changes nothing. The reload here shows no wait dialog.
        if(requestCode == 1025 && data!= null && data.hasExtra("refresh")){
            presenter.getPatientList(configParams());
        }else if(requestCode == 1024 && data!=null && data.hasExtra("close")){
            Intent intent = new Intent();
            intent.putExtra("close",true);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    /**
     * Gives the ListView a fixed height equal to all its rows plus dividers, with each row built
     * by getView and measured unconstrained. Example: three rows of 120 px with a 2 px divider
     * give 360 + 2 × 2 = 364 px. It is called only after a non-empty load, so the divider term
     * never goes negative.
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
