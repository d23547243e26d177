/*
 * Binds expert profile rows (avatar, name, skill text, follow and help buttons) from a list of
 * `HealthBigKaListGson.list` items into a list view. The constructor reads the current user id
 * once from the "config" preferences; later rows compare each item's customer id against that
 * cached value to hide both buttons on the user's own row. Each click handler re-reads
 * "channelUserKey" and "userId" from the same preferences to decide between acting and sending the
 * user to `LoginActivity`. Follow toggling is sent through `ResultPresenterImpl`, and
 * `updateSingleRow` can redraw one visible row in place.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BigkaDetailActivity;
import com.bralario.aihealth.activity.HealthBigKaActivity;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.SeekHelpFromGiantActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.HealthBigKaListGson;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * 大咖适配器
 */
public class BigKaListAdapter extends BaseAdapter {
	private List<HealthBigKaListGson.list> datas;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Typed as `HealthBigKaActivity` rather than `Context` so the login redirects can call
	 * `startActivityForResult` on the hosting activity.
	 */
	private HealthBigKaActivity context;
	private ImageLoader imageloader;
	private SharedPreferences sp; 
	/**
	 * Snapshot of "userId" taken at construction; it is not refreshed after a login, unlike the
	 * checks inside the click handlers.
	 */
	private String customerid;


	public BigKaListAdapter(List<HealthBigKaListGson.list> datas,
			HealthBigKaActivity context) {
		// Missing keys fall back to "", so a logged-out user gets an empty `customerid` that
		// matches no real customer id.
		sp=  context.getSharedPreferences("config", Context.MODE_PRIVATE); 
		customerid=sp.getString("userId", "");
		this.datas = datas;
		this.context=context;
		inflater = LayoutInflater.from(context);

		imageloader = MyApplication.getImageLoader();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.ic_launcher) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.group_bg)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.group_bg) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过得DisplayImageOption对象
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int i) {
		return datas.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id; rows carry no stable id of their own.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null `convertView` means a new row: the layout is inflated once and its views are
		// cached in a `ViewHolder` tag. A recycled row reuses that holder, so every field below
		// must be reset on each bind.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.health_bigka_list_item, parent, false);
			holder = new ViewHolder();
			holder.ud_icon = (CircularImage) convertView.findViewById(R.id.ud_icon);
			holder.applicantName_tv = (TextView) convertView
					.findViewById(R.id.applicantName_tv);
			holder.groupName_tv = (TextView) convertView.findViewById(R.id.groupName_tv);
			holder.care_btn = (Button) convertView.findViewById(R.id.care_btn);
			holder.help_btn = (Button) convertView.findViewById(R.id.help_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A non-null avatar URL is loaded asynchronously into the circular image; a null one shows
		// the default man icon. Both branches set the image visible, so a recycled row never keeps
		// a hidden icon.
		if(datas.get(position).getApplicantAvatar()!=null) {
			// 1. 拿到ImageLoader, 提前声明
			ImageLoader imageLoader = ImageLoader.getInstance();
			// 2. 使用ImageLoader进行展示
			imageLoader.displayImage(datas.get(position).getApplicantAvatar(), holder.ud_icon);
			holder.ud_icon.setVisibility(View.VISIBLE);
		}else{
			holder.ud_icon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.hhp_man_icon));
			holder.ud_icon.setVisibility(View.VISIBLE);
		}

		String applicantName = datas.get(position).getApplicantName();
		// A null name clears the text, so a recycled row does not keep the old name.
		if(applicantName!=null){
		holder.applicantName_tv.setText(""+datas.get(position).getApplicantName());
		}else{
		holder.applicantName_tv.setText("");
		}
		
		
		// Only "1" shows the followed style; null or any other value shows the unfollowed style.
		{
			if ("1".equals(datas.get(position).getIsFollow())) {
				holder.care_btn.setBackgroundResource(R.drawable.yiguanzhu);
				holder.care_btn.setText("已关注");
				holder.care_btn.setTextColor(Color.parseColor("#ffffff"));
			} else {
				holder.care_btn
						.setBackgroundResource(R.drawable.chengweidaka_weiguanzhu);
				holder.care_btn.setText("+关注");
				holder.care_btn.setTextColor(Color.parseColor("#3db141"));

			}
		}
		// 判断大卡和自己是否是同一个人
		if (customerid.equals(datas.get(position).getCustomerId())) {
			holder.care_btn.setVisibility(View.GONE);
			holder.help_btn.setVisibility(View.GONE);
		} else {
			holder.care_btn.setVisibility(View.VISIBLE);
			holder.help_btn.setVisibility(View.VISIBLE);
		}

		// 组名任务
		final String groupName = datas.get(position).getGroupName();
		String kind = "";
		if (groupName != null) {
			if(datas.get(position).getRoleId()!=null){
				String type = datas.get(position).getRoleId();
				for (int i = 0; i < AppConfig.bigkatype.length; i++) {
					if (type.equals(AppConfig.bigkatype[i])) {
						kind = AppConfig.bigkatypeStr[i];
					} 
				}
			}
			final String title;
			if (datas.get(position).getApplicantGender()!=null) {	
				if (datas.get(position).getApplicantGender().equals(
						"1")) {
					title = kind + "爸爸";
				} else {
					title = kind + "妈妈";
				}
			}
		}
		// A null skill clears the skill text of a recycled row.
		if(datas.get(position).getSkill()!=null){
			holder.groupName_tv.setText("擅长： "+datas.get(position).getSkill());
		}else{
			holder.groupName_tv.setText("");
		}
		
		// Listeners are replaced on every bind so they capture the current `position`, not the one
		// the recycled row held before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both "channelUserKey" and "userId" must be non-empty to count as logged in;
				// either one missing routes to `LoginActivity`.
				if(!sp.getString("channelUserKey", "").equals("")&&!sp.getString("userId", "").equals("")){
					Intent intent = new Intent(context,
							BigkaDetailActivity.class);
					intent.putExtra("isFollow",datas.get(position).getIsFollow());
					intent.putExtra("customerBigKaId",datas.get(position).getCustomerId());
					intent.putExtra("roleId",datas.get(position).getRoleId());
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context,
							LoginActivity.class);
					// The result goes to the hosting activity's `onActivityResult`, where it can
					// react to the finished login.
					context.startActivityForResult(intent, 0); // 请求码为 0
					return;
				}
			}
		});

		// A final copy is needed for the anonymous listener; it reads the text at click time,
		// which is the skill text this bind has just set.
		final ViewHolder viewHolder = holder;
		holder.help_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!sp.getString("channelUserKey", "").equals("")&&!sp.getString("userId", "").equals("")){
					Intent intent = new Intent(context,
							SeekHelpFromGiantActivity.class);
					intent.putExtra("customerBigKaId",datas.get(position).getCustomerId());
					intent.putExtra("applicantAvatar",datas.get(position).getApplicantAvatar());
					intent.putExtra("applicantName",datas.get(position).getApplicantName());
					intent.putExtra("groupName",viewHolder.groupName_tv.getText());
					context.startActivity(intent);
				}else{				
					Intent intent = new Intent(context,
							LoginActivity.class);
					context.startActivityForResult(intent, 0); // 请求码为 0
					return;
				}
			}
		});
		holder.care_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!sp.getString("channelUserKey", "").equals("")&&!sp.getString("userId", "").equals("")){
					// Guards against following yourself, using the id cached at construction.
					if (customerid.equals(datas.get(position).getCustomerId())) {
						Toast.makeText(context, "不能关注自己", Toast.LENGTH_SHORT).show();
						return;
					}
					setFollowPresenter();
				}else{				
					Intent intent = new Intent(context,
							LoginActivity.class);
					context.startActivityForResult(intent, 0); // 请求码为 0
					return;
				}

			}

			// Builds the follow request: "1" (followed) sends followOrCancel "0" to unfollow, and
			// "0" sends "1" to follow. Any other value leaves the key out. A null `isFollow`
			// throws inside the try, and the catch only prints the stack trace, so nothing is
			// sent. Request code 33 identifies this call to the presenter.
			private void setFollowPresenter() {
				ResultPresenter resultpresenter = new ResultPresenterImpl(
						context);
				JSONObject object = new JSONObject();
				try {
					object.put("customerId", customerid);
					object.put("gaintCustomerId", datas.get(position)
							.getCustomerId());
					if (datas.get(position).getIsFollow().equals("1")) {
						object.put("followOrCancel", "0");
					} else if (datas.get(position).getIsFollow().equals("0")) {
						object.put("followOrCancel", "1");
					}
					resultpresenter.getResult(33, UrlConfig.AIServiceUrl_able
							+ "giant/followOrCancel", object);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		return convertView;
	}

	/**
	 * Scans only the visible range and rebinds the first row whose item has the given customer id,
	 * passing that row's existing child view. Children are indexed from the first visible row:
	 * with first visible position 5, item 7 is child 2. `id` must be non-null.
	 */
	private void updateSingleRow(ListView listview, String id) {
		if (listview != null) {
			int start = listview.getFirstVisiblePosition();

			int end = listview.getLastVisiblePosition();
			for (int i = start; i <= end; i++) {
				if (id.equals(((HealthBigKaListGson.list) listview
						.getItemAtPosition(i)).getCustomerId())) {
					View convertView = listview.getChildAt(i - start);
					getView(i, convertView, listview);
					break;
				}
			}
		}
	}

	/**
	 * Caches the row's child views so `getView` skips repeated `findViewById` calls on recycled
	 * rows.
	 */
	public class ViewHolder {
		CircularImage ud_icon;
		TextView applicantName_tv, groupName_tv;
		Button care_btn,help_btn;
		TextView job_tv;
	}

}
