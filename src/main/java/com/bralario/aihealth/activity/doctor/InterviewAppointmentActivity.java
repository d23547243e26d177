/*
 * Shows a doctor's interview appointments as a paged list fed by a presenter. onCreate reads the
 * doctor id, builds the views and then calls initData, which sends doctorId, pageSize and
 * currentPage as JSON; the presenter answers through onSuccessGetInterviewAppointment or
 * onFailureGetInterviewAppointment. Pull-to-refresh and load-more change only currentPage,
 * pageBeforeRefresh and isRefresh before calling initData again. The callbacks read those fields
 * to decide whether to clear the list, append to it or roll the page back. The row list is given
 * to the adapter at setup and is changed in place, with notifyDataSetChanged after each append.
 */
package com.bralario.aihealth.activity.doctor;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.InterviewAppointmentAdapter;
import com.bralario.aihealth.javabean.InterviewAppointmentBean;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.doctorfirst.InterviewAppointmentPresenter;
import com.bralario.aihealth.presenter.doctorfirst.InterviewAppointmentPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.doctorfirst.InterviewAppointmentView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewAppointmentActivity extends BaseActivity implements
        View.OnClickListener,PullAndRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,InterviewAppointmentView{
    private ImageView back_btn;
    private TextView top_title;
    private PullAndRefreshLayout InterViewAppointment_prl;
    private PullableListView InterViewAppointment_lv;
    private InterviewAppointmentAdapter adapter;
    private InterviewAppointmentPresenter presenter;
    private int doctorId;
    /**
     * Holds the rows of every page fetched so far; a successful refresh clears it first, and a
     * successful load-more appends to it.
     */
    private ArrayList<InterviewAppointmentBean.AppointResponse> interviewdatas=new ArrayList<>();
    private ToastUtils mToast;
    /**
     * currentPage is the 1-based page asked for by the next request; pageBeforeRefresh keeps the
     * page in effect when a refresh began, so that a failed refresh can return to it.
     */
    private int currentPage=1;
    private int pageBeforeRefresh=1;
    private int pageSize=20;
    /**
     * True from onRefresh until the next callback, which uses it to choose between
     * clear-then-append and restoring the saved page.
     */
    private boolean isRefresh=false;
    private LinearLayout NoData_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_appointment);
        // The id arrives as a string extra; Integer.valueOf throws NumberFormatException when it
        // is absent or not a number, so the screen cannot open without a numeric id.
        doctorId=Integer.valueOf(getIntent().getStringExtra("doctorId"));
        mToast=new ToastUtils(this);
        initView();
        initData();
    }

    private void initData() {
        // A new presenter is built on every call, so each refresh and load-more goes through a
        // fresh instance.
        presenter=new InterviewAppointmentPresenterImpl(this,this);
        JSONObject jsonObject=new JSONObject();
        // The keys are non-null literals and the values are ints, so put does not fail here; the
        // catch only satisfies the checked exception.
        try {
            jsonObject.put("doctorId",doctorId);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("currentPage",currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.GetInterviewAppointment(jsonObject);
    }

    private void initView() {
        back_btn=(ImageView)findViewById(R.id.back_btn);
        top_title=(TextView)findViewById(R.id.top_title);
        InterViewAppointment_prl=(PullAndRefreshLayout)findViewById(R.id.InterViewAppointment_prl);
        InterViewAppointment_lv=(PullableListView)findViewById(R.id.InterViewAppointment_lv);
        back_btn.setOnClickListener(this);
        top_title.setText("面谈预约");
        InterViewAppointment_prl.setOnRefreshListener(this);
        InterViewAppointment_lv.setOnItemClickListener(this);
        adapter=new InterviewAppointmentAdapter(this,interviewdatas);
        InterViewAppointment_lv.setAdapter(adapter);
        NoData_ll=(LinearLayout)findViewById(R.id.NoData_ll);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
        // The pull indicator is closed at once, not when the response arrives.
        InterViewAppointment_prl.refreshFinish(0);
        isRefresh=true;
        // Example: with page 3 loaded, a refresh saves 3 and asks for page 1; if it fails, the
        // failure callback sets currentPage back to 3, so the next load-more asks for page 4.
        pageBeforeRefresh=currentPage;
        currentPage=1;
        initData();
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
        InterViewAppointment_prl.refreshFinish(0);
        // Page advances before the request; a failed load rolls it back, so the next load-more
        // asks for that page again.
        currentPage++;
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onSuccessGetInterviewAppointment(String InterviewAppointment) {
        Log.d("医生端面谈预约", InterviewAppointment);
        Gson gson=new Gson();
        InterviewAppointmentBean interviewAppointmentBean=gson.fromJson(InterviewAppointment,InterviewAppointmentBean.class);
        // A refresh replaces the list: it is cleared once before page 1 is appended, and the flag
        // is dropped so that later pages append.
        if(isRefresh){
            interviewdatas.clear();
            isRefresh=false;
        }
        interviewdatas.addAll(interviewAppointmentBean.getData().getList());
        adapter.notifyDataSetChanged();
        // When the combined list is empty, the pull layout is hidden and the no-data panel takes
        // its place; any rows bring the list back.
        if(interviewdatas.size()==0){
            InterViewAppointment_prl.setVisibility(View.GONE);
            NoData_ll.setVisibility(View.VISIBLE);
        }else{
            InterViewAppointment_prl.setVisibility(View.VISIBLE);
            NoData_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailureGetInterviewAppointment(String InterviewAppointment) {
        Log.d("医生端面谈预约",InterviewAppointment);
        mToast.settext(""+InterviewAppointment);
        // Undoes the change made by onRefresh or onLoadMore; page 1 is never decremented, so the
        // page stays at least 1.
        if(isRefresh){
            isRefresh=false;
            currentPage=pageBeforeRefresh;
        }else if(currentPage>1){
            currentPage--;
        }
    }
}
