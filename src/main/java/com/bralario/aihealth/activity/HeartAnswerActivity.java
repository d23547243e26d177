/*
 * Shows one posted question and lets the user answer it with text and up to three photos. initData
 * requests the post through the card presenter, and executeCard fills the header, the long-press
 * copy text and the question images. On submit with no photos the answer goes straight to the
 * result presenter. Otherwise UpLoadUtils uploads the photos and reports through mHandler, whose
 * success branch collects the returned URLs into returnData and then sends the answer. The
 * isSubmit flag switches createParams from the detail request to the answer body, and
 * executeResult closes the screen.
 */
package com.bralario.aihealth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.HeartAnswerAdapter;
import com.bralario.aihealth.adapter.RecyclerImageAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.MyEditText;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.presenter.card.CardPresenter;
import com.bralario.aihealth.presenter.card.CardPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.card.CardView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartAnswerActivity extends BaseActivity implements ResultView, CardView , View.OnClickListener{

	private RecyclerView answer_recycler;
	private MyEditText answer_edit;
	/**
	 * Grid gap in dp; initSet converts it to pixels in a local of the same name, e.g. 10dp is 20px
	 * at density 2.0.
	 */
	private int spacingInPixels = 10;
	private HeartAnswerAdapter answerAdapter;
	private TextView left_text;
	private TextView right_text;
	private int postId;
	private String applicantCustomerId;
	private SharedPreferences sp;
	private ResultPresenter resultPresenter;
	private String answerContent;
	private CardPresenter cardPresenter;
	private CircularImage quest_iamge;
	private TextView quest_name;
	private TextView quest_time;
	private TextView quest_content;
	private RecyclerView quest_recycler;
	private RecyclerImageAdapter questAdapter;
	/**
	 * Local photo paths chosen for the answer; picker and preview results replace its contents.
	 */
	private ArrayList<String> image_list_answer = new ArrayList<>();
	/**
	 * Image URLs of the question, refilled by executeCard and only ever previewed.
	 */
	private ArrayList<String> image_list_quest = new ArrayList<>();
	private UpLoadUtils upload;
	/**
	 * False while the post is loaded, true once an answer is submitted; createParams reads it to
	 * choose which body to build.
	 */
	private boolean isSubmit = false;
	private Dialog_progress dialog_progress;
	public static final int QUEST = 100;
	public static final int ANSWER = 200;
	/**
	 * Records which grid last opened a picker or preview, so onActivityResult copies results back
	 * only when the answer grid was the source.
	 */
	private int picFlag = ANSWER;
	private PopupWindow copyPopupWindow;
	private TextView copyTv;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardPresenter = new CardPresenterImpl(this,this);
		resultPresenter = new ResultPresenterImpl(this);
		setContentView(R.layout.activity_heart_answer);
		// mHandler is a field initializer, so it already exists when it is handed over here.
		upload = new UpLoadUtils(this, mHandler, 0);
		dialog_progress = new Dialog_progress(this);
		initView();
		initData();
		initSet();
		initListener();


	}

	private void initView() {
		left_text = (TextView) findViewById(R.id.left_text);
		right_text = (TextView) findViewById(R.id.right_text);
		answer_edit = (MyEditText) findViewById(R.id.heart_answer_edit);
		answer_recycler = (RecyclerView) findViewById(R.id.heart_answer_photo_recycler);
		quest_iamge = (CircularImage) findViewById(R.id.card_quest_image);
		quest_name = (TextView) findViewById(R.id.card_quest_name);
		quest_time = (TextView) findViewById(R.id.card_quest_time);
		quest_content = (TextView) findViewById(R.id.card_quest_content);
		quest_recycler = (RecyclerView) findViewById(R.id.card_quest_recycler);

		View contentView = LayoutInflater.from(this).inflate(R.layout.copy_dialog,null);
		copyPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		copyPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
		copyTv = (TextView) contentView.findViewById(R.id.copyTv);
	}

	private void initData() {
		Intent intent = getIntent();
		sp = getSharedPreferences("config",MODE_PRIVATE);
		if (intent != null) {
			 // postId is -1 when the extra is absent; applicantCustomerId then stays null.
			 postId = intent.getIntExtra("postId",-1);
			applicantCustomerId = intent.getStringExtra("applicantCustomerId");

		}
		// Runs while isSubmit is still false, so this request carries the applicant's id and
		// postId.
		cardPresenter.getCardDetail(createParams());
	}

	private void initSet() {
		 int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.spacingInPixels, getResources().getDisplayMetrics());

		// Three-column answer grid. An item of view type 1 opens the picker with the current
		// selection preloaded and a cap of three photos; any other item previews the chosen photos
		// from the tapped one.
		answer_recycler.setLayoutManager(new GridLayoutManager(this,3));
		answer_recycler.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
		answerAdapter = new HeartAnswerAdapter(this,image_list_answer);
		answerAdapter.setMax(3);
		answerAdapter.setBackground(3);
		answer_recycler.setAdapter(answerAdapter);
		answer_recycler.addOnItemTouchListener(
				new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						picFlag = ANSWER;
						if (answerAdapter.getItemViewType(position) == 1) {
							PhotoPicker.builder()
									.setPhotoCount(3)
									.setShowCamera(true)
									.setSelected(image_list_answer)
									.start(HeartAnswerActivity.this);
						} else {
							PhotoPreview.builder()
									.setPhotos(image_list_answer)
									.setCurrentItem(position)
									.start(HeartAnswerActivity.this);
						}
					}
				})
		);

		quest_recycler.setLayoutManager(new GridLayoutManager(this,3));
		quest_recycler.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
		questAdapter = new RecyclerImageAdapter(this,image_list_quest);
		quest_recycler.setAdapter(questAdapter);
		// Tapping a question image only previews the question's images with delete hidden; setting
		// picFlag to QUEST keeps that result out of the answer list.
		quest_recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {//点击放大浏览
				picFlag = QUEST;
					PhotoPreview.builder()//图片预览模式 不能删除
							.setPhotos(image_list_quest)
							.setCurrentItem(position)
							.setDownSize(image_list_quest.size())
							.setShowDeleteButton(false)
							.start(HeartAnswerActivity.this);
			}
		}));
	}

	private void initListener(){
		left_text.setOnClickListener(this);
		right_text.setOnClickListener(this);
	}


	/**
	 * Chooses the body from isSubmit. For an answer, customerId is the stored userId (empty string
	 * if none), and pictureUrl joins returnData with commas: ["u1","u2"] gives "u1,u2" and an
	 * empty list gives "". returnData therefore has to be set before this runs with isSubmit true.
	 */
	private JSONObject createParams(){

		JSONObject param = new JSONObject();

		try {
			if(isSubmit){
				param.put("customerId", sp.getString("userId",""));
				param.put("postId",postId);
				param.put("content",answerContent);
				StringBuilder sb = new StringBuilder();
				for(int i = 0; i < returnData.size(); i ++){
					sb.append(returnData.get(i));
					if(i < returnData.size() - 1){
						sb.append(",");
					}
				}
				param.put("pictureUrl",sb.toString());
			}else {
				param.put("customerId",applicantCustomerId);
				param.put("postId",postId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}

	@Override
	public void showLoadFailMsg(String msg) {
		Toast.makeText(HeartAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoginFailure(String msg) {
		Toast.makeText(HeartAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
		MyApplication.relogin(HeartAnswerActivity.this);
	}

	/**
	 * Any result of the answer request closes the screen; the result itself is not read.
	 */
	@Override
	public void executeResult(JSONObject result, int DATA_FLAG) {
		finish();
	}

	@Override
	public void executeCard(Card card) {
		if(card != null){
			// Falls back to a bundled head image when the post has no avatar URL.
			if(card.getAvatar() != null && !TextUtils.isEmpty(card.getAvatar())){
				ImageLoader.getInstance().displayImage(card.getAvatar(),quest_iamge);
			}else {
				quest_iamge.setImageResource(R.drawable.man_userhead);
			}
			quest_name.setText(card.getCustomerName());
			quest_time.setText(StringUtil.stampToDateHM(card.getCreateTime()));
			quest_content.setText(card.getContent());
			// Long-pressing the content shows a copy popup below it and tints the text background
			// until the popup is dismissed, when it turns white again. Tapping the popup's text
			// copies the whole content to the clipboard. Returning false reports the long press as
			// not consumed.
			quest_content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					copyPopupWindow.setFocusable(false);
					copyPopupWindow.setTouchable(true);
					copyPopupWindow.setOutsideTouchable(true);
					copyPopupWindow.showAsDropDown(quest_content);
					quest_content.setBackgroundColor(getResources().getColor(R.color.lipei));
					copyTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							copyPopupWindow.dismiss();
							if(quest_content.getText().toString() !=  null){
								ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
								cmb.setText(quest_content.getText().toString());
							}
						}
					});
					copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							quest_content.setBackgroundColor(getResources().getColor(R.color.white));
						}
					});
					return false;
				}
			});
			// The question images are replaced, not appended, so a repeated card response shows
			// each image once.
			image_list_quest.clear();
			image_list_quest.addAll(card.getPostPictureUrl());
			questAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void executeCardList(List<Card> cardList) {

	}


	@Override
	public void onFailureCard(String msg) {
		Toast.makeText(HeartAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<String> photos = null;
		// A cancelled pick leaves the answer photos as they were; an OK result without extras
		// clears them.
		if (resultCode == Activity.RESULT_OK) {
			// 233: photo picker, 666: photo preview
			if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
				if(picFlag == ANSWER){
					if (data != null) {
						photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
					}
					image_list_answer.clear();
					if(photos != null) image_list_answer.addAll(photos);
					Log.e("aaa", "上传图片的数量" + String.valueOf(image_list_quest.size()));
					answerAdapter.notifyDataSetChanged();
				}
			}
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left_text:
				finish();
				break;
			case R.id.right_text:
				// A blank or whitespace-only answer stops here, before isSubmit is set.
				answerContent = answer_edit.getText().toString().trim();
				if(TextUtils.isEmpty(answerContent)){
					Toast.makeText(HeartAnswerActivity.this,"请输入回答内容",Toast.LENGTH_SHORT).show();
					return;
				}
				isSubmit = true;
				//先上传图片 如果图片数组为0的话 直接到result调用接口  如果数组不为0 进UPload首先上传图片
				if (image_list_answer.size() == 0) {
					// returnData is emptied so an answer without photos sends an empty pictureUrl
					// even after an earlier upload.
					returnData.clear();
					Log.e("BBBB", "腾讯云返回的图片" + String.valueOf(returnData.size()));
					resultPresenter.getResult(26, UrlConfig.AIServiceUrl_able + "post/question/solve", createParams());
				} else {
					sendAnswerPost();
				}
		}
	}

	/**
	 * Created with the activity on the main thread, so its messages are handled on the UI thread
	 * and may touch views. The same instance is handed to UpLoadUtils in onCreate.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				//图片上传失败的回馈
				case 18:
					// On failure isSubmit stays true and the chosen photos are kept, so pressing
					// submit again repeats the whole upload.
					dialog_progress.dismissDialog();
					Toast.makeText(HeartAnswerActivity.this, "上传图片失败，请重新点击上传！", Toast.LENGTH_SHORT).show();
					break;
				//图片上传成功的回馈
				case 19:
					dialog_progress.dismissDialog();
					// The uploaded URLs replace any from an earlier attempt before the answer is
					// sent with them.
					if (returnData.size() != 0) {
						returnData.clear();
					}

					Log.d("BBBBB", "上传成功" + upload.getReturnDatas().size());
					returnData.addAll(upload.getReturnDatas());
					Log.d("BBBBB", "" + returnData.size());
					resultPresenter.getResult(26, UrlConfig.AIServiceUrl_able + "post/question/solve", createParams());
					break;
			}
		}
	};
	/**
	 * Server URLs of the uploaded answer photos, filled in mHandler's success branch and read by
	 * createParams.
	 */
	private ArrayList<String> returnData = new ArrayList<>();

	//实现文件上传
	private void sendAnswerPost() {
		// The comma-joined description is only logged. The progress dialog stays open until
		// mHandler receives 18 or 19; the 19 passed to uploadCOSFile matches the success case
		// there.
		String description;
		description = "";

		Log.d("BBBBB", "" + image_list_answer.size());
		for (int i = 0; i < image_list_answer.size(); i++) {
			description += image_list_answer.get(i) + ",";
		}
		Log.d("BBBBB", description);
		if (dialog_progress != null) {
			dialog_progress.showDialog();
		}
		upload.uploadCOSFile(19, image_list_answer);
	}

	/**
	 * Adds a right-hand gap to every cell; no top, bottom or left offset is set, so rows sit
	 * directly on each other.
	 */
	public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

		private int space;

		public SpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.right = space;

		}
	}
}
