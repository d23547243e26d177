/*
 * Shows one family member's health record as swipeable pages: a basic-info page always, then a
 * habits page and a medical-history page only when their JSON data exists. onCreate takes the
 * member and both JSON objects from the launching Intent, and prefers string extras over the
 * member's own fields. initViewPager then builds the pages, one indicator dot per page, and the
 * adapter. The count field and the pagers list grow together, so the dot count matches the page
 * count. A page-change listener keeps the highlighted dot in step with the visible page.
 */
package com.bralario.aihealth.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilerDetailActivity extends BaseActivity{
	/**
	 * Starts at 1 for the basic-info page, which is always added. Each optional page that gets
	 * built adds one, so the value ends between 1 and 3.
	 */
	private int count=1;
	private ImageView back_btn;
	private ViewPager pager;
	private LinearLayout dotLayout;
	private FamilyMember memberData;
	private List<View> pagers;
	private List<View> dotViewList;
	private PagerAdapter pagerAdapter;
	private SharedPreferences sp;
	private JSONObject ehrAnamnesis;
	private JSONObject ehrPersonHabit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		setContentView(R.layout.familer_detail_layout);
		
		back_btn=(ImageView)findViewById(R.id.back_btn);
		pager=(ViewPager)findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		
		// The Intent must carry this extra. The fallbacks below and every field read in
		// initViewPager dereference memberData.
		memberData=(FamilyMember)getIntent().getParcelableExtra("member");
		// A malformed extra string throws out of this whole block. If the anamnesis string fails
		// to parse, the habit object is never assigned, stays null, and its page is skipped.
		try {
			if (getIntent().hasExtra("ehrAnamnesis")) {
				ehrAnamnesis = new JSONObject(getIntent().getStringExtra("ehrAnamnesis"));
			}else {
				ehrAnamnesis=memberData.getEhrAnamnesis();

			}
			if (getIntent().hasExtra("habit")) {
				ehrPersonHabit = new JSONObject(getIntent().getStringExtra("habit"));
			}else {
				ehrPersonHabit=memberData.getEhrPersonHabit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FamilerDetailActivity.this.finish();
			}
		});
		
		// Runs after both JSON fields are settled, because their null state decides which pages
		// and dots get built.
		initViewPager();

	}
	private void initViewPager() {
		pagers = new ArrayList<View>();
		View view = View.inflate(getApplicationContext(),R.layout.familer_detail1,null);
		EditText ageEdit=(EditText)view.findViewById(R.id.age_edit);
		EditText genderEdit=(EditText)view.findViewById(R.id.gender_edit);
		EditText phoneEdit=(EditText)view.findViewById(R.id.phone_edit);
		EditText bloodEdit=(EditText)view.findViewById(R.id.blood_edit);
		EditText heightEdit=(EditText)view.findViewById(R.id.height_edit);
		EditText weightEdit=(EditText)view.findViewById(R.id.weight_edit);

		EditText IDNumberEdit = (EditText)view.findViewById(R.id.IDNumber_edit);

		CircularImage circularImage = (CircularImage)view.findViewById(R.id.familer_head_iv);
		if(memberData.getGender().equals(AppConfig.sex[0])){
			genderEdit.setText(AppConfig.sexStr[0]);
		}else if(memberData.getGender().equals(AppConfig.sex[1])){
			genderEdit.setText(AppConfig.sexStr[1]);
		}
		if(memberData.getAvatar().equals("")){
			if(memberData.getGender().equals(AppConfig.sex[0])){
				circularImage.setBackgroundResource(R.drawable.man_userhead);
			}else if(memberData.getGender().equals(AppConfig.sex[1])){
				circularImage.setBackgroundResource(R.drawable.woman_userhead);
			}
		}else{
			Picasso.with(this).load(memberData.getAvatar()).into(circularImage);
		}


		if (	memberData.getIdNumber() != null ) {
			IDNumberEdit.setText(memberData.getIdNumber() + "");
		}else {
			IDNumberEdit.setText("");
		}

		if(!memberData.getAvatar().equals("")){
			Picasso.with(this).load(memberData.getAvatar()).into(circularImage);
		}else{
			if(memberData.getGender().equals(AppConfig.sex[0])){
				circularImage.setImageResource(R.drawable.man_userhead);
			}else if(memberData.getGender().equals(AppConfig.sex[1])){
				circularImage.setImageResource(R.drawable.woman_userhead);
			}
		}

		// An empty or null birthday leaves the age field untouched.
		if (	memberData.getBirthday() == null || memberData.getBirthday().equals("") ) {

		}else {
			// birthday is a timestamp; turn it into a date string to compute the age
			String stampToTime=StringUtil.stampToDate(memberData.getBirthday());
			// Every dash is stripped from the formatted date before it is converted, parsed and
			// turned into an age. Any exception in that chain is only logged, and the age field
			// stays unset.
			String replace=stampToTime.replaceAll("-", "");
			try {
				ageEdit.setText(String.valueOf(StringUtil.getAge(StringUtil.parse(StringUtil.converDateString(replace)))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		phoneEdit.setText(memberData.getMobile());

		// A blood type of 0 means none, and it shows as empty text. Other values are 1-based
		// indexes into bloodStr, so 2 shows bloodStr[1].
		if (memberData.getBloodType() != 0) {
			bloodEdit.setText(AppConfig.bloodStr[memberData.getBloodType()-1]);
		}else {
			bloodEdit.setText("");
		}



		weightEdit.setText(memberData.getWeight());
		heightEdit.setText(memberData.getHeight());
		pagers.add(view);


		// Pages go in a fixed order: info, habits, history. Without habit data, the history page
		// moves to index 1.
		if(ehrPersonHabit!=null){
			count+=1;
			View view2 = View.inflate(getApplicationContext(),R.layout.familer_detail2,null);
			TextView xiyanTv=(TextView)view2.findViewById(R.id.xiyan_tv);
			TextView yinjiuTv=(TextView)view2.findViewById(R.id.yinjiu_tv);
			TextView yinshiTv=(TextView)view2.findViewById(R.id.yinshi_custom_tv);
			TextView yundongTv=(TextView)view2.findViewById(R.id.yundong_custom_tv);

			
			
			
			try {
				// get() returns JSONObject.NULL for a JSON null, and that sentinel's equals(null)
				// is true, so a null field shows as none. A key that is absent makes get() throw
				// instead. The catch then skips every field after it, and those TextViews keep
				// their layout text.
				if (ehrPersonHabit.get("smokingHistory").equals(null)) {
					xiyanTv.setText("吸烟史：无");
				}else {
					xiyanTv.setText("吸烟史："+ehrPersonHabit.getString("smokingHistory"));
				}
				if (ehrPersonHabit.get("alcoholIntakeHistory").equals(null)) {
					yinjiuTv.setText("饮酒史："+"无");
				}else {
					yinjiuTv.setText("饮酒史："+ehrPersonHabit.getString("alcoholIntakeHistory"));
				}
				if (ehrPersonHabit.get("eatingHabits").equals(null)) {
					yinshiTv.setText("饮食习惯："+"无");
				}else {
					yinshiTv.setText("饮食习惯："+ehrPersonHabit.getString("eatingHabits"));
				}
				if (ehrPersonHabit.get("sportHabits").equals(null)) {
					yundongTv.setText("运动习惯："+"无");
				}else {
					yundongTv.setText("运动习惯："+ehrPersonHabit.getString("sportHabits"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			pagers.add(view2);
		}

		if(ehrAnamnesis!=null){
			count+=1;
			View view1 = View.inflate(getApplicationContext(),R.layout.familer_detail3,null);
			TextView jiwangTv=(TextView)view1.findViewById(R.id.jiwang_tv);
			TextView xianbingTv=(TextView)view1.findViewById(R.id.xianbing_tv);
			TextView guomieTv=(TextView)view1.findViewById(R.id.guomie_tv);

			try {

				// The same null handling applies here. The page is still added after a
				// JSONException, but it may be only partly filled.
				if (ehrAnamnesis.get("anamnesis").equals(null)) {
					jiwangTv.setText("无");
				}else {
					jiwangTv.setText(ehrAnamnesis.getString("anamnesis"));
				}
				if (ehrAnamnesis.get("presentDisease").equals(null)) {
					xianbingTv.setText("无");
				}else {
					xianbingTv.setText(ehrAnamnesis.getString("presentDisease"));
				}

				if (ehrAnamnesis.get("familyMecidalHistory").equals(null)) {
					guomieTv.setText("无");
				}else {
					guomieTv.setText(ehrAnamnesis.getString("familyMecidalHistory"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			pagers.add(view1);
		}
		
		dotViewList = new ArrayList<View>();
		// One dot per page, all in the layout's units of pixels. The first dot starts out selected
		// because the pager opens on page 0.
		for (int i = 0; i < count; i++) {
			ImageView dotView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
			params.leftMargin = 4;
			params.rightMargin = 4;
			dotLayout.addView(dotView, params);
			dotViewList.add(dotView);
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.bhd_item_point_bg_select);
			} else {
				dotView.setBackgroundResource(R.drawable.bhd_item_point_bg_unselect);
			}
		}
		pagerAdapter=new MyPagerAdapter();
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dotViewList.size(); i++) {
					// Positions range from 0 to pagers.size()-1, the adapter's count, so the
					// modulo leaves the position unchanged. With 3 pages, position 2 selects dot 2
					// and clears dots 0 and 1.
					if (i == position % pagers.size()) {
						dotViewList.get(position % pagers.size())
						.setBackgroundResource(R.drawable.bhd_item_point_bg_select);
					} else {
						dotViewList.get(i)
						.setBackgroundResource(R.drawable.bhd_item_point_bg_unselect);
					}
				}
			}
					
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if(state == ViewPager.SCROLL_STATE_IDLE){
					if (pager.getCurrentItem() == pager.getAdapter().getCount()%pagers.size()- 1){
						pager.setCurrentItem(0);
					}else if(pager.getCurrentItem() == 0){
						pager.setCurrentItem(pager.getAdapter().getCount() % pagers.size()-1);
					}
				}
			}
		});
	}
	/**
	 * Serves the views prebuilt in pagers instead of inflating per position. The same View objects
	 * are attached and detached over and over, so their filled-in text survives swiping.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			 View  mView = pagers.get(position);
			 container.addView(mView);
			return mView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the container. It stays in pagers and is re-added when
			// the page comes back into range.
			View  mView = pagers.get(position);
			container.removeView(mView);
		}
		@Override
		public int getCount() {//viewPager 页数
			return pagers.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
