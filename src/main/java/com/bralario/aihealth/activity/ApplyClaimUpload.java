/*
 * Runs a claim-application screen where the user picks photos and uploads them: two sides of a
 * policyholder or insured person's document for type "1" or "2", or birth-certificate images in a
 * grid for type "3". The intent extras type, clicktype and isSuccess decide which layout section
 * is shown and whether previously uploaded images are shown read-only. Tapping an image slot first
 * sets clickType and then opens PhotoPicker or PhotoPreview; onActivityResult uses clickType and
 * clicktype to store the returned paths in dataSelect, data_z, data_f or bd_data_cs. The upload
 * button copies the chosen paths into data and hands them to UpLoadUtils. mHandler then receives
 * the outcome, and on success the screen returns result code 3 with the uploaded data and
 * finishes.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyClaimDetailUploadAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 申请理赔信息填写界面
 */
public class ApplyClaimUpload extends BaseActivity implements View.OnClickListener {

	/**
	 * Bound to the view with id back_btn; tapping it finishes the screen without setting a result.
	 */
	private ImageView back_shenqing;
	private TextView top_title;
	private static final String TAG = "Test ApplyClaimUpload";


	/**
	 * Front-side path list used when clicktype is not "0"; the picker fills it with at most one
	 * path, and when isSuccess it is seeded from element 0 of the passed-in bd_data list.
	 */
	private ArrayList<String> data_z = new ArrayList<String>(); // 正面
	/**
	 * Back-side counterpart of data_z; when isSuccess it is seeded from element 1 of the passed-in
	 * bd_data list.
	 */
	private ArrayList<String> data_f = new ArrayList<String>(); // 反面
	/**
	 * 待上传的图片路径
	 */
	private ArrayList<String> data = new ArrayList<String>();
	/**
	 * 上传后返回的数据
	 */
	private ArrayList<String> returnData = new ArrayList<String>();
	/**
	 * 判别选择的类型，取决于点击的是投保人正面还是反面
	 */
	private int clickType = 0;
	/**
	 * 图片选择方式，0 为新添加（一次选择两张），1 为分别选择正反面
	 */
	private String clicktype = "";
	/**
	 * 用户选择的性质，0 是被保人本人 1是被保人户主
	 */
	private int clickstate = 0;
	/**
	 * 页面关键词，规定服务器要填写的资料 DATA包含上传信息 1表示用户信息 2表示保人信息 3表示出生证明 后期若有添加更改需添加type类型
	 */
	private String type;
	/**
	 * 网络请求返回状态值
	 */
	private Handler mHandler = new Handler() {
		// Created with the no-argument Handler constructor during construction of the activity, so
		// messages are handled on the thread that built the activity.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Success path: dismisses the progress dialog, then replaces returnData with
				// upload.getReturnDatas(), so repeated uploads never accumulate old entries.
				case 13:
				dialog_progress.dismissDialog();
				if (returnData.size() != 0) {
					returnData.clear();
				}
				Log.d(TAG, "上传成功" + upload.getReturnDatas().size());
				returnData.addAll(upload.getReturnDatas());
				Log.d(TAG, "" + returnData.size());
				// Builds the result intent: "data" holds the upload results and "bd_data" holds
				// the local paths that were sent. type "1" maps to data_type "13", "2" to "14"
				// plus selector_type, and "3" to "15"; any other type adds no data_type.
				Intent data = new Intent();
				data.putStringArrayListExtra("data", returnData);
				data.putStringArrayListExtra("bd_data", ApplyClaimUpload.this.data);
				if (type.equals("1")) {
					data.putExtra("data_type","13");
				} else if (type.equals("2")) {
					data.putExtra("data_type", "14");
					data.putExtra("selector_type", clickstate);
				}else if(type.equals("3")){
					data.putExtra("data_type","15");
				}

				// The caller receives result code 3 together with the extras built above; finish()
				// closes the screen straight away.
				setResult(3, data);
				finish();
 break;
				// Builds the same result intent as case 13, including the data_type mapping and
				// selector_type for type "2".
				case 14:
					dialog_progress.dismissDialog();
					if (returnData.size() != 0) {
						returnData.clear();
					}
					Log.d(TAG, "上传成功" + upload.getReturnDatas().size());
					returnData.addAll(upload.getReturnDatas());
					Intent data_f = new Intent();
					data_f.putStringArrayListExtra("data", returnData);
					data_f.putStringArrayListExtra("bd_data", ApplyClaimUpload.this.data);
					if (type.equals("1")) {
						data_f.putExtra("data_type", "13");
					} else if (type.equals("2")) {
						data_f.putExtra("data_type", "14");
						data_f.putExtra("selector_type", clickstate);
					}else if(type.equals("3")){
						data_f.putExtra("data_type", "15");
					}
					setResult(3, data_f);
					finish();

					break;
			// Failure path: only dismisses the dialog and shows a toast, leaving every selection
			// in place so the upload button can be pressed again.
			case 18:
				dialog_progress.dismissDialog();
				mtoast.settext("上传图片失败，请重新点击上传！");
				break;
			}
		}
	};
	/**
	 * 获取外界图片加载工具
	 */
	private ImageLoader imageloader;
	/**
	 * 设置加载图片的显示形式
	 */
	private DisplayImageOptions options;
	private Dialog_progress dialog_progress;
	private ToastUtils mtoast;
	/**
	 * 上传工具（腾讯云）
	 */
	private UpLoadUtils upload;

	/**
	 * The order here matters: type, isSuccess and clicktype must be read, and the bd_data lists
	 * filled, before initView, because initView branches on them and indexes bd_data_z and
	 * bd_data_f directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shen_qing__upload);
		imageloader = MyApplication.getImageLoader();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		dialog_progress = new Dialog_progress(this);
		mtoast=new ToastUtils(this);
		// type must be present, because equals is called on it here and again in initView, onClick
		// and mHandler.
		type = getIntent().getStringExtra("type");
		isSuccess=getIntent().getBooleanExtra("isSuccess", false);
		clicktype = getIntent().getStringExtra("clicktype");
		// When isSuccess is true, the "bd_data" extra must be supplied for the given type; for
		// types "1" and "2" it must hold at least two paths (front, then back).
		if (isSuccess) {
			if(type.equals("1")) {
				bd_data_z.addAll(getIntent().getStringArrayListExtra("bd_data"));
			}else if(type.equals("2")){
				selector_type=getIntent().getIntExtra("selector_type",0);
				bd_data_f.addAll(getIntent().getStringArrayListExtra("bd_data"));
			}else if(type.equals("3")){
				bd_data_cs.addAll(getIntent().getStringArrayListExtra("bd_data"));
			}
		}
		// Built with mHandler, so upload outcomes arrive in handleMessage above.
		upload = new UpLoadUtils(this, mHandler, 0);
		initView();
	}

	/**
	 * 投保人保单图片路径数据
	 */
	private ArrayList<String> bd_data_z = new ArrayList<>();
	/**
	 * Holds previously uploaded insured-person images: index 0 is the front or first page and
	 * index 1 the back or personal page.
	 */
	private ArrayList<String> bd_data_f = new ArrayList<>();
	/**
	 * Backs the birth-certificate grid directly: the adapter is given this same list, so changes
	 * to it appear after notifyDataSetChanged.
	 */
	private ArrayList<String> bd_data_cs = new ArrayList<>();

	/**
	 * Only refreshes the grid from bd_data_cs.
	 */
	private void initData() {
		adapter.notifyDataSetChanged();
	}

	private RadioButton beibaoren_h;
	private RadioButton beibaoren_z;
	/**
	 * 上传选择的布局与点击recycleview区域
	 */
	private LinearLayout beibaoren_msg,chushengzhengming_ll,shenqing_upload_ll;
	private TextView beibaoren_tishi,jieshao_01,jieshao_02,chushengzhengming_tishi;
	private TextView toubaoren_msg;
	/** 功能按钮 */
	private Button trueUpload;
	private ImageView toubaoren_zhengmian, toubaoren_fanmian;
	private RecyclerView chushengzhengming_rl;
	private MyClaimDetailUploadAdapter adapter;
	/**
	 * Binds every view and listener, then shows only the section that matches type, filling the
	 * image slots from the seeded lists when isSuccess.
	 */
	private void initView() {
		chushengzhengming_ll=(LinearLayout)findViewById(R.id.chushengzhengming_ll);
		chushengzhengming_tishi=(TextView)findViewById(R.id.chushengzhengming_tishi);
		adapter=new MyClaimDetailUploadAdapter(this,bd_data_cs,imageloader,options);
		shenqing_upload_ll=(LinearLayout)findViewById(R.id.shenqing_upload_ll);
		chushengzhengming_rl=(RecyclerView)findViewById(R.id.chushengzhengming_rl);
		chushengzhengming_rl.setLayoutManager(new GridLayoutManager(this, 3));
		chushengzhengming_rl.setAdapter(adapter);
		// Passes a maximum of 1 to the adapter, which matches the picker's single-photo limit
		// below.
		adapter.setMax(1);
	    // Setting clickType to 2 before launching routes the picker result into bd_data_cs. View
	    // type 1 is treated as the add slot and opens the picker seeded with the current
	    // selection; any other item opens a preview, with the delete button hidden when isSuccess.
	    chushengzhengming_rl.addOnItemTouchListener(new RecyclerItemClickListener(ApplyClaimUpload.this, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				clickType=2;
				if(adapter.getItemViewType(position)==1){
					PhotoPicker.builder()
							.setPhotoCount(1)
							.setShowCamera(true)
							.setSelected(bd_data_cs)
							.start(ApplyClaimUpload.this);
				}else {
					if(isSuccess){
						PhotoPreview.builder()
								.setPhotos(bd_data_cs)
								.setCurrentItem(position)
								.setShowDeleteButton(false)
								.start(ApplyClaimUpload.this);
					}else {
						PhotoPreview.builder()
								.setPhotos(bd_data_cs)
								.setCurrentItem(position)
								.start(ApplyClaimUpload.this);
					}
				}
			}
		}));
 				/**
		 * 按钮初始化
 		 */
 		beibaoren_tishi=(TextView)findViewById(R.id.beibaoren_tishi);
		//上传
		trueUpload=(Button)findViewById(R.id.trueUpload);
		trueUpload.setOnClickListener(this);
		//被保人情况选择区域
		beibaoren_msg=(LinearLayout)findViewById(R.id.beibaoren_msg);
		beibaoren_h=(RadioButton)findViewById(R.id.beibaoren_h);
		beibaoren_h.setOnClickListener(this);
		beibaoren_z=(RadioButton)findViewById(R.id.beibaoren_z);
		beibaoren_z.setOnClickListener(this);

		jieshao_01=(TextView)findViewById(R.id.jieshao_01);
		jieshao_02=(TextView)findViewById(R.id.jieshao_02);
		//投保人信息填写按键
		toubaoren_msg=(TextView)findViewById(R.id.toubaoren_msg);



		back_shenqing=(ImageView)findViewById(R.id.back_btn);
		back_shenqing.setOnClickListener(this);
		top_title=(TextView)findViewById(R.id.top_title);
		top_title.setText("申请理赔");
		toubaoren_zhengmian=(ImageView)findViewById(R.id.toubaoren_zhengmian);
		toubaoren_zhengmian.setOnClickListener(this);
		toubaoren_fanmian=(ImageView)findViewById(R.id.toubaoren_fanmian);
		toubaoren_fanmian.setOnClickListener(this);

		// Type "1" shows the policyholder section; with isSuccess the upload button is hidden and
		// the two stored paths are shown.
		if (type.equals("1")) {
			toubaoren_msg.setVisibility(View.VISIBLE);
			shenqing_upload_ll.setVisibility(View.VISIBLE);
			top_title.setText("投保人信息");
			if (isSuccess) {
				trueUpload.setVisibility(View.GONE);
				data_z.add(bd_data_z.get(0));
				data_f.add(bd_data_z.get(1));
				// A path containing "http" is loaded as a URL with ImageLoader; any other path is
				// treated as a local file and loaded with Glide.
				if (data_z.get(0).contains("http")) {
					imageloader.displayImage(data_z.get(0),toubaoren_zhengmian, options);
				} else {
					Uri imageUri=Uri.fromFile(new File(data_z.get(0)));
					Glide.with(this)//
							.load(imageUri)//
							.centerCrop()//
							.thumbnail(0.1f)//
							.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
							.error(R.drawable.__picker_ic_broken_image_black_48dp)//
							.into(toubaoren_zhengmian);//
				}
				if(data_f.get(0).contains("http")){
					imageloader.displayImage(data_f.get(0), toubaoren_fanmian, options);
				}
				else {
					Uri imageUri=Uri.fromFile(new File(data_f.get(0)));
					Glide.with(this)//
							.load(imageUri)//
							.centerCrop()//
							.thumbnail(0.1f)//
							.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
							.error(R.drawable.__picker_ic_broken_image_black_48dp)//
							.into(toubaoren_fanmian);//
				}
			}
		} else if (type.equals("2")) {
			beibaoren_msg.setVisibility(View.VISIBLE);
			beibaoren_tishi.setVisibility(View.VISIBLE);
			shenqing_upload_ll.setVisibility(View.VISIBLE);
			top_title.setText("被保人信息");
			// Defaults to the insured person themself, matching the initial clickstate of 0.
			beibaoren_z.setChecked(true);
			beibaoren_h.setTextColor(getResources().getColor(R.color.text_color_3));
			if(isSuccess){
				// Restores the stored choice (0 for the person themself, 1 for the household
				// register) and disables both buttons so it cannot be changed.
				if(selector_type==0){
					beibaoren_z.setChecked(true);
					beibaoren_h.setTextColor(getResources().getColor(R.color.text_color_3));
					beibaoren_z.setTextColor(getResources().getColor(R.color.white));
					beibaoren_z.setEnabled(false);
					beibaoren_h.setEnabled(false);
				}else if(selector_type==1){
					beibaoren_h.setChecked(true);
					beibaoren_z.setTextColor(getResources().getColor(R.color.text_color_3));
					beibaoren_h.setTextColor(getResources().getColor(R.color.white));
					beibaoren_tishi.setText("被保人户口本（首页与个人页）");
					jieshao_01.setText("首页");
					jieshao_02.setText("个人页");
					beibaoren_z.setEnabled(false);
					beibaoren_h.setEnabled(false);
				}
				trueUpload.setVisibility(View.GONE);
				data_z.add(bd_data_f.get(0));
				data_f.add(bd_data_f.get(1));
				if (data_z.get(0).contains("http")) {
					imageloader.displayImage(data_z.get(0),toubaoren_zhengmian, options);
				} else {
					Uri imageUri=Uri.fromFile(new File(data_z.get(0)));
					Glide.with(this)//
							.load(imageUri)//
							.centerCrop()//
							.thumbnail(0.1f)//
							.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
							.error(R.drawable.__picker_ic_broken_image_black_48dp)//
							.into(toubaoren_zhengmian);//
				}
				if(data_f.get(0).contains("http")){
					imageloader.displayImage(data_f.get(0), toubaoren_fanmian, options);
				}
				else {
					Uri imageUri=Uri.fromFile(new File(data_f.get(0)));
					Glide.with(this)//
							.load(imageUri)//
							.centerCrop()//
							.thumbnail(0.1f)//
							.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
							.error(R.drawable.__picker_ic_broken_image_black_48dp)//
							.into(toubaoren_fanmian);//
				}
			}
		}else if(type.equals("3")){
			// Type "3" shows only the birth-certificate grid, which the adapter already fills from
			// bd_data_cs.
			chushengzhengming_ll.setVisibility(View.VISIBLE);
			top_title.setText("出生证明");
			if(isSuccess){
				trueUpload.setVisibility(View.GONE);
				chushengzhengming_tishi.setText("已上传出生证明如下：");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:// 返回
			finish();
			break;

		case R.id.beibaoren_h://户主
			// Setting clickstate to 1 makes the upload use code 14 instead of 13.
			clickstate=1;
			beibaoren_h.setChecked(true);
			beibaoren_z.setChecked(false);
			beibaoren_z.setTextColor(getResources().getColor(R.color.text_color_3));
			beibaoren_h.setTextColor(getResources().getColor(R.color.white));
			beibaoren_tishi.setText("被保人户口本（首页与个人页）");
			jieshao_01.setText("首页");
			jieshao_02.setText("个人页");
			break;
		case R.id.beibaoren_z://被保人本人
			clickstate=0;
			beibaoren_h.setChecked(false);
			beibaoren_z.setChecked(true);
			beibaoren_z.setTextColor(getResources().getColor(R.color.white));
			beibaoren_h.setTextColor(getResources().getColor(R.color.text_color_3));
			beibaoren_tishi.setText("被保人身份证（正反面）");
			jieshao_01.setText("正面");
			jieshao_02.setText("反面");
			break;
		// In clicktype "0" mode, one two-photo picker serves both slots: the back slot previews
		// item 1 only once at least two photos exist; otherwise it reopens the picker.
		case R.id.toubaoren_fanmian://投保人填写反面
			clickType = 1;
			if (clicktype.equals("0")) {
				if (dataSelect.size() != 0 && dataSelect.size() >= 2) {
					PhotoPreview.builder()
							.setPhotos(dataSelect)
							.setCurrentItem(1)
							.start(ApplyClaimUpload.this);
				} else {
					PhotoPicker.builder()
							.setPhotoCount(2)
							.setShowCamera(true)
							.setSelected(dataSelect)
							.start(ApplyClaimUpload.this);
				}
			} else {

				// In the other mode each side has its own list: an empty list opens a one-photo
				// picker, and a filled one opens a preview of its single item.
				if (data_f.size()==0) {
					PhotoPicker.builder()
							.setPhotoCount(1)
							.setShowCamera(true)
							.setSelected(data_f)
							.start(ApplyClaimUpload.this);
				} else {
					if(isSuccess){
						PhotoPreview.builder()
								.setPhotos(data_f)
								.setCurrentItem(0)
								.setDownSize(1)
								.start(ApplyClaimUpload.this);
					}else{
						PhotoPreview.builder()
								.setPhotos(data_f)
								.setCurrentItem(0)
								.start(ApplyClaimUpload.this);
					}
				}
			}
			break;
		case R.id.toubaoren_zhengmian://投保人填写正面
			clickType = 0;

			if (clicktype.equals("0")) {
				// The front slot previews item 0 as soon as any photo is selected, whereas the
				// back slot needs two.
				if (dataSelect.size() == 0) {
					PhotoPicker.builder()
							.setPhotoCount(2)
							.setShowCamera(true)
							.setSelected(dataSelect)
							.start(ApplyClaimUpload.this);
				} else {
					PhotoPreview.builder()
							.setPhotos(dataSelect)
							.setCurrentItem(0)
							.start(ApplyClaimUpload.this);
				}
			} else {
				if (data_z.size() == 0) {
					PhotoPicker.builder()
							.setPhotoCount(1)
							.setShowCamera(true)
							.setSelected(data_z)
							.start(ApplyClaimUpload.this);
				} else {
					if(isSuccess){
						PhotoPreview.builder()
								.setPhotos(data_z)
								.setCurrentItem(0)
								.setDownSize(1)
								.start(ApplyClaimUpload.this);
					}else{
						PhotoPreview.builder()
								.setPhotos(data_z)
								.setCurrentItem(0)
								.start(ApplyClaimUpload.this);
					}
				}
			}
			break;
		// In clicktype "0" mode, types "1" and "2" need exactly two selected photos and type "3"
		// needs at least one; data is then replaced by that selection. For other clicktype values
		// this block is skipped and data is uploaded as it stands.
		case R.id.trueUpload:
			if (clicktype.equals("0")) {//新添加
				if(!type.equals("3")) {
					if (dataSelect.size() != 2) {
						mtoast.settext("请继续选择图片");
						return;
					}
					if (data.size() != 0) {
						data.clear();
					}
					data.addAll(dataSelect);
				}else {
					if (bd_data_cs.size() == 0) {
							mtoast.settext("请继续选择图片");
							return;
							}
					if(data.size()!=0){
							data.clear();
							}
					data.addAll(bd_data_cs);
				}
 			}
			// Joins the paths only for logging; for example, ["a.jpg","b.jpg"] logs
			// "a.jpg,b.jpg,".
			String dataHint = "";
			Log.d(TAG, data.size() + "");
			for (int i = 0; i < data.size(); i++) {
				dataHint += data.get(i) + ",";
			}
			Log.d(TAG, dataHint);
			if (dialog_progress != null) {
				dialog_progress.showDialog();
			}
			// Only the household-register button sets clickstate to 1, so types "1" and "3" always
			// upload with code 13.
			if (clickstate == 0) {//表示投保人或者被保人上传个人信息 与投保人上传
				upload.uploadCOSFile(13, data);
			} else if (clickstate == 1) {//被保人户口本上传
				upload.uploadCOSFile(14, data);
			}

			break;
		}
	}


	/**
	 * Adds nothing beyond the superclass behaviour.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * 用于判断是否为此界面传出的图片
	 */
	int RESULT_CAMER = 233;
	/**
	 * onActivityResult handles a result only when its requestCode equals RESULT_CAMER or this
	 * value.
	 */
	int RESULT_PHO = 666;


	/**
	 * 选择的图片路径
	 */
	private ArrayList<String> dataSelect = new ArrayList<String>();
	/**
	 * Read from the intent in onCreate; when true, the screen shows existing uploads and hides the
	 * upload button.
	 */
	private boolean isSuccess=false;
	/**
	 * Read only for type "2" when isSuccess; initView handles the values 0 and 1.
	 */
	private int selector_type;
	/**
	 * Results are ignored unless resultCode is RESULT_OK, so a cancelled picker changes nothing;
	 * an OK result with no intent leaves photos null, which clears the target list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<String> photos = null;
		if (resultCode == RESULT_OK
				&& (requestCode == RESULT_CAMER || requestCode == RESULT_PHO)) {
			if (data != null) {
				photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
			}

			if (clicktype.equals("0")) {
				// One picker result covers both slots. With one photo, the front shows it and the
				// back resets to the placeholder; with two, for example ["p1","p2"], the front
				// shows p1 and the back shows p2; any other count resets both slots.
				if (clickType == 0||clickType==1) {
					dataSelect.clear();
					if (photos!=null) {
						dataSelect.addAll(photos);
					}
					if (dataSelect.size() != 0) {
						if (dataSelect.size() == 1) {
							Uri imageUri=Uri.fromFile(new File(dataSelect.get(0)));
							Glide.with(this)//
									.load(imageUri)//
									.centerCrop()//
									.thumbnail(0.1f)//
									.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
									.error(R.drawable.__picker_ic_broken_image_black_48dp)//
									.into(toubaoren_zhengmian);//
							toubaoren_fanmian.setImageResource(R.drawable.bg_lipeishenqing_seleter);
						} else if (dataSelect.size() == 2) {
							for (int i = 0; i < dataSelect.size(); i++) {
								if (i == 0) {
									Uri imageUri=Uri.fromFile(new File(dataSelect.get(0)));
									Glide.with(this)//
											.load(imageUri)//
											.centerCrop()//
											.thumbnail(0.1f)//
											.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
											.error(R.drawable.__picker_ic_broken_image_black_48dp)//
											.into(toubaoren_zhengmian);//
								} else {
									if (i == 1) {
										Uri imageUri=Uri.fromFile(new File(dataSelect.get(1)));
										Glide.with(this)//
												.load(imageUri)//
												.centerCrop()//
												.thumbnail(0.1f)//
												.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
												.error(R.drawable.__picker_ic_broken_image_black_48dp)//
												.into(toubaoren_fanmian);//
									}
								}
							}
						}else{
							toubaoren_zhengmian.setImageResource(R.drawable.bg_lipeishenqing_seleter);
							toubaoren_fanmian.setImageResource(R.drawable.bg_lipeishenqing_seleter);
						}
					}else {
						toubaoren_zhengmian.setImageResource(R.drawable.bg_lipeishenqing_seleter);
						toubaoren_fanmian.setImageResource(R.drawable.bg_lipeishenqing_seleter);
					}
				}else if(clickType==2){
					bd_data_cs.clear();
					if(photos!=null){
						bd_data_cs.addAll(photos);
					}
					adapter.notifyDataSetChanged();
				}
			} else if (clicktype.equals("1")) {
				if (clickType == 0) {
					data_z.clear();
					if (photos!= null) {
						data_z.addAll(photos);
					}
					if (data_z.size() != 0) {
						if (data_z.get(0).contains("http")) {
							imageloader.displayImage(data_z.get(0),toubaoren_zhengmian, options);
						} else {
							Uri imageUri=Uri.fromFile(new File(data_z.get(0)));
							Glide.with(this)//
									.load(imageUri)//
									.centerCrop()//
									.thumbnail(0.1f)//
									.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
									.error(R.drawable.__picker_ic_broken_image_black_48dp)//
									.into(toubaoren_zhengmian);//
						}
					}else{
						toubaoren_zhengmian.setImageResource(R.drawable.bg_lipeishenqing_seleter);
					}
				} else if (clickType == 1) {
					data_f.clear();
					if (photos!= null) {
						data_f.addAll(photos);
					}
					if (data_f.size() != 0) {
						if(data_f.get(0).contains("http")){
							imageloader.displayImage(data_f.get(0), toubaoren_fanmian, options);
						}
						else {
							Uri imageUri=Uri.fromFile(new File(data_f.get(0)));
							Glide.with(this)//
									.load(imageUri)//
									.centerCrop()//
									.thumbnail(0.1f)//
									.placeholder(R.drawable.__picker_ic_photo_black_48dp)//
									.error(R.drawable.__picker_ic_broken_image_black_48dp)//
									.into(toubaoren_fanmian);//
						}
					}else{
						toubaoren_fanmian.setImageResource(R.drawable.bg_lipeishenqing_seleter);
					}
				}
			}
 		}
	}




}
