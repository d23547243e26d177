/*
 * Shows the Endore records for the applicant id passed in the launching intent, with a placeholder
 * when there are none. onCreate builds the presenter, the views and the adapter, then asks
 * EndorePresenter for the list using the JSON body from configParams. The presenter answers
 * through the EndoreView callbacks, and executeEndoreData copies the result into endoreList, which
 * EndoreAdapter reads directly because both hold the same list. A login failure sends the user to
 * log in again, and analytics page tracking is paired across onResume and onPause.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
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
import com.bralario.aihealth.javabean.Endore;
import com.bralario.aihealth.presenter.endore.EndorePresenter;
import com.bralario.aihealth.presenter.endore.EndorePresenterImpl;
import com.bralario.aihealth.viewInterface.endore.EndoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EndoreListActivity extends BaseActivity implements EndoreView{
	private ImageView back_btn;
	private TextView top_title;
	private ListView endore_listView;
	private LinearLayout nohave_data_layout;
	private TextView nodata_hint_tv;
	/**
	 * Shared with EndoreAdapter by reference, so it is refilled in place rather than replaced;
	 * assigning a new list here would leave the adapter showing the old one.
	 */
	private List<Endore> endoreList = new ArrayList<Endore>();
	private EndoreAdapter adapter;
	private EndorePresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new EndorePresenterImpl(this);
		setContentView(R.layout.endorelist_layout);
		initView();
		adapter = new EndoreAdapter(EndoreListActivity.this, endoreList);
		// Runs last because the result callback uses the adapter and the views, which must already
		// exist when it arrives.
		presenter.queryEndoreList(configParams());
	}

	private void initView() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		top_title = (TextView) findViewById(R.id.top_title);
		endore_listView = (ListView) findViewById(R.id.endore_listView);
		nohave_data_layout = (LinearLayout) findViewById(R.id.nohave_data_layout);
		nodata_hint_tv = (TextView) findViewById(R.id.nodata_hint_tv);
		top_title.setText("编辑记录");
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Builds the query body from the "applicantId" string extra. If the extra is missing,
	 * getStringExtra gives null, and JSONObject.put with a null value stores no key, so the body
	 * goes out empty.
	 */
	JSONObject configParams(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("endorseApplicantId", getIntent().getStringExtra("applicantId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	@Override
	public void executeEndoreData(List<Endore> list) {
		// A non-empty result replaces the whole list and shows the ListView. An empty one only
		// swaps in the placeholder, leaving endoreList as it was but hidden.
		if(list.size() > 0){
			endoreList.clear();
			endoreList.addAll(list);
			adapter.notifyDataSetChanged();
			// The adapter is attached here rather than in onCreate, so until the first non-empty
			// result arrives the ListView has no adapter at all.
			endore_listView.setAdapter(adapter);
			nohave_data_layout.setVisibility(View.GONE);
			endore_listView.setVisibility(View.VISIBLE);
		}else{
			nohave_data_layout.setVisibility(View.VISIBLE);
			endore_listView.setVisibility(View.GONE);
			nodata_hint_tv.setText("暂无保全记录哦！");
		}
	}
	@Override
	public void onLoginFailure(String message) {
		Toast.makeText(EndoreListActivity.this, message, Toast.LENGTH_SHORT).show();
		MyApplication.relogin(EndoreListActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end both use getLocalClassName as the page name, so each visit is counted
		// as one span for this activity.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(EndoreListActivity.this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(EndoreListActivity.this);
	}

	@Override
	public void onFailure(String errMsg) {
		
	}
	
	/**
	 * Holds no copy of its own: it reads the list it was given, so its row count and content
	 * follow endoreList as executeEndoreData refills it.
	 */
	public class EndoreAdapter extends BaseAdapter {
		private Context mContext;
		private List<Endore> datalist;

		public EndoreAdapter(Context mContext, List<Endore> datalist) {
			this.mContext = mContext;
			this.datalist = datalist;
		}

		public int getCount() {
			return datalist.size();
		}

		public Object getItem(int i) {
			return datalist.get(i);
		}

		public long getItemId(int i) {
			return 0;
		}

		/**
		 * Recycles convertView when one is offered. A new row inflates endore_item and caches its
		 * four TextViews in a ViewHolder stored as the tag. A reused row takes them back from the
		 * tag, so findViewById runs only once per row view.
		 */
		public View getView(int position, View convertView, ViewGroup paramViewGroup) {

			ViewHolder holder = null;
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.endore_item, null);
				holder.policycode_tv = (TextView) convertView.findViewById(R.id.policycode_tv);
				holder.content_type_tv = (TextView) convertView.findViewById(R.id.content_type_tv);
				holder.alter_time_tv = (TextView) convertView.findViewById(R.id.alter_time_tv);
				holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Endore endore = datalist.get(position);
			holder.policycode_tv.setText(endore.getContractCode());
			// The content type label is chosen by the first code that matches, in order:
			// applicationType "1", then "2", then updateType "3". If none match, the label is
			// left empty.
			holder.content_type_tv.setText("");
			if (endore.getApplicationType().equals("1")) {
				holder.content_type_tv.setText("投保人信息");
			}else if (endore.getApplicationType().equals("2")) {
				holder.content_type_tv.setText("被保险人信息");
			}else if (endore.getUpdateType().equals("3")) {
				holder.content_type_tv.setText("手机号");
			}
			holder.alter_time_tv.setText(endore.getCreateTime());
			// Status 0 and unknown codes show no status text.
			holder.status_tv.setText("");
			switch (endore.getStatus()) {
			case 0:
				break;
			case 1:
				holder.status_tv.setText("已申请");
				break;
			case 2:
				holder.status_tv.setText("已审核");
				break;
			case 3:
				holder.status_tv.setText("已拒绝");
				break;
			default:
				break;
			}
			return convertView;
		}

		private class ViewHolder {
			TextView policycode_tv;
			TextView content_type_tv;
			TextView alter_time_tv;
			TextView status_tv;
		}
	}
	
}
