/*
 * Shows a paged feed of posts and lets the user refresh, page, delete, like and comment on them.
 * Pages are requested through the card presenter. Results arrive in executeCardList, which either
 * replaces or extends cardArrayList depending on isClear. The inner CardAdapter binds each post
 * row and sends delete, like and comment actions through the result presenter with type codes 30,
 * 31 and 32. executeResult then removes a row locally for a delete, or reloads page 1 for a
 * comment or like. The shared fields currentpage, isClear, currentposition, currentPostId and
 * isAtKefu carry state between the click handlers, the request builders and the callbacks, so they
 * must be set before each request is built.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyPostBitmapAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.javabean.Comment;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.card.CardPresenter;
import com.bralario.aihealth.presenter.card.CardPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.CommonUtils;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.card.CardView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives list callbacks as a CardView and action callbacks as a ResultView. It also handles
 * clicks on the title bar buttons and pull-down or pull-up gestures from the refresh layout.
 */
public class AbleCircleTipActivity extends BaseActivity implements CardView,ResultView,View.OnClickListener,
		PullAndRefreshLayout.OnRefreshListener{
	private PullableListView aible_listview;
	private ImageView back_btn;
	private TextView top_title,top_right;
	private SharedPreferences sp;
	private PullAndRefreshLayout refreshLayout;
	private RelativeLayout bodyLayout;
	private LinearLayout nohave_data_layout;
	private CardPresenter presenter;
	/**
	 * Backing list shared by reference with CardAdapter. Callbacks change it in place and then
	 * call notifyDataSetChanged, so it must never be replaced with a new list.
	 */
	private ArrayList<Card> cardArrayList = new ArrayList<Card>();
	private CardAdapter adapter;
	/**
	 * One-based page index sent as currentPage. Load-more increments it before the request, and an
	 * empty or failed load-more page decrements it again.
	 */
	private int currentpage = 1;
	private int pagesize = 10;
	/**
	 * True means the next list result replaces cardArrayList and finishes the pull-down refresh;
	 * false means it is appended and finishes load-more. Every request path sets this before
	 * calling the presenter.
	 */
	private boolean isClear = true;
	private ImageLoader imageloader;
	private DisplayImageOptions options;
	private PopupWindow popupWindow;
	private Button floatButton;
	private View headerView;
	//爱报评论布局
	private RelativeLayout comment_layout;
	private LinearLayoutManager layoutManager;
	private EditText comment_edit;
	private ResultPresenter resultPresenter;
	private Button send_comment_btn;
	/**
	 * Post id the open comment box belongs to, set when a row's comment icon is tapped and read by
	 * configContentParams when sending.
	 */
	private int currentPostId;
	private TextView atkefu_tv;
	private Handler myHandler = null;
	/**
	 * Holds "Y" or "N" as a string, not a boolean, because it is sent as-is in the comment
	 * request's isAtKefu field.
	 */
	private String isAtKefu = "N";
	private int editTextBodyHeight;
	private int x;
	private int y;
	private int screenHeight;
	private TextView user_count_tv;
	private int currentKeyboardH;
	private CircularImage customer_head_avtar,customer_header_iv1,customer_header_iv2,customer_header_iv3;
	/**
	 * Row index of the last delete, like or comment tap. A delete result removes this index, and a
	 * full reload scrolls back to it.
	 */
	private int currentposition;
	private LinearLayout cutomer_avatar_layout1,cutomer_avatar_layout2,cutomer_avatar_layout3;
	//消息PopupWindow
	private TextView unreadButton;
	private PopupWindow msgPopupWindow;
	private RelativeLayout customer_avatar_layout;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		imageloader = MyApplication.getImageLoader();
		// Image options for avatars: a default head shows while loading, results are cached in
		// memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.man_userhead)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		presenter = new CardPresenterImpl(this,this);
		resultPresenter = new ResultPresenterImpl(this);
		layoutManager = new LinearLayoutManager(this);
		myHandler = new Handler();
		setContentView(R.layout.aible_circle_list);
		initView();
	}
	/**
	 * Looks up the views, wires the comment box and the floating popup, installs the adapter and
	 * starts the first page request. onCreate calls it only after setContentView, because the
	 * lookups need the inflated layout.
	 */
	private void initView() {
		top_title  = (TextView) this.findViewById(R.id.top_title);
		top_right = (TextView) findViewById(R.id.top_right);
		back_btn = (ImageView) this.findViewById(R.id.back_btn);
		refreshLayout = (PullAndRefreshLayout)findViewById(R.id.refresh_view);
		aible_listview = (PullableListView) this.findViewById(R.id.ibaby_listView);
		aible_listview.canPullDown();
		top_title.setText(getResources().getString(R.string.iBabyCircle));
		top_right.setText("我的求助");
		top_right.setTextColor(getResources().getColor(R.color.main_color));
		headerView = LayoutInflater.from(this).inflate(R.layout.aibao_headview_layout,null);
		customer_head_avtar = (CircularImage) headerView.findViewById(R.id.avtar_iv);
		customer_header_iv1 = (CircularImage) headerView.findViewById(R.id.customer_avatar_iv1);
		customer_header_iv2 = (CircularImage) headerView.findViewById(R.id.customer_avatar_iv2);
		customer_header_iv3 = (CircularImage) headerView.findViewById(R.id.customer_avatar_iv3);
		cutomer_avatar_layout1 = (LinearLayout) headerView.findViewById(R.id.cutomer_avatar_layout1);
		cutomer_avatar_layout2 = (LinearLayout) headerView.findViewById(R.id.cutomer_avatar_layout2);
		cutomer_avatar_layout3 = (LinearLayout) headerView.findViewById(R.id.cutomer_avatar_layout3);
		user_count_tv = (TextView) headerView.findViewById(R.id.user_count_tv);
		//集成下拉刷新加载更多控件
		//爱报圈下拉刷新加载更多
		refreshLayout = (PullAndRefreshLayout) findViewById(R.id.refresh_view);
		bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
		nohave_data_layout = (LinearLayout) findViewById(R.id.nohave_data_layout);
		refreshLayout.setOnRefreshListener(this);
		user_count_tv = (TextView) headerView.findViewById(R.id.user_count_tv);
		customer_avatar_layout = (RelativeLayout) headerView.findViewById(R.id.customer_avatar_layout);
		//设置监听
		back_btn.setOnClickListener(this);
		top_right.setOnClickListener(this);
		//评论框布局
		comment_layout = (RelativeLayout) findViewById(R.id.comment_layout);
		comment_edit = (EditText) findViewById(R.id.comment_edit);
		atkefu_tv = (TextView) findViewById(R.id.at_kefu_tv);
		send_comment_btn = (Button) findViewById(R.id.send_comment_btn);
		// Toggles the "@客服" tag. Turning it on adds the tag at the front of the text once and
		// moves the cursor to the end; turning it off removes every occurrence of the tag from the
		// text.
		atkefu_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAtKefu.equals("N")) {
					isAtKefu = "Y";
					String comment_content = comment_edit.getText().toString();
					if (!comment_edit.getText().toString().startsWith("@客服")) {
						comment_edit.setText("@客服"+comment_content);
						comment_edit.setSelection(comment_edit.getText().length());
					}
				} else if (isAtKefu.equals("Y")) {
					isAtKefu = "N";
					String comment_content = comment_edit.getText().toString();
					comment_content = comment_content.replace("@客服", "");
					comment_edit.setText(comment_content);
				}
			}
		});
		send_comment_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejects a blank comment and a comment made only of the tag, each with its own
				// toast, so no request is sent for them.
				if (comment_edit.getText().toString().equals("")) {
					Toast.makeText(AbleCircleTipActivity.this,"请输入要评论的内容",Toast.LENGTH_SHORT).show();
				} else if (comment_edit.getText().toString().equals("@客服")) {
					Toast.makeText(AbleCircleTipActivity.this,"请输入要@客服的内容",Toast.LENGTH_SHORT).show();
				} else {
					// Hides the box and keyboard before sending. If the user erased the tag by
					// hand, the flag is dropped so the request does not claim it.
					updateEditTextBodyVisible(View.GONE, -1);
					if (!comment_edit.getText().toString().startsWith("@客服")) {
						isAtKefu = "N";
					}
					// Type 31 marks this as a comment, so executeResult reloads page 1 when it
					// succeeds. The parameters read the edit text, so they must be built before
					// the field is cleared on the next line.
					resultPresenter.getResult(31, UrlConfig.AIServiceUrl_able+"post/comment", configContentParams());
					comment_edit.setText("");
				}
			}
		});
		//初始化PopupWindow
		View popupView = LayoutInflater.from(this).inflate(R.layout.bigcar_popwindow_layout, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background drawable so the popup shows only its own button.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		floatButton = (Button) popupView.findViewById(R.id.floatButton);
		floatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AbleCircleTipActivity.this, HealthBigKaActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		adapter = new CardAdapter(this, cardArrayList);
		// Issues the first request with the initial page 1 and isClear true, so the first result
		// replaces the empty list.
		queryHelpHeaderData();
		// The comment box starts hidden and the keyboard closed.
		updateEditTextBodyVisible(View.GONE, -1);
		adapter = new CardAdapter(this,cardArrayList);
		aible_listview.setAdapter(adapter);
		aible_listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// While the comment box is open, any touch on the list closes it and is consumed.
				// That first touch therefore neither scrolls the list nor taps a row.
				if (comment_layout.getVisibility() == View.VISIBLE) {
					updateEditTextBodyVisible(View.GONE, -1);
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Reattaches the adapter and requests the page currently set in currentpage. Callers set
	 * currentpage to 1 and isClear to true first, so the list is rebuilt from the top.
	 */
	private void queryHelpHeaderData() {
		aible_listview.setAdapter(adapter);
		presenter.getIbabyCardList(configListParams());
	}
	private JSONObject configParams()
	{
		JSONObject object = new JSONObject();
		try {
			object.put("giantCustomerId",sp.getString("userId", ""));
			object.put("maxUser",3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	/**
	 * Page request body, for example customerId from preferences, currentPage 1 and pageSize 10 on
	 * a refresh. An empty string is sent when no userId is stored.
	 */
	private JSONObject configListParams()
	{
		JSONObject object = new JSONObject();
		try {
			object.put("customerId",sp.getString("userId", ""));
			object.put("currentPage",currentpage);
			object.put("pageSize",pagesize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	//删除帖子参数
	private JSONObject configDeleteParams(String postId) {
		JSONObject object = new JSONObject();
		try {
			object.put("postId", postId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	//点赞/取消点赞参数
	private JSONObject configLikeParams(String postId,boolean islike) {
		JSONObject object = new JSONObject();
		try {
			object.put("customerId", sp.getString("userId", ""));
			object.put("postId", postId);
			object.put("likeOrUnlike",islike?"N":"Y");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	private JSONObject configContentParams() {
		JSONObject object = new JSONObject();
		try {
			object.put("customerId", sp.getString("userId", ""));
			object.put("postId", currentPostId);
			object.put("commentContent",comment_edit.getText().toString().replace("@客服", "") );
			object.put("isAtKefu",isAtKefu);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
	//Status bar height
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	@Override
	public void executeCard(Card card) {

	}
	// 请求成功后的回调方法
	@Override
	public void executeCardList(List<Card> cardList)
	{
		if(isClear)
		{
			cardArrayList.clear();
			refreshLayout.refreshFinish(0);
			if(null != cardList && cardList.size() > 0)
			{
				cardArrayList.addAll(cardList);
				// After a full reload, this scrolls back to the row last acted on, so a like or
				// comment does not throw the user to the top of the list. On the first load
				// currentposition is 0.
				aible_listview.setSelection(currentposition);
				adapter.notifyDataSetChanged();
				nohave_data_layout.setVisibility(View.GONE);
				bodyLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				nohave_data_layout.setVisibility(View.VISIBLE);
				bodyLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			// When loading more, an empty page keeps the existing rows and takes the page number
			// back. The no-data layout appears only if nothing has been loaded at all.
			refreshLayout.loadmoreFinish(0);
			if(null != cardList && cardList.size() > 0)
			{
				cardArrayList.addAll(cardList);
				adapter.notifyDataSetChanged();
				nohave_data_layout.setVisibility(View.GONE);
				bodyLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				currentpage--;
				if(null == cardArrayList ||cardArrayList.size() <=0)
				{
					nohave_data_layout.setVisibility(View.VISIBLE);
					bodyLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public void onFailureCard(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		if (isClear) {
			refreshLayout.refreshFinish(1);
		} else {
			// A failed load-more takes the page number back, so the next pull-up asks for the same
			// page again. For example, 2 goes to 3 in onLoadMore and returns to 2 here.
			currentpage--;
			refreshLayout.loadmoreFinish(1);
		}
	}

	@Override
	public void showLoadFailMsg(String message) {

	}

	@Override
	public void executeResult(JSONObject jsonObject, int type) {
		switch (type) {
			case 30://删除
				// A delete is applied locally by index rather than by reloading, so
				// currentposition must still point at the deleted row when this result arrives.
				cardArrayList.remove(currentposition);
				adapter.notifyDataSetChanged();
				break;
			case 31://评论
				// After a comment or a like, the list is fetched again from page 1 with clearing on
				// rather than patched locally, so counts and comments come from the server.
				currentpage = 1;
				isClear = true;
				presenter.getIbabyCardList(configListParams());
				break;
			case 32://点赞
				currentpage = 1;
				isClear = true;
				presenter.getIbabyCardList(configListParams());
				break;
		}
	}
	@Override
	public void onLoginFailure(String message) {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.back_btn:			//返回
				finish();
				break;
			case R.id.top_right:
				startActivity(new Intent(this,MyHelpActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the comment box is open, the first Back press closes it instead of leaving the
		// screen. Auto-repeated key events, with a repeat count above 0, fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && null != comment_layout && comment_layout.getVisibility() == View.VISIBLE) {
			updateEditTextBodyVisible(View.GONE, -1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onRefresh(PullAndRefreshLayout pullAndRefreshLayout) {
		isClear = true;
		currentpage = 1;
		queryHelpHeaderData();
	}
	@Override
	public void onLoadMore(PullAndRefreshLayout pullAndRefreshLayout) {
		isClear = false;
		currentpage ++;
		presenter.getIbabyCardList(configListParams());
	}
	// 帖子列表适配器
	class CardAdapter extends BaseAdapter {
		private Context mContext;
		private List<Card> datalist;

		/**
		 * Keeps the activity's list by reference, so changes made by the callbacks show after
		 * notifyDataSetChanged without passing the list again.
		 */
		public CardAdapter(Context context, List<Card> cardArrayList) {
			mContext = context;
			datalist = cardArrayList;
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
			// Uses the post id as the row id.
			return datalist.get(position).getPostId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Card item = datalist.get(position);
			ViewHolder holder ;
			View view;
			if (convertView == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.aible_circle_list_item, null);
				holder.card_customer_avatar_iv = (CircularImage) view.findViewById(R.id.card_customer_avatar_iv);
				holder.card_customer_name_tv = (TextView) view.findViewById(R.id.card_customer_name_tv);
				holder.customer_flag_iv = (ImageView) view.findViewById(R.id.customer_flag_iv);
				holder.card_content = (TextView) view.findViewById(R.id.card_content);
				holder.postUrl_linearlayout = (LinearLayout) view.findViewById(R.id.postUrl_linearlayout);
				holder.postUrl_recycleView = (RecyclerView) view.findViewById(R.id.postUrl_recycleView);
				holder.original_post_layout = (RelativeLayout) view.findViewById(R.id.original_post_layout);
				holder.originalcard_customer_avatar_iv = (CircularImage) view.findViewById(R.id.originalcard_customer_avatar_iv);
				holder.originalcard_customer_name_tv = (TextView) view.findViewById(R.id.originalcard_customer_name_tv);
				holder.originalcard_content = (TextView) view.findViewById(R.id.originalcard_content);
				holder.originalpostUrl_linearlayout = (LinearLayout) view.findViewById(R.id.originalpostUrl_linearlayout);
				holder.originalpostUrl_recycleView = (RecyclerView) view.findViewById(R.id.originalpostUrl_recycleView);
				holder.post_createtime_tv = (TextView) view.findViewById(R.id.post_createtime_tv);
				holder.delete_post = (TextView) view.findViewById(R.id.delete_post);
				holder.send_comment_iv = (ImageView) view.findViewById(R.id.send_comment_iv);
				holder.thumbs_iv = (ImageView) view.findViewById(R.id.thumbs_iv);
				holder.thumbs_count_tv = (TextView) view.findViewById(R.id.thumbs_count_tv);
				holder.comment_list_layout = (LinearLayout) view.findViewById(R.id.comment_list_layout);

				// Each row gets two picture adapters, one for the post's own pictures and one for
				// the forwarded post's pictures. Their photo paths are replaced on each bind.
				holder.adapter = new MyPostBitmapAdapter(1,mContext,imageloader,options);
				holder.originalAdapter = new MyPostBitmapAdapter(2,mContext,imageloader,options);
				view.setTag(holder);
			}
			else
			{
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
			}
			final ViewHolder finalHolder = holder;
			holder.adapter.setPhotoPaths(datalist.get(position).getPostPictureUrl());
			holder.originalAdapter.setPhotoPaths(datalist.get(position).getOriginalPictureUrl());
			// Tapping anywhere on the row opens the post detail screen with that row's post id.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,AbleDetailsActivity.class);
					intent.putExtra("postId", datalist.get(position).getPostId());
					startActivity(intent);
				}
			});
			// Posts with postType 3 take a bundled icon chosen by customerId. Other posts load the
			// avatar URL, or show the default head when the URL is null or empty.
			if (item.getPostType() == 3) {
				if (item.getCustomerId().equals("axx")) {
					holder.card_customer_avatar_iv.setImageResource(R.drawable.lovecare_icon);
				} else if (item.getCustomerId().equals("qms")) {
					holder.card_customer_avatar_iv.setImageResource(R.drawable.groupsecret_icon);
				} else if (item.getCustomerId().equals("zfxjl")) {
					holder.card_customer_avatar_iv.setImageResource(R.drawable.payelf_icon);
				} else if (item.getCustomerId().equals("lpxzl")) {
					holder.card_customer_avatar_iv.setImageResource(R.drawable.calimassitant_icon);
				} else if (item.getCustomerId().equals("jkxts")) {
					holder.card_customer_avatar_iv.setImageResource(R.drawable.healthangel_icon);
				}
			} else {
				if (null != item.getAvatar() && !item.getAvatar().equals("")) {
					imageloader.displayImage(item.getAvatar(),holder.card_customer_avatar_iv,options);
				} else {
					holder.card_customer_avatar_iv.setImageResource(R.drawable.man_userhead);
				}
			}
			holder.card_customer_avatar_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Giant customers open the big-customer detail page keyed by customerId.
					// Everyone else opens the personal home page with avatar, id, name and post
					// type.
					if (item.isGiant()) {
						Intent intent = new Intent(mContext,BigkaDetailActivity.class);
						intent.putExtra("customerBigKaId", item.getCustomerId());
						mContext.startActivity(intent);
					} else {
					Intent intent = new Intent(mContext,AbleHomePageActivity.class);
					intent.putExtra("avatar",item.getAvatar() );
					intent.putExtra("customerId", item.getCustomerId());
					intent.putExtra("customerName", item.getCustomerName());
					intent.putExtra("postType", item.getPostType());
					startActivity(intent);}
				}
			});
			holder.card_customer_name_tv.setText(item.getCustomerName());
			// The badge shows the postType 3 icon first and the giant icon second, so a postType 3
			// giant gets the postType 3 badge. Rows with neither hide the badge.
			if (item.getPostType() == 3) {
				holder.customer_flag_iv.setVisibility(View.VISIBLE);
				holder.customer_flag_iv.setBackgroundResource(R.drawable.guanwei_icon);
			} else if (item.isGiant()) {
				holder.customer_flag_iv.setVisibility(View.VISIBLE);
				holder.customer_flag_iv.setBackgroundResource(R.drawable.bigcar_icon);
			} else {
				holder.customer_flag_iv.setVisibility(View.GONE);
			}
			holder.card_content.setText(item.getContent());
			if (null != item.getPostPictureUrl() && item.getPostPictureUrl().size() > 0) {
				holder.postUrl_linearlayout.setVisibility(View.VISIBLE);
				// Pictures are laid out in a grid three columns wide.
				holder.postUrl_recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
				holder.postUrl_recycleView.setAdapter(holder.adapter);
			// The tag marks that a touch listener is already attached. Without this check, every
			// rebind of a recycled row would add another listener and open the preview several
			// times.
			if (holder.postUrl_recycleView.getTag() == null) {
			holder.postUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// Opens the full-screen preview at the tapped picture. The paths are read from
					// the holder's adapter at tap time, so they match the post the row currently
					// shows.
					PhotoPreview.builder()
							.setPhotos(finalHolder.adapter.getPhotoPaths())
							.setCurrentItem(position)
							.setDownSize(finalHolder.adapter.getPhotoPaths().size())
							.setShowDeleteButton(false)
							.start(AbleCircleTipActivity.this);
				}
			}));
			holder.postUrl_recycleView.setTag(Boolean.TRUE);
			}
			} else {
				holder.postUrl_linearlayout.setVisibility(View.GONE);
			}
			//初始化转发的帖子，如果没有，将隐藏
			if (item.getOriginalContent().equals("")) {
				holder.original_post_layout.setVisibility(View.GONE);
			} else {
				holder.original_post_layout.setVisibility(View.VISIBLE);
				//原始客户头像
				if (null == item.getOriginalAvatar() || item.getOriginalAvatar().equals("")) {
					holder.originalcard_customer_avatar_iv.setImageResource(R.drawable.man_userhead);
				} else {
					imageloader.displayImage(item.getOriginalAvatar(), holder.originalcard_customer_avatar_iv, options);
				}
				holder.originalcard_customer_name_tv.setText(item.getOriginalPostInsuredPersonName());
				holder.originalcard_content.setText(item.getOriginalContent());
				if(null != item.getOriginalPictureUrl() && item.getOriginalPictureUrl().size() > 0)
				{
					holder.originalpostUrl_linearlayout.setVisibility(View.VISIBLE);
					holder.originalpostUrl_recycleView.setLayoutManager(new GridLayoutManager(mContext,3));
					holder.originalpostUrl_recycleView.setAdapter(holder.originalAdapter);
					if (holder.originalpostUrl_recycleView.getTag() == null) {
					holder.originalpostUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
								PhotoPreview.builder()
										.setPhotos(finalHolder.originalAdapter.getPhotoPaths())
										.setCurrentItem(position)
										.setDownSize(finalHolder.originalAdapter.getPhotoPaths().size())
										.setShowDeleteButton(false)
										.start(AbleCircleTipActivity.this);
				}
			}));
					holder.originalpostUrl_recycleView.setTag(Boolean.TRUE);
					}
				} else
				{
					holder.originalpostUrl_linearlayout.setVisibility(View.GONE);
				}
			}
			// The creation timestamp is shown as formatted by StringUtil.stampToDateHM.
			holder.post_createtime_tv.setText(StringUtil.stampToDateHM(item.getCreateTime()));
			// The delete link appears only when the post's delete flag is set.
			if (item.isDeleteFlag()) {
				holder.delete_post.setVisibility(View.VISIBLE);
				holder.delete_post.setText("删除");
				holder.delete_post.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Recorded before the dialog opens so that the delete result in
						// executeResult removes this row.
						currentposition = position;

						final VerticalDialog verticalDialogdialog = new VerticalDialog(mContext);
						verticalDialogdialog.setTitle("温馨提醒",Color.BLACK,0);
						verticalDialogdialog.setMessage("您确定要删除这条帖子吗？",0);
						verticalDialogdialog.setPositiveButton("取消",Color.BLACK,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								verticalDialogdialog.dismiss();
							}
						});
						verticalDialogdialog.setNegativeButton("确定",Color.BLACK,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								verticalDialogdialog.dismiss();
								// The confirm button sends the delete with type 30; the cancel
								// button only dismisses the dialog.
								resultPresenter.getResult(30, UrlConfig.AIServiceUrl_able+"post/delete", configDeleteParams(String.valueOf(item.getPostId())));
							}
						});
						verticalDialogdialog.show();

					}
				});

			} else {
				holder.delete_post.setVisibility(View.GONE);
			}
			holder.thumbs_count_tv.setText(String.valueOf(item.getLikeCount()));
			holder.thumbs_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					currentposition = position;
					// Sends the like toggle with type 32. The row is not updated here; the page-1
					// reload that follows the result refreshes both the count and the icon.
					resultPresenter.getResult(32, UrlConfig.AIServiceUrl_able+"post/likeOrUnlike", configLikeParams(String.valueOf(item.getPostId()),item.isLikeFlag()));
				}
			});
			if (item.isLikeFlag()) {
				holder.thumbs_iv.setImageResource(R.drawable.thumbsed_up_icon);
			} else {
				holder.thumbs_iv.setImageResource(R.drawable.thumbs_up_icon);
			}
			holder.send_comment_iv.setImageResource(R.drawable.send_comment_icon);
			holder.send_comment_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the comment box with the keyboard and records which post and row the
					// comment is for. The send handler and the reload that follows both use these
					// values.
					updateEditTextBodyVisible(View.VISIBLE, position);
					currentPostId = item.getPostId();
					currentposition = position;
					// getLocationOnScreen fills the array with the icon's top-left corner; adding
					// its width and height gives the bottom-right corner stored in x and y.
					int[] location = new int[2];
					//获取按钮在屏幕中左上角的坐标
					finalHolder.send_comment_iv.getLocationOnScreen(location);
					//记录按钮右下角的坐标
					x = location[0]+finalHolder.send_comment_iv.getWidth();
					y = location[1]+finalHolder.send_comment_iv.getHeight();
				}
			});
			//评论列表不为空时，将填充评论列表
			if (null != item.getCommentList() && item.getCommentList().size() > 0) {
				holder.comment_list_layout.setVisibility(View.VISIBLE);
				addCommentTextView(item.getCommentList(),holder.comment_list_layout);
			} else {
				holder.comment_list_layout.setVisibility(View.GONE);
			}
			return view;
		}
		/**
		 * Caches one row's views and its two picture adapters. It is stored in the row's tag and
		 * looked up again when the row is recycled.
		 */
		private class ViewHolder {
			CircularImage card_customer_avatar_iv;
			TextView card_customer_name_tv;
			ImageView customer_flag_iv;
			TextView card_content;
			LinearLayout postUrl_linearlayout;
			RecyclerView postUrl_recycleView;
			RelativeLayout original_post_layout;
			CircularImage originalcard_customer_avatar_iv;
			TextView originalcard_customer_name_tv;
			TextView originalcard_content;
			LinearLayout originalpostUrl_linearlayout;
			RecyclerView originalpostUrl_recycleView;
			TextView post_createtime_tv;
			TextView delete_post;
			ImageView send_comment_iv;
			ImageView thumbs_iv;
			TextView thumbs_count_tv;
			LinearLayout comment_list_layout;
			MyPostBitmapAdapter originalAdapter,adapter;

		}
	}
	//更改评论框为显示或者隐藏
	public void updateEditTextBodyVisible(int visibility, int position) {
		// Shows or hides the comment bar. Showing it focuses the edit field and opens the
		// keyboard; hiding it closes the keyboard.
		comment_layout.setVisibility(visibility);
		new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, getResources().getDisplayMetrics()));
		if (visibility == View.VISIBLE) {
			comment_edit.requestFocus();
			CommonUtils.showSoftInput(comment_edit.getContext(), comment_edit);
			// The floating popup is dismissed whenever the comment box opens.
			popupWindow.dismiss();
		} else if (View.GONE == visibility) {
			CommonUtils.hideSoftInput(comment_edit.getContext(), comment_edit);
		}
	}
	/**
	 * Adds one TextView per comment under the parent, in list order. All of them share one layout
	 * params object.
	 */
	private void addCommentTextView(ArrayList<Comment> commentList, ViewGroup parent) {
		parent.removeAllViews();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are 5dp on the left, top and bottom and 0 on the right, each converted to pixels
		// for the screen density; at density 3.0, 5dp becomes 15 pixels.
		layoutParams.setMargins((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.0F,getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.0F,getResources().getDisplayMetrics()),0,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5.0F,getResources().getDisplayMetrics()));
		for (int i = 0; i < commentList.size() ; i++) {
			StringBuffer stringName = new StringBuffer();
			stringName.append(commentList.get(i).getInsuredName());
			// A comment without the tag colors only the name. The name "爱小心" gets the red color
			// and every other name the usual name color.
			if (commentList.get(i).getIsAtKefu().equals("N")) {
				SpannableString msp = new SpannableString(stringName.toString() + ":" + commentList.get(i).getContent());
				if (stringName.toString().equals("爱小心")) {
					msp.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.main_red)),0,stringName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					msp.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.text_color_14)),0,stringName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				TextView commentTv = new TextView(this);
				commentTv.setTextSize(14F);
				commentTv.setTextColor(this.getResources().getColor(R.color.text_color_17));
				commentTv.setLayoutParams(layoutParams);
				commentTv.setText(msp);
				parent.addView(commentTv);
			} else {
				// A tagged comment gets "@客服" added back at the end of its text.
				String commentText = stringName.toString() + ":" + commentList.get(i).getContent() + "@客服";
				SpannableString msp = new SpannableString(commentText);
				ForegroundColorSpan mColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.main_red));
				// Here the name span also covers the colon. For name "Amy" and content "hi", the
				// text "Amy:hi@客服" has length 9, so 0 to 4 colors "Amy:" and 6 to 9 colors the
				// three-character tag red.
				msp.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.text_color_14)),0,stringName.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				msp.setSpan(mColorSpan1,commentText.length() - 3, commentText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				TextView commentTv = new TextView(this);
				commentTv.setTextSize(14F);
				commentTv.setTextColor(this.getResources().getColor(R.color.text_color_17));
				commentTv.setLayoutParams(layoutParams);
				commentTv.setText(msp);
				parent.addView(commentTv);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		currentpage = 1;
		isClear = true;
		queryHelpHeaderData();
	}
}
