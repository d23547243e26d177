/*
 * Shows a doctor's consultation records one page at a time in a pull-to-refresh list, optionally
 * limited to a date range. Every fetch goes through initData, which sends doctorId, familyId, page
 * number and page size, plus both dates once a search has been run. OnSuccessGetLnquiryRecord
 * appends the returned page to datas and refreshes the adapter. The flags isRefresh,
 * isSearch/isFirstSearch and isloadmore are set before a request and decide, in the callbacks,
 * whether datas is cleared first or currentPage is stepped back.
 */
package com.bralario.aihealth.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.adapter.InQuiryRecordAdapter;
import com.bralario.aihealth.customview.TimePopupWindow;
import com.bralario.aihealth.javabean.InquiryRecord;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.lnquiryrecord.LnquiryRecordPresenter;
import com.bralario.aihealth.presenter.lnquiryrecord.LnquiryRecordPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.lnquiryrecord.LnquiryRecordView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryrecordActivity extends BaseActivity implements
	View.OnClickListener, LnquiryRecordView, PullAndRefreshLayout.OnRefreshListener,
	AdapterView.OnItemClickListener {
    private ImageView back_btn;
    private TextView from_tv, to_tv, top_title;
    private Button doctor_search;
    private LinearLayout activity_inquiryrecord;
    private LinearLayout from_ll, to_ll;
    private PullableListView inquiryrecord_lv;
    private PullAndRefreshLayout myfaimly_prl;
    private InQuiryRecordAdapter adapter;
    private TimePopupWindow timeSelect_from;
    /**
     * Set when a date box is tapped, so the shared picker writes its choice into the matching box
     * and date.
     */
    private boolean isFromTime = false;
    /**
     * fromTamp and toTamp are set or declared but never read for paging. isloadmore marks a
     * pending load-more so a failed one can step currentPage back.
     */
    private int fromTamp = 0;
    private int toTamp = 0;
    /**
     * Makes the next successful response replace the list instead of appending to it.
     */
    private boolean isRefresh = false;
    private boolean isloadmore = false;
    /**
     * Makes the first response after a search replace the list, while later pages of the same
     * search are appended.
     */
    private boolean isFirstSearch = true;
    private int currentPage = 1;
    private int pageSize = 20;
    private List<InquiryRecord.VisitResponse> datas = new ArrayList<InquiryRecord.VisitResponse>();
    private String startDate ;
    private String endDate ;
    private LnquiryRecordPresenter presenter;
    private ToastUtils mToast;
    /**
     * Nothing resets this, so once a search has run, every later request (refresh and load-more
     * included) carries the date range.
     */
    private boolean isSearch = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_inquiryrecord);
	mToast = new ToastUtils(this);
	initView();
	initData();
    }

    private void initData() {
	presenter = new LnquiryRecordPresenterImpl(this, this);
	JSONObject object = new JSONObject();
	try {
	    object.put("doctorId", getIntent().getIntExtra("doctorId", 0));
	    // 0 means the Intent has no familyId, and an empty string is sent in its place.
	    if (getIntent().getIntExtra("familyId", 0) == 0) {
		object.put("familyId", "");
	    } else {
		object.put("familyId", getIntent().getIntExtra("familyId", 0));
	    }
	    object.put("currentPage", currentPage);
	    object.put("pageSize", pageSize);
            if (isSearch) {
                object.put("startDate", startDate);
                object.put("endDate", endDate);
            }
	} catch (JSONException e) {
	    e.printStackTrace();
	}
	// 根据医生ID、家庭ID、当前页码、每页记录数（搜索时另加开始、结束时间）分页获取咨询记录
	presenter.GetLnquiryRecord(object);
    }

    private void initView() {
	myfaimly_prl = (PullAndRefreshLayout) this
		.findViewById(R.id.myfaimly_prl);
	myfaimly_prl.setOnRefreshListener(this);
	activity_inquiryrecord = (LinearLayout) this
		.findViewById(R.id.activity_inquiryrecord);
	back_btn = (ImageView) this.findViewById(R.id.back_btn);
	top_title = (TextView) this.findViewById(R.id.top_title);
	back_btn.setOnClickListener(this);
	top_title.setText("咨询记录");
	from_ll = (LinearLayout) this.findViewById(R.id.from_ll);
	to_ll = (LinearLayout) this.findViewById(R.id.to_ll);
	to_tv = (TextView) this.findViewById(R.id.to_tv);
	from_tv = (TextView) this.findViewById(R.id.from_tv);
	from_ll.setOnClickListener(this);
	to_ll.setOnClickListener(this);
	doctor_search = (Button) this.findViewById(R.id.doctor_search);
	doctor_search.setOnClickListener(this);
	inquiryrecord_lv = (PullableListView) this
		.findViewById(R.id.inquiryrecord_lv);
	inquiryrecord_lv.setOnItemClickListener(this);
	adapter = new InQuiryRecordAdapter(this, datas, getIntent()
		.getStringExtra("doctorName"));
	inquiryrecord_lv.setAdapter(adapter);

	// 获取当前时间
	Date date = new Date();
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	// Both ends of the range default to today in yyyy-MM-dd form, matching what the date boxes
	// show.
	startDate = format.format(date);
	endDate = format.format(date);

	from_tv.setText("" + format.format(date));
	to_tv.setText("" + format.format(date));

	// One picker serves both date boxes; isFromTime picks where the chosen date goes.
	timeSelect_from = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, 1);
	// 时间选择后回调
	timeSelect_from.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
	    @Override
	    public void onTimeSelect(Date date) {
            if (isFromTime) {// 从哪个框弹出来的时间就放到哪
                from_tv.setText("" + new SimpleDateFormat("yyyy-MM-dd")
                        .format(date));
                startDate = "" + new SimpleDateFormat("yyyy-MM-dd").format(date);
            } else {
                to_tv.setText("" + new SimpleDateFormat("yyyy-MM-dd")
                        .format(date));
                endDate = "" + new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
	    }

	    @Override
	    public void onTimeValidLongTime() {
	    }

	    @Override
	    public void onTimeCancel() {
	    }
	});

    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Request code 1000 reloads the current page and clears the list first, because isRefresh is
	// set.
	if (requestCode == 1000) {
	    isRefresh = true;
	    initData();
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back_btn:
	    InquiryrecordActivity.this.finish();
	    break;
	case R.id.from_ll:
	    // 弹出时间选择框
	    timeSelect_from.showAtLocation(activity_inquiryrecord, Gravity.BOTTOM,
		    0, 0);
	    isFromTime = true;
	    break;
	case R.id.to_ll:
	    timeSelect_from.showAtLocation(activity_inquiryrecord, Gravity.BOTTOM,
		    0, 0);
	    isFromTime = false;
	    break;
	case R.id.doctor_search:
            // A search starts again at page 1, and its first reply replaces the list.
            isSearch = true;
            isFirstSearch = true;
            currentPage = 1;
	    initData();

	    break;
	default:
	    break;
	}
    }

    @Override
    public void OnSuccessGetLnquiryRecord(String response) {
	Log.e("GetLnquiryRecord", response);
	Gson gson = new Gson();
	InquiryRecord re = gson.fromJson(response, InquiryRecord.class);
	if (isRefresh) {
	    datas.clear();
	    isRefresh = false;
	}
	if (isSearch&&isFirstSearch) {
	    datas.clear();
	    isFirstSearch = false;
	}
	isloadmore = false;
	// Appends the page to datas, which is the list the adapter was built with, so notifying the
	// adapter is enough to show it.
	datas.addAll(re.getData().getList());
	adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFailureGetLnquiryRecord(String errMsg) {
	// Only a failed load-more steps currentPage back, so the next pull asks for the same page
	// again.
	if (isloadmore) {
	    currentPage = currentPage - 1;
	    isloadmore = false;
	}
	mToast.settext("数据获取失败，请检查您的网络");
    }

    @Override
    public void onRefresh(PullAndRefreshLayout pullToRefreshLayout) {
	// The pull indicator is closed at once, before the request answers.
	myfaimly_prl.refreshFinish(0);
	isRefresh = true;
	currentPage = 1;
	initData();
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout pullToRefreshLayout) {
	myfaimly_prl.refreshFinish(0);
	// Counts as a load-more only when no refresh is still pending.
	isloadmore = !isRefresh;
	// Moves to the next page even if the last page came back empty, so repeated pulls keep asking
	// for higher pages. While an earlier refresh has not succeeded, the same page is asked again.
	if (isloadmore) {
	    currentPage = currentPage + 1;
	}
	initData();
    }

    /**
     * Tapping a record does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
    }
}
