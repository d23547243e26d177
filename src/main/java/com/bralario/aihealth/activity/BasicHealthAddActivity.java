/*
 * Lets the user pick a family member from a horizontal avatar carousel and then choose how to
 * enter that member's basic health data, by hand or from a picture. onCreate fills parallel lists
 * of avatar URLs, ids, names and genders from the launching intent, in one of two layouts chosen
 * by the "type" extra. initView and initViewPager wire the buttons and the ViewPager, then
 * initIconData inflates one page view per avatar and loads the image into it. Selecting a page
 * updates the name label, the per-page overlay and the current member id. The picture option
 * starts another screen with request code 6 and passes its ehrId result back to this screen's
 * caller.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 选择添加基础健康信息方式
 */
public class BasicHealthAddActivity extends BaseActivity implements View.OnClickListener {

	private HorizontalScrollView basichealth_add_sv;
	private LinearLayout basichealth_add_ll;
	private ImageView basic_add_back;

	private Button hand_write, picture_write;
	private RelativeLayout bhd_rl;
	private ViewPager bhd_vp;
	private TextView bha_user_name;
	private MyPagerAdapter iconAdapter;//头像轮播适配器

	/**
	 * Its size is the page count. The lists below are read by the same page index: page i shows
	 * iconDatas[i], nameData[i] and idData[i].
	 */
	private ArrayList<String> iconDatas = new ArrayList<String>();//轮播所有头像的链接
	private ArrayList<Integer> ehridData = new ArrayList<Integer>();
	private ArrayList<Integer> idData = new ArrayList<Integer>();
	private ArrayList<String> nameData = new ArrayList<String>();
	/**
	 * One inflated page view per avatar, indexed by page position; the adapter attaches and
	 * detaches these same instances instead of creating new ones.
	 */
	private ArrayList<View> iconData = new ArrayList<View>();
	private ArrayList<String> GenderData = new ArrayList<String>();
	private ArrayList<FamilyMember> familyMembersData = new ArrayList<FamilyMember>();//传入的所有家人信息
	/**
	 * Page whose overlay is currently hidden; it starts at 0 because initIconData hides the
	 * overlay of page 0, the first page shown.
	 */
	private int oldPositon = 0;	//前一个选中的position
	private int CurrentSelectPosition = 0;//当前选中的position
	private DisplayImageOptions options;
	private ImageLoader imageloader;
	private String customerid;
	/**
	 * Member id of the selected page, sent to the picture screen; onPageSelected keeps it in step
	 * with the pager.
	 */
	private int id;
	private int type;//来源类型：0 传入家人列表，1 传入各项数据列表
	private int selectPosition;//传过来选中图片的下标
	private ToastUtils mtoast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_health_add);
		imageloader = MyApplication.getImageLoader();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mtoast = new ToastUtils(this);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		if (type == 0) {
			// In type 0 the member list is required and must not be empty, since the first member
			// is read straight away.
			familyMembersData = this.getIntent().getParcelableArrayListExtra("familymember");
			// The first member seeds customerid and id, matching page 0, which is shown first;
			// selectPosition stays 0 here.
			customerid = familyMembersData.get(0).getCustomerId();
			id = familyMembersData.get(0).getMemberId();
			iconDatas.clear();
			ehridData.clear();
			idData.clear();
			nameData.clear();
			for (int i = 0; i < familyMembersData.size(); i++) {
				iconDatas.add(familyMembersData.get(i).getAvatar());
				ehridData.add(familyMembersData.get(i).getMemberId());
				idData.add(familyMembersData.get(i).getMemberId());
				nameData.add(familyMembersData.get(i).getName());
			}
		} else if (type == 1) {
			// In type 1 the lists come ready-made from the caller and replace the empty ones
			// created with the fields.
			iconDatas = this.getIntent().getStringArrayListExtra("icondata");
			ehridData = this.getIntent().getIntegerArrayListExtra("ehriddata");
			idData = this.getIntent().getIntegerArrayListExtra("idData");
			GenderData = this.getIntent().getStringArrayListExtra("GenderData");
			customerid = this.getIntent().getStringExtra("customerid");
			id = this.getIntent().getIntExtra("id", 0);
			nameData = this.getIntent().getStringArrayListExtra("nameData");
			selectPosition = this.getIntent().getIntExtra("selectPosition", 0);
		}
		// initView must run first: it creates iconAdapter, which initIconData notifies, and
		// initViewPager reads nameData, which is filled above.
		initView();
		
		initIconData();
	}

	/**
	 * 下载所有成员的头像
	 */
	private void initIconData() {
		for (int i = 0; i < iconDatas.size(); i++) {
			// A fresh page layout for each avatar, so every page has its own CircularImage and
			// overlay.
			View view = View.inflate(this, R.layout.bhd_icon_bg, null);
			final CircularImage mView = (CircularImage) view.findViewById(R.id.bhd_icon);
			final ImageView iv = (ImageView) view.findViewById(R.id.bhd_icon_iv);
			if (type == 0) {
				if (familyMembersData.size() != 0) {
					if (familyMembersData.get(i).getGender().equals("1")) {
						mView.setBackgroundResource(R.drawable.man_userhead);
					} else if (familyMembersData.get(i).getGender().equals("2")) {
						mView.setBackgroundResource(R.drawable.woman_userhead);
					} else {
						mView.setBackgroundResource(R.drawable.man_userhead);
					}
				} else {
					mView.setBackgroundResource(R.drawable.man_userhead);
				}
			} else if (type == 1) {
				if (GenderData.size() != 0) {
					// When type is 1 each avatar's default background is chosen from its member's
					// gender: page i is member selectPosition + i, as a caller passes either every
					// avatar with selectPosition 0 or only the selected member's avatar.
					if (GenderData.get(selectPosition + i).equals("1")) {
						mView.setBackgroundResource(R.drawable.man_userhead);
					} else if (GenderData.get(selectPosition + i).equals("2")) {
						mView.setBackgroundResource(R.drawable.woman_userhead);
					} else {
						mView.setBackgroundResource(R.drawable.man_userhead);
					}
				} else {
					mView.setBackgroundResource(R.drawable.man_userhead);
				}
			}

			// Captured as a final local so the anonymous listener can use it; it defaults to "1"
			// when no gender data was given, matching the man_userhead default above.
			final String gender = type == 0 ? (familyMembersData.size() != 0 ? familyMembersData.get(i).getGender() : "1")
					: (GenderData.size() != 0 ? GenderData.get(selectPosition + i) : "1");
			imageloader.displayImage(iconDatas.get(i), mView, options, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}

				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					// A failed download falls back to the default image for the member's gender.
					arg1.setBackgroundResource("2".equals(gender) ? R.drawable.woman_userhead : R.drawable.man_userhead);
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});
			// View ids 0..n-1 equal the page positions.
			view.setId(i);
			// Only page 0 starts with its overlay hidden, because the pager opens on item 0.
			if (i == 0) {
				iv.setVisibility(View.INVISIBLE);
			} else {
				iv.setVisibility(View.VISIBLE);
			}
			iconData.add(view);
		}

		// Tells the pager that iconData now holds a view for every page counted by getCount.
		iconAdapter.notifyDataSetChanged();

	}

	/**
	 *	初始化 UI组件
	 */
	private void initView() {
		basichealth_add_sv = (HorizontalScrollView) findViewById(R.id.basichealth_add_sv);
		basichealth_add_ll = (LinearLayout) findViewById(R.id.basichealth_add_ll);
		basic_add_back = (ImageView) findViewById(R.id.basic_add_back);
		
		hand_write = (Button) findViewById(R.id.hand_write);
		picture_write = (Button) findViewById(R.id.picture_write);

		basic_add_back.setOnClickListener(this);
		hand_write.setOnClickListener(this);
		picture_write.setOnClickListener(this);

		imageloader = MyApplication.getImageLoader();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		bhd_rl = (RelativeLayout) findViewById(R.id.bhd_rl);
		bhd_vp = (ViewPager) findViewById(R.id.bhd_vp);
		bha_user_name = (TextView) findViewById(R.id.bha_user_name);
		iconAdapter = new MyPagerAdapter();
		bhd_vp.setAdapter(iconAdapter);

		initViewPager();

		// Set after initViewPager runs, so this listener replaces the pass-through one set there
		// and is the one in effect on bhd_rl.
		bhd_rl.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Edges are the pager's bounds within bhd_rl. For example, with the pager's left
				// at 200, a release at x=120 is below 150 and moves one page back; a release at
				// x=180 only reaches the pager.
				int leftEdge = bhd_vp.getLeft();
				int rightEdge = bhd_vp.getRight();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// 点击轮播两侧时切换到前一个或后一个头像
					if (event.getX() < leftEdge-50 && event.getY() > 0 && event.getY() < bhd_rl.getBottom()) {
						if (CurrentSelectPosition != 0) {
							bhd_vp.setCurrentItem(CurrentSelectPosition-1);
						}
					} else if (event.getX() > rightEdge+50 && event.getY() > 0 && event.getY() < bhd_rl.getBottom()) {
						// A right-side tap is ignored once the position is the last page.
						if (CurrentSelectPosition != iconDatas.size() - 1) {
							bhd_vp.setCurrentItem(CurrentSelectPosition+1);
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				}

				// Every event is still forwarded to the pager so swipes keep working, and the
				// pager's answer is returned.
				return bhd_vp.dispatchTouchEvent(event);
			}
		});
	}

	/**
	 * 初始化头像轮播UI
	 */
	private void initViewPager() {
		// Turning off clipping on the pager and its parent lets neighbouring avatars draw beside
		// the centred one, outside the pager's bounds.
		bhd_vp.setClipChildren(false);
		bhd_rl.setClipChildren(false);
		if (type == 0) {
			// With type 0 every member page is kept attached.
			bhd_vp.setOffscreenPageLimit(familyMembersData.size());
		} else if (type == 1) {
			bhd_vp.setOffscreenPageLimit(3);
		}
		// 50 px gap between adjacent pages.
		bhd_vp.setPageMargin(50);

		// The label starts at selectPosition, which is 0 in type 0.
		bha_user_name.setText("" + nameData.get(selectPosition));

		bhd_rl.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return bhd_vp.dispatchTouchEvent(arg1);
			}
		});
		bhd_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Swiping from page 0 to page 1, for example, shows page 0's overlay, hides page
				// 1's and sets oldPositon to 1.
				CurrentSelectPosition = position;
				Log.d("BBBBBBBB", "oldPositon:  " + oldPositon + "position :" + position);

				// iconData holds the page views by adapter position, so this finds the page whether
				// or not it is attached.
				ImageView iv = (ImageView) iconData.get(oldPositon).findViewById(R.id.bhd_icon_iv);
				iv.setVisibility(View.VISIBLE);

				ImageView iv1 = (ImageView) iconData.get(position).findViewById(R.id.bhd_icon_iv);
				iv1.setVisibility(View.INVISIBLE);

				bha_user_name.setText("" + nameData.get(position));
				oldPositon = position;
				if (type == 0 || type == 1) {
					// The selected member's id follows the page.
					id = idData.get(position);
					Log.d("BBBBBBBBB", "" + id);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	/**
	 * Scales the centred page to 1.2 and its neighbours down to 1.0 in proportion to their
	 * distance from the centre.
	 */
	class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 1.0f;
		private static final float MAX_SCALE = 1.2f;

		public void transformPage(View view, float position) {
			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setScaleX(MIN_SCALE);
				view.setScaleY(MIN_SCALE);

			} else if (position <= 1) { // [-1,1]
				// At position 0.5 the scale is 1.0 + 0.5 * 0.2 = 1.1, and the page is shifted 2.2
				// px toward the centre.
				float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
				view.setScaleX(scaleFactor);
				if (position > 0) {
					view.setTranslationX(-scaleFactor * 2);
				} else if (position < 0) {
					view.setTranslationX(scaleFactor * 2);
				}

				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setScaleX(MIN_SCALE);
				view.setScaleY(MIN_SCALE);

			}

		}

	}

	/**
	 * ViewPager 适配器
	 * 
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count comes from the URL list, while pages come from iconData; initIconData
			// makes the two the same length.
			return iconDatas.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The stored view is both added and returned as the page key, so isViewFromObject can
			// compare by identity.
			container.addView(iconData.get(position));
			return iconData.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached; it stays in iconData for the next instantiateItem at this
			// position.
			container.removeView(iconData.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basic_add_back:
			finish();
			break;

		case R.id.hand_write:
			// Manual entry only shows a toast.
			Toast.makeText(this, "手工录入", Toast.LENGTH_SHORT).show();
			break;
		case R.id.picture_write:
			// Passes the selected member's customer id and member id to the picture-entry screen.
			Intent pic = new Intent(BasicHealthAddActivity.this, BasicHealthAddPictureActivity.class);
			pic.putExtra("customerid", customerid);
			pic.putExtra("id", id);
			// The type sent on is remapped: type 0 here becomes 3, with the full member list and
			// current page, and type 1 becomes 0.
			if (type == 0) {
				pic.putExtra("type", 3);
				pic.putParcelableArrayListExtra("familymember", familyMembersData);
				pic.putExtra("CurrentSelectPosition", CurrentSelectPosition);
			} else if (type == 1) {
				pic.putExtra("type", 0);
			}
			startActivityForResult(pic,6);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code 6 from request 6 is handled. It copies ehrId (0 if absent), adds
		// close=true and returns result 6, so this screen closes together with the picture screen.
		if(requestCode==6 && resultCode==6){
			Intent intent = new Intent();
			intent.putExtra("ehrId", data.getIntExtra("ehrId", 0));
			intent.putExtra("close", true);
			setResult(6, intent);
			finish();
		}
	}

}
