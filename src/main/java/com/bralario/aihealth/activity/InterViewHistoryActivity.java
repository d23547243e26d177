/*
 * Shows the signed-in user's face-to-face appointments with a family doctor, one page at a time,
 * and lets the user reschedule or cancel appointments that are still booked. FamilyDoctorPresenter
 * fetches each page using the user id stored in the "config" preferences. executeDoctor receives
 * the page and either replaces or extends interviewList, which the inner adapter draws directly.
 * Refresh, a finished cancellation and a flagged return from the appointment screen all reset
 * currentPage and isClear to the first page with clearing, while load-more moves to the next page
 * and appends. Cancellation goes through ResultPresenter, whose callback reloads the first page.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.FamilyDoctor;
import com.bralario.aihealth.javabean.MyDoctorData;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.doctor.FamilyDoctorPresenter;
import com.bralario.aihealth.presenter.doctor.FamilyDoctorPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.doctor.FamilyDoctorView;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 面谈记录界面
 */
public class InterViewHistoryActivity extends BaseActivity implements FamilyDoctorView, PullAndRefreshLayout.OnRefreshListener, ResultView
{
	private           TextView                        top_title;
	private           ImageView                       back_btn;
	private           SharedPreferences               sp;
	private           FamilyDoctorPresenter           presenter;
	private           PullableListView                interview_list;
	private           PullAndRefreshLayout            refreshLayout;
	/**
	 * Page number sent with each request, starting at 1. onLoadMore increments it and every reload
	 * path resets it to 1.
	 */
	private           int                             currentPage   = 1;
	private           int                             pageSize      = 10;
	/**
	 * Tells executeDoctor whether a response answers a refresh (replace rows, finish the refresh
	 * indicator) or a load-more (append rows, finish the load-more indicator). Callers must set it
	 * before calling loadInterViewList.
	 */
	private           boolean                         isClear       = true;
	private           String                          doctorId      = "0";
	private           InterViewAdapter                adapter;
	/**
	 * The adapter receives this same list instance, so executeDoctor changes it in place and then
	 * calls notifyDataSetChanged instead of assigning a new list.
	 */
	private           List<MyDoctorData.ListBean>     interviewList = new ArrayList<>();
	private           LinearLayout                    emptyView;
	private           Button                          facechat_btn;
	/**
	 * Holds the most recent response. The book and reschedule buttons read its doctor id when
	 * clicked, so they use whichever page arrived last.
	 */
	private           MyDoctorData                    myDoctorData;
	private           VerticalDialog                  dialog;
	private           ResultPresenter                 resultPresenter;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interview_history_layout);
		
		resultPresenter = new ResultPresenterImpl(this);
		top_title = (TextView) findViewById(R.id.top_title);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		top_title.setText("面谈记录");
		emptyView = (LinearLayout) findViewById(R.id.nodata_layout);
		facechat_btn = (Button) findViewById(R.id.facechat_btn);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		doctorId = getIntent().getStringExtra("doctorId");
		
		presenter = new FamilyDoctorPresenterImpl(this);
		refreshLayout = (PullAndRefreshLayout) findViewById(R.id.interview_refresh_layout);
		interview_list = (PullableListView) findViewById(R.id.interview_list);
		
		// The first request goes out with isClear still at its initial true, so its response
		// replaces the list.
		loadInterViewList(currentPage);
		adapter = new InterViewAdapter(this, interviewList);
		interview_list.setAdapter(adapter);
		
		refreshLayout.setOnRefreshListener(this);
		
		back_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	/**
	 * Sends the customer id from the "config" preferences, the requested page and the fixed page
	 * size of 10. The parameter shadows the field of the same name. A JSONException is only
	 * printed, and the request is still sent with whatever fields were added.
	 */
	private void loadInterViewList(int currentPage)
	{
		JSONObject params = new JSONObject();
		try
		{
			params.put("customerId", sp.getString("userId", ""));
			params.put("currentPage", currentPage);
			params.put("pageSize", pageSize);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		presenter.getDoctorDetail(params);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onLoginFailure(String errMsg)
	{
	
	}
	
	@Override
	public void onFailure(String errMsg)
	{
		refreshLayout.refreshFinish(1);
		refreshLayout.loadmoreFinish(1);
		if (!isClear && currentPage > 1) currentPage--;
	}
	
	@Override
	public void showLoadFailMsg(String errRes)
	{
	
	}
	
	@Override
	public void executeDoctor(MyDoctorData data)
	{
		myDoctorData = data;
		// A non-empty page either replaces or extends the rows. For example, a refresh returning
		// 10 items leaves 10 rows, and a following load-more returning 4 leaves 14.
		if ((data.getList() != null) && (data.getList().size() > 0))
		{
			if (isClear)
			{
				emptyView.setVisibility(View.GONE);
				refreshLayout.refreshFinish(0);
				interviewList.clear();
				interviewList.addAll(data.getList());
				adapter.notifyDataSetChanged();
			}
			else
			{
				refreshLayout.loadmoreFinish(0);
				interviewList.addAll(data.getList());
				adapter.notifyDataSetChanged();
			}
		}
		else
		{
			// On an empty refresh the no-data view is shown. On an empty load-more that view stays
			// hidden and the rows already listed remain.
			if (isClear)
			{
				refreshLayout.refreshFinish(0);
				interviewList.clear();
				adapter.notifyDataSetChanged();
				emptyView.setVisibility(View.VISIBLE);
			}
			else
			{
				emptyView.setVisibility(View.GONE);
				refreshLayout.loadmoreFinish(0);
			}
			// The book button gets its listener only here, when a response page is empty. It opens
			// AppointMentActivity with request code 1022 so that onActivityResult can reload the
			// list.
			facechat_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(InterViewHistoryActivity.this, AppointMentActivity.class);
					intent.putExtra("doctorId", myDoctorData.getDoctorId());
					startActivityForResult(intent, 1022);
				}
			});
		}
	}
	
	@Override
	public void executeDoctorList(List<FamilyDoctor> data)
	{
	
	}
	
	@Override
	public void executeResult(JSONObject result, int type)
	{
		// Every ResultPresenter result reloads page 1 from scratch, whatever its type. The only
		// request made from this screen is the cancellation, sent with type 3.
		currentPage = 1;
		isClear = true;
		loadInterViewList(currentPage);
	}
	
	@Override
	public void onRefresh(PullAndRefreshLayout layout)
	{
		currentPage = 1;
		isClear = true;
		loadInterViewList(currentPage);
	}
	
	@Override
	public void onLoadMore(PullAndRefreshLayout layout)
	{
		// The page number advances before it is requested, so the first load-more after the
		// initial page asks for page 2.
		currentPage++;
		isClear = false;
		loadInterViewList(currentPage);
	}
	
	/**
	 * Draws rows straight from the activity's list without copying it, so getCount follows the
	 * changes made by executeDoctor once it is notified. Item ids are simply the row positions.
	 */
	public class InterViewAdapter extends BaseAdapter
	{
		private List<MyDoctorData.ListBean> datalist;
		private Context context;
		
		public InterViewAdapter(Context context, List<MyDoctorData.ListBean> datalist)
		{
			this.context = context;
			this.datalist = datalist;
		}
		
		@Override
		public int getCount()
		{
			return datalist.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return datalist.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View view, ViewGroup viewGroup)
		{
			final MyDoctorData.ListBean item = datalist.get(position);
			ViewHolder viewHolder = null;
			
			// A recycled row keeps its looked-up child views in its tag, so findViewById runs only
			// when a row is first inflated.
			if (view == null)
			{
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.interview_history_item,
						viewGroup, false);
				viewHolder.interview_time_tv = (TextView) view.findViewById(R.id.interview_time_tv);
				viewHolder.interview_status_tv = (TextView) view.findViewById(R.id.interview_status_tv);
				viewHolder.interview_address_tv = (TextView) view.findViewById(R.id.interview_address_tv);
				viewHolder.change_time_btn = (Button) view.findViewById(R.id.change_time_btn);
				viewHolder.cancelbtn = (Button) view.findViewById(R.id.cancelbtn);
				viewHolder.change_time_layout = (RelativeLayout) view.findViewById(R.id.change_time_layout);
				view.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) view.getTag();
			}
			//面谈时间
			viewHolder.interview_time_tv.setText(StringUtil.stampToDateHMS(item.getAppointTime()));
			viewHolder.interview_address_tv.setText(item.getAppointAddress());
			// Status 1 (booked) shows the reschedule and cancel buttons, while 2 (completed) and 3
			// (cancelled) hide them. Any other value matches no case, so a recycled row keeps the
			// status text, colour and button visibility of the item it showed before.
			switch (item.getAppointStatus())
			{
				case 1:
					viewHolder.interview_status_tv.setText("已预约");
					viewHolder.change_time_layout.setVisibility(View.VISIBLE);
					viewHolder.interview_status_tv.setTextColor(getResources().getColor(R.color.text_color_26));
					// The listeners are set again on every bind so they act on the current item,
					// not on the item a recycled row last held.
					viewHolder.change_time_btn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							//改约
							Intent intent = new Intent(InterViewHistoryActivity.this, AppointMentActivity.class);
							intent.putExtra("doctorId", myDoctorData.getDoctorId());
							startActivityForResult(intent, 1022);
						}
					});
					viewHolder.cancelbtn.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The dialog is kept in the activity field. Its positive button,
							// labelled cancel, only closes the dialog. Its negative button,
							// labelled confirm, sends the cancellation.
							dialog = new VerticalDialog(context);
							dialog.setTitle("提示", context.getResources().getColor(R.color.text_color_3)
									, 0);
							dialog.setMessage("确定取消面谈预约吗？", 0);
							dialog.setPositiveButton("取消", context.getResources().getColor(R.color.text_color_3), new
									DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											dialog.dismiss();
										}
									});
							dialog.setNegativeButton("确定", context.getResources().getColor(R.color.text_color_3), new
									DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialogInterface, int which)
										{
											//撤单
											resultPresenter.getResult(3, UrlConfig.AIServiceUrl_ehr +
													"familyDoctor/appoint/cancel", configParams(item.getAppointId()));
											dialog.dismiss();
										}
									});
							dialog.show();
						}
					});
					break;
				case 2:
					viewHolder.interview_status_tv.setText("已完成");
					viewHolder.interview_status_tv.setTextColor(getResources().getColor(R.color.text_color_26));
					viewHolder.change_time_layout.setVisibility(View.GONE);
					break;
				case 3:
					viewHolder.interview_status_tv.setText("已取消");
					viewHolder.interview_status_tv.setTextColor(getResources().getColor(R.color.text_color_26));
					viewHolder.change_time_layout.setVisibility(View.GONE);
					break;
			}
			return view;
		}
		
		public class ViewHolder
		{
			TextView interview_time_tv;
			TextView interview_status_tv;
			TextView interview_address_tv;
			Button change_time_btn;
			Button cancelbtn;
			RelativeLayout change_time_layout;
		}
	}
	
	/**
	 * Builds the request body for a cancellation, which holds only the appointment id. A
	 * JSONException is printed and an empty object is returned.
	 */
	private JSONObject configParams(int appointId)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("appointId", appointId);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the screen started with request code 1022 returns an Intent whose
		// "refresh" extra is true. A back press or a result without that flag leaves the list
		// unchanged.
		if (requestCode == 1022 && data != null && data.hasExtra("refresh") && data.getBooleanExtra("refresh", false))
		{
			currentPage = 1;
			isClear = true;
			loadInterViewList(currentPage);
		}
	}
}
