/*
 * Shows an insurance product page from bundled HTML assets in a WebView, with a bottom bar for the
 * price, sharing and starting a purchase. On create it loads the page and pushes the stored user
 * id into the page script, both once the root layout has a size and after each page load. It also
 * asks the result presenter, as action 2, for the child's saved info. That reply seeds the saved
 * ids, then the city/area/school data is fetched and onSuccessGetCASData builds three linked
 * pickers, preselecting entries whose ids match. The buy button either forwards straight to group
 * creation or opens the child-info dialog, whose submit (action 1) leads to the group query
 * screen.
 */
package com.bralario.aihealth.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.BabyInfoDialog;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.AreaData;
import com.bralario.aihealth.javabean.CityData;
import com.bralario.aihealth.javabean.SchoolData;
import com.bralario.aihealth.presenter.cityareaschool.CityAreaSchoolPresenter;
import com.bralario.aihealth.presenter.cityareaschool.CityAreaSchoolPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.CreateData;
import com.bralario.aihealth.viewInterface.cityareaschool.CityAreaSchoolView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情webview
 */
public class PolicyProductDetailActivity extends BaseActivity implements ResultView,CityAreaSchoolView,View.OnClickListener{
	private TextView top_title,money_btn;
	private ImageView back_btn, sharebtn;
	private WebView myWebView;
	/**
	 * Last URL routed through shouldOverrideUrlLoading; it is read only to pick which analytics
	 * event to log.
	 */
	private String currentUrl="";
	private Button toubao_btn,floatButton;
	private UMImage imagelocal;
	/**
	 * "config" preferences; "userId" and "channelUserKey" decide whether buying first needs a
	 * login.
	 */
	SharedPreferences sp;
	private VerticalDialog verticalDialog;
	private BabyInfoDialog babydialog;
	/**
	 * Selection state shared by the pickers, the child-info dialog and the submit request;
	 * changing an upper level clears the levels below it.
	 */
	private List<CityData> citydataList=null;
	private CityData selectCity=null;
	private AreaData selectAreaData=null;
	private SchoolData selectSchool=null;
	private String selectGradeCode="",selectClassCode="";
	private ResultPresenter resultPresenter;
	private String jsondata="";
	OptionsPopupWindow cityareaPopWindow,schoolPopWindow,classPopWindow;
	private CityAreaSchoolPresenter presenter;
	/**
	 * Ids filled from the saved child info (action 2), with schoolId also settable by page script;
	 * onSuccessGetCASData and changeSchoolData compare them against node ids to preselect entries.
	 */
	private String cityId="",areaId="",schoolId="",gradeId="",classId="";
	private Intent dataintent;
	private ShareAction mShareAction;
	private Handler myHandler;
	/**
	 * Picker contents; classArray holds one class list per grade, at the same index as gradeArray.
	 */
	ArrayList<String> schoolArray =new ArrayList<String>();
	ArrayList<String> gradeArray=new ArrayList<String>();
	ArrayList<ArrayList<String>> classArray=new ArrayList<ArrayList<String>>();
	String customerId="";
	/**
	 * Set when the user-dynamics page is opened from script and cleared in onResume, so that page
	 * opens at most once per stay in the foreground.
	 */
	boolean isopen=false;
	@TargetApi(Build.VERSION_CODES.KITKAT) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		babydialog=new BabyInfoDialog(this);
		cityareaPopWindow = new OptionsPopupWindow(this);
		schoolPopWindow = new OptionsPopupWindow(this);
		classPopWindow = new OptionsPopupWindow(this);
		imagelocal=new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.share_bg));
		presenter=new CityAreaSchoolPresenterImpl(this,this);
		resultPresenter=new ResultPresenterImpl(this);
		setContentView(R.layout.baoxian_web);
		myHandler=new Handler();
		dataintent=getIntent();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		customerId=sp.getString("userId", "");
		top_title = (TextView) findViewById(R.id.top_title);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		sharebtn = (ImageView) findViewById(R.id.sharebtn);
		myWebView = (WebView) findViewById(R.id.webview);
		money_btn= (TextView) findViewById(R.id.money_btn);
		toubao_btn = (Button) findViewById(R.id.toubao_btn);
		toubao_btn.setOnClickListener(this);
		// Formats the "price" extra into the price label; String.valueOf turns a missing extra
		// into the text "null".
		String priceString=String.format(getResources().getString(R.string.baoxian_money),String.valueOf(getIntent().getStringExtra("price")));
		money_btn.setText(priceString);
		back_btn.setOnClickListener(this);
		sharebtn.setOnClickListener(this);
		money_btn.setOnClickListener(this);
		// DOM storage is on for the page's localStorage, and LOAD_NO_CACHE makes each load fetch
		// fresh content.
		myWebView.getSettings().setJavaScriptEnabled(true); //支持js
		myWebView.getSettings().setDomStorageEnabled(true);  //使用localstorage 则必须打开
		myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// Exposes JsInterface to page script under the name "native"; only its
		// @JavascriptInterface methods are callable.
		myWebView.addJavascriptInterface(new JsInterface(), "native");
      
		myWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url2) {
				view.loadUrl(url2);
				currentUrl=url2;
				if(currentUrl.indexOf("product")!=-1){
					MobclickAgent.onEvent(PolicyProductDetailActivity.this, "productdes");
				}else if(currentUrl.indexOf("service")!=-1){
					MobclickAgent.onEvent(PolicyProductDetailActivity.this, "serviceensure");
				}else if(currentUrl.indexOf("detail")!=-1){
					MobclickAgent.onEvent(PolicyProductDetailActivity.this, "purchase");
				}
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After every page load the customer id is pasted as is into the script call
				// getTrackWithCustomerId.
				myWebView.loadUrl("javascript:getTrackWithCustomerId("+customerId+")");
			}
		});
		myWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				top_title.setText(title);
			}
		});
		// Entry page comes from the app's assets folder.
		myWebView.loadUrl("file:////android_asset/index/app/index.html");
		// 等根布局完成测量后再把用户id传给页面，否则每5毫秒重试一次
		Runnable mRunnable=new Runnable(){

			@Override
			public void run() {
				View view=findViewById(R.id.rootLayout);
				if(view!=null){
					if(view.getWidth()>0 && view.getHeight()>0){
						  myWebView.loadUrl("javascript:getTrackWithCustomerId("+customerId+")");
						  // Removes any queued copy of this runnable so the loop stops after one
						  // successful push.
						  myHandler.removeCallbacks(this);
					}else{
						myHandler.postDelayed(this, 5);
					}
				}else{
					myHandler.postDelayed(this, 5);
				}
			}
			
		};
		myHandler.post(mRunnable);
		// Share board offers WeChat and WeChat Moments; either choice shares the fixed product URL
		// with the bundled share image, and the outcome is reported by shareListener.
		mShareAction=new ShareAction(this).setDisplayList(
				SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {

					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

						UMWeb web = new UMWeb(UrlConfig.ProductUrl);
						web.setTitle("住院险-传递爱的保险");//标题
						web.setThumb(imagelocal);  //缩略图
						web.setDescription("组团购买");//描述
						new ShareAction(PolicyProductDetailActivity.this).setPlatform(share_media)
								.withMedia(web)
								.setCallback(shareListener)
								.share();
					}
				});
		// Requests the saved child info as action 2; executeResult then loads city data whether or
		// not any info came back.
		JSONObject param=new JSONObject();
		try {
			param.put("customerId", sp.getString("userId", ""));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		resultPresenter.getResult(2, UrlConfig.AIServiceUrl+"customer/kidinfo/get", param);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Lets the user-dynamics page be opened again from script after returning here.
		isopen=false;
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn://返回按钮关闭界面
			// Back button steps through WebView history first and closes the screen only when none
			// is left.
			if(myWebView.canGoBack()){
				myWebView.goBack();
			}else{
				finish();
			}
			break;
		case R.id.sharebtn://分享
			ShareBoardConfig config = new ShareBoardConfig();
			config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
			mShareAction.open(config);
			break;
		case R.id.toubao_btn://马上投保
			MobclickAgent.onEvent(PolicyProductDetailActivity.this, "startinsured");
			// If either login value is missing the user is sent to login and the purchase stops;
			// they must tap again after coming back.
			if(sp.getString("channelUserKey", "").equals("")||sp.getString("userId", "").equals("")){
				startActivity(new Intent(this,LoginActivity.class));
			}else{
				// With "flag" in the launch intent the child info is skipped: product extras go to
				// CreateGroupOneActivity, with the "action" extra (0 when absent) as the request
				// code.
				if(getIntent().hasExtra("flag")){
					Intent intent=new Intent(this,CreateGroupOneActivity.class);
					if(getIntent().hasExtra("jsondata")){
						jsondata=getIntent().getStringExtra("jsondata");
						intent.putExtra("jsondata",jsondata);
					}
					if(getIntent().hasExtra("groupId")){
						intent.putExtra("groupId", getIntent().getStringExtra("groupId"));
					}
					intent.putExtra("productId", getIntent().getStringExtra("productId"));
					intent.putExtra("price", getIntent().getStringExtra("price"));
					intent.putExtra("periodInMonth", getIntent().getStringExtra("periodInMonth"));
					intent.putExtra("action", getIntent().getIntExtra("action", 0));
					startActivityForResult(intent, getIntent().getIntExtra("action", 0));
				}else{
					// Without "flag" the child-info dialog is wired up; school and grade pickers
					// open only after the levels above them are chosen.
					babydialog.setAreaSelectLayout(new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cityareaPopWindow.showAtLocation(babydialog.getSureBtn(), Gravity.BOTTOM, 0, 0);
						}
					});
					babydialog.setSchoolSelectLayout(new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(selectAreaData==null){
								Toast.makeText(PolicyProductDetailActivity.this, "请先选择孩子所在地区",Toast.LENGTH_SHORT).show();
							}else{
								schoolPopWindow.showAtLocation(babydialog.getSureBtn(), Gravity.BOTTOM, 0, 0);
							}
						}
					});
					babydialog.setGradeSelectLayout(new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(selectAreaData==null){
								Toast.makeText(PolicyProductDetailActivity.this, "请先选择孩子所在地区",Toast.LENGTH_SHORT).show();
							}else if (selectSchool==null) {
								Toast.makeText(PolicyProductDetailActivity.this, "请先选择孩子所在学校",Toast.LENGTH_SHORT).show();
							}else{
								classPopWindow.showAtLocation(babydialog.getSureBtn(), Gravity.BOTTOM, 0, 0);
							}
						}
					});
					babydialog.setPositiveButton(new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//提交孩子信息
							if(selectAreaData==null||selectSchool==null||selectGradeCode.equals("")||selectClassCode.equals("")){
								Toast.makeText(PolicyProductDetailActivity.this, "请完善孩子信息",Toast.LENGTH_SHORT).show();
								
							}else{
								resultPresenter.getResult(1, UrlConfig.AIServiceUrl+"customer/kidinfo/addOrUpdate", configParams());
								babydialog.dismiss();
							}
						}
					});
					babydialog.show();
				}
			}

			break;
		default:
			break;
		}
	}
	/**
	 * Builds the addOrUpdate request body from the current selections, with node ids sent as
	 * strings.
	 */
	private JSONObject configParams(){
		JSONObject param=new JSONObject();
		try {
			param.put("customerId", sp.getString("userId", ""));
			param.put("cityId", String.valueOf(selectCity.getNodeId()));
			param.put("areaId", String.valueOf(selectAreaData.getNodeId()));
			param.put("schoolId", String.valueOf(selectSchool.getNodeId()));
			param.put("classCode", selectClassCode);
			param.put("gradeCode", selectGradeCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}
	@Override
	public void onSuccessGetCASData(List<CityData> citydatas) {
		citydataList=new ArrayList<CityData>();
		citydataList.addAll(citydatas);
		ArrayList<String> cityArray=new ArrayList<String>();
		ArrayList<ArrayList<String>> subAreaArray=new ArrayList<ArrayList<String>>();
		// An empty list leaves the picker without data, but the selection listener below is still
		// installed.
		if(citydataList.size()!=0){
			for(int i=0;i<citydataList.size();i++){
				if(String.valueOf(citydataList.get(i).getNodeId()).equals(cityId)){
					selectCity=citydataList.get(i);
				}
				cityArray.add(citydataList.get(i).getName());
				ArrayList<String> subAreaArray2=new ArrayList<String>();
				for(int j=0;j<citydataList.get(i).getAreaList().size();j++){
					if(String.valueOf(citydataList.get(i).getAreaList().get(j).getNodeId()).equals(areaId)){
						selectAreaData=citydataList.get(i).getAreaList().get(j);
						if(selectAreaData.getSchoolList()!=null){
							changeSchoolData();
						}
						changeClassData();
					}
					subAreaArray2.add(citydataList.get(i).getAreaList().get(j).getName());
				}
				subAreaArray.add(subAreaArray2);
			}
			// 城市-地区联动
			cityareaPopWindow.setPicker(cityArray, subAreaArray, true);
		}
		// options1 and option2 index straight back into citydataList and its area list. Choosing
		// an area clears school, grade and class so a school from another area cannot be
		// submitted; an area without a school list gets an empty school picker.
		cityareaPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				selectCity=citydataList.get(options1);
				selectAreaData=selectCity.getAreaList().get(option2);
				babydialog.setAreaName(selectCity.getName()+selectAreaData.getName());
				if(selectAreaData.getSchoolList()!=null){
					changeSchoolData();
				}else {
					ArrayList<String> schools=new ArrayList<String>();
					schoolPopWindow.setPicker(schools);
				}
				selectSchool=null;
				selectGradeCode="";
				selectClassCode="";
				babydialog.setSchoolName("请选择学校");
				babydialog.setGradeClassName("请选择班级");
			}
		});
	}
	/**
	 * Rebuilds schoolArray in list order so a picker index equals the index into the area's school
	 * list, and marks the school matching schoolId; callers check that the school list is non-null
	 * first.
	 */
	private void changeSchoolData(){
		schoolArray.clear();
		for(int i=0;i<selectAreaData.getSchoolList().size();i++){
			if(String.valueOf(selectAreaData.getSchoolList().get(i).getNodeId()).equals(schoolId)){
				selectSchool=selectAreaData.getSchoolList().get(i);
			}
			schoolArray.add(selectAreaData.getSchoolList().get(i).getName());
		}
		schoolPopWindow.setPicker(schoolArray);
		// Picking a school refills the grade/class picker and clears any earlier grade and class
		// choice.
		schoolPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				if(selectAreaData.getSchoolList()!=null){
					selectSchool=selectAreaData.getSchoolList().get(options1);
					babydialog.setSchoolName(selectSchool.getName());
					changeClassData();
				}
				selectGradeCode="";
				selectClassCode="";
				babydialog.setGradeClassName("请选择班级");
			}
		});
	}
	/**
	 * Each grade gets its own class list from CreateData, so classArray.get(g) is always the class
	 * list for grade g.
	 */
	private void changeClassData(){
		gradeArray.clear();
		classArray.clear();
		gradeArray= new CreateData().createGradeArray();
		for(int i=0;i<gradeArray.size();i++){
			classArray.add(new CreateData().createClassArray());
		}
		// 年级-班级联动
		classPopWindow.setPicker(gradeArray, classArray, true);
		classPopWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Codes are 1-based picker positions: the second grade and third class give
				// gradeCode "2" and classCode "3", and the label joins the two names.
				selectGradeCode=String.valueOf(options1+1);
				selectClassCode=String.valueOf(option2+1);
				babydialog.setGradeClassName(gradeArray.get(options1)+classArray.get(options1).get(option2));
			}
		});
	}
	@Override
	public void executeResult(JSONObject result,final int action) {
		if(action==2){
			if(result==null){
				presenter.getCityAreaSchoolData(new JSONObject());
			}else{
				try {
					// Keys are read in order, and the first missing key throws, which skips every
					// later field and label.
					cityId=result.getString("cityId");
					areaId=result.getString("areaId");
					schoolId=result.getString("schoolId");
					selectGradeCode=result.getString("gradeCode");
					selectClassCode=result.getString("classCode");
					gradeId=result.getString("gradeId");
					classId=result.getString("classId");
					babydialog.setAreaName(result.getString("cityName")+result.getString("areaName"));
					babydialog.setSchoolName(result.getString("schoolName"));
					babydialog.setGradeClassName(result.getString("gradeName")+result.getString("className"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// City data is requested only after the ids are stored, so onSuccessGetCASData can
				// preselect against them.
				presenter.getCityAreaSchoolData(new JSONObject());
			}
		}else if(action==1){
			// Action 1 follows a saved child info: it builds the group query filter from the
			// selections plus the grade and class ids in the reply, and uses request code 1000 so
			// onActivityResult can react to a close.
			Intent intent=new Intent(this,GroupQueryActivity.class);
			JSONObject param=new JSONObject();
			try {
				param.put("area", selectAreaData.getNodeId());
				param.put("school", selectSchool.getNodeId());
				param.put("gradecode", selectGradeCode);
				param.put("classcode", selectClassCode);
				param.put("grade", result.getString("gradeId"));
				param.put("groupclass", result.getString("classId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra("productId", getIntent().getStringExtra("productId"));
			intent.putExtra("price", getIntent().getStringExtra("price"));
			intent.putExtra("periodInMonth", getIntent().getStringExtra("periodInMonth"));
			intent.putExtra("jsondata",param.toString());
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1000);
		}
	}
	/**
	 * Reports the share outcome as toasts; onStart does nothing.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(PolicyProductDetailActivity.this, "成功了", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(PolicyProductDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(PolicyProductDetailActivity.this, "取消了", Toast.LENGTH_LONG).show();
		}
	};
	// 网络连接失败
	@Override
	public void showLoadFailMsg(String message) {
		// A failed result request still starts the city/area/school fetch, as a null action-2
		// reply does.
		presenter.getCityAreaSchoolData(new JSONObject());
	}
	@Override
	public void onFailureGetCASData(String errorMsg, Exception e) {
		
	}
	// 登录错误信息
	@Override
	public void onLoginFailure(String errorMsg) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the group query result (1000) is handled; when it returns "close" as true, this
		// screen passes the same result code and data to its caller and finishes.
		if(requestCode==1000){
			if(data!=null){
				if(data.getBooleanExtra("close",false)){
					setResult(resultCode,data);
					finish();
				}
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Bridge methods called from page script; WebView runs them on a background thread rather than
	 * the UI thread.
	 */
	public class JsInterface{
		@JavascriptInterface
		public void calculateForJS(String pageSchoolId) {
			schoolId=pageSchoolId;
		}
		@JavascriptInterface
		public void calculateForJS(String productId,String name) {
			if(name.equals("用户动态")){
				if(!isopen){
					Intent intent=new Intent(PolicyProductDetailActivity.this,UserDinamicsActivity.class);
					intent.putExtra("flag",true);
					startActivity(intent);
					isopen=true;
				}
			}else if(name.equals("投保须知")){
				Intent intent=new Intent(PolicyProductDetailActivity.this,WebViewActivity.class);
				intent.putExtra("url",UrlConfig.NeedToUrl);
				intent.putExtra("title","投保须知");
				startActivity(intent);
			}else if(name.endsWith("理赔须知")){
				Intent intent=new Intent(PolicyProductDetailActivity.this,WebViewActivity.class);
				intent.putExtra("url", UrlConfig.ClaimUrl);
				intent.putExtra("title","理赔须知");
				startActivity(intent);
			}else if(name.equals("保险条款")){
				Intent intent=new Intent(PolicyProductDetailActivity.this,WebViewActivity.class);
				intent.putExtra("url", UrlConfig.ClauseUrl);
				intent.putExtra("title","保险条款");
				startActivity(intent);
			}else if(name.equals("更多问题")){
				Intent intent=new Intent(PolicyProductDetailActivity.this,WebViewActivity.class);
				intent.putExtra("url",UrlConfig.ProblemUrl);
				intent.putExtra("title","更多问题");
				startActivity(intent);
			}
		}
	}
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back key steps back in WebView history and consumes the event; with no history it
        // finishes and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK ) { 
        	if(myWebView.canGoBack()){
				myWebView.goBack();
				return true;
			}else{
				finish();
			}
        }  
        return super.onKeyDown(keyCode, event);  
    }  
    /**
     * Returns the default display size in pixels as {width, height}.
     */
    private int[] calculateScreenPos() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;
		return new int[] { screenWidth, screenHeight };
	}
}
