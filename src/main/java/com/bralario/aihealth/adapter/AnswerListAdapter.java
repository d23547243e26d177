/*
 * Binds a list of answer posts into rows that show the author's avatar, name, content and time, a
 * quoted original post, and a like icon with its count. getView reuses rows through a ViewHolder
 * stored in the view tag. It resets each field it shows on every bind, because a recycled row
 * still holds the previous item's values. A tap on the like icon goes to the listener set with
 * setOnLikeClickListener, and a tap on the row opens AbleDetailsActivity for that post. The user
 * id comes from the "config" shared preferences.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleDetailsActivity;
import com.bralario.aihealth.activity.BigKaAnswerActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.AnswerList;
import com.bralario.aihealth.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AnswerListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ImageLoader imageloader;
	private DisplayImageOptions options;
	private List<AnswerList.DataBean.GiantAnswerPostBoBean> datas;
	private BigKaAnswerActivity context;
	/**
	 * Receives like-icon taps. It must be set before any like icon is tapped, since the click
	 * handler calls it with no null check.
	 */
	private OnClickLikeListener likeListener;
	private Context mContext;
	/**
	 * userId is read once from preferences at construction, or "" if absent.
	 */
	private String customerid;
	/**
	 * Kept so the row click can re-read userId at the moment of the tap.
	 */
	private SharedPreferences sp;


	/**
	 * The list is kept by reference, not copied. The image options show the launcher icon while
	 * loading and a default avatar for empty or failed URIs, caching in memory and on disk as
	 * RGB_565 bitmaps.
	 */
	public AnswerListAdapter(List<AnswerList.DataBean.GiantAnswerPostBoBean> datas, BigKaAnswerActivity mContext) {
		sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		customerid = sp.getString("userId", "");
		this.datas = datas;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		imageloader = MyApplication.getImageLoader();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher) // resource or drawable
				.showImageForEmptyUri(R.drawable.hhp_man_icon) // resource or drawable
				.showImageOnFail(R.drawable.hhp_man_icon) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// item is final so that the click handlers created below capture this row's item, not
		// whatever a recycled view shows later.
		final AnswerList.DataBean.GiantAnswerPostBoBean item = datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the list's layout params are not applied to the row
			// root at inflation.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.aible_circle_list_item, null);
			holder.card_customer_avatar_iv = (CircularImage) convertView.findViewById(R.id.card_customer_avatar_iv);
			holder.card_customer_name_tv = (TextView) convertView.findViewById(R.id.card_customer_name_tv);
			holder.customer_flag_iv = (ImageView) convertView.findViewById(R.id.customer_flag_iv);
			holder.card_content = (TextView) convertView.findViewById(R.id.card_content);
			holder.postUrl_linearlayout = (LinearLayout) convertView.findViewById(R.id.postUrl_linearlayout);
			holder.ibaby_line1_view = convertView.findViewById(R.id.ibaby_line1_view);
			holder.answer_item_rl = (RelativeLayout) convertView.findViewById(R.id.answer_item_rl);
			holder.original_post_layout = (RelativeLayout) convertView.findViewById(R.id.original_post_layout);
			holder.originalcard_customer_avatar_iv = (CircularImage) convertView.findViewById(R.id.originalcard_customer_avatar_iv);
			holder.originalcard_customer_name_tv = (TextView) convertView.findViewById(R.id.originalcard_customer_name_tv);
			holder.originalcard_content = (TextView) convertView.findViewById(R.id.originalcard_content);
			holder.originalpostUrl_linearlayout = (LinearLayout) convertView.findViewById(R.id.originalpostUrl_linearlayout);
			holder.post_createtime_tv = (TextView) convertView.findViewById(R.id.post_createtime_tv);
			holder.delete_post = (TextView) convertView.findViewById(R.id.delete_post);
			holder.send_comment_iv = (ImageView) convertView.findViewById(R.id.send_comment_iv);
			holder.thumbs_iv = (ImageView) convertView.findViewById(R.id.thumbs_iv);
			holder.thumbs_count_tv = (TextView) convertView.findViewById(R.id.thumbs_count_tv);
			holder.comment_list_layout = (LinearLayout) convertView.findViewById(R.id.comment_list_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is caught and logged, and the remaining views keep what the
		// recycled row had. The row click below is outside this try, so it is still set.
		try {
			// A null avatar URL shows the default icon, so a recycled view does not keep the old
			// image.
			if (item.getAvatar() != null) {

				Picasso.with(mContext).load(item.getAvatar()).into(holder.card_customer_avatar_iv);
			} else {
				holder.card_customer_avatar_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hhp_man_icon));
			}
			// Each text field falls back to "" so a recycled row never shows the previous item's
			// text.
			if (item.getDisplayName() != null) {
				holder.card_customer_name_tv.setText(item.getDisplayName());
			} else {
				holder.card_customer_name_tv.setText("");
			}

			if (item.getContent() != null) {
				holder.card_content.setText(item.getContent());
			} else {
				holder.card_content.setText("");
			}

			// createTime is turned into its string form and formatted by StringUtil.stampToDateHM.
			holder.post_createtime_tv.setText(StringUtil.stampToDateHM(String.valueOf(item.getCreateTime())));

			try{
				// Has its own try block, so a null original post or avatar only skips this image;
				// the original post fields after it are checked for null before they are read.
				Picasso.with(mContext).load(item.getOriginalPostBo().getOriginalPostAvatar()).into(holder.originalcard_customer_avatar_iv);
			}catch (Exception e){
				e.printStackTrace();
			}

			if (item.getOriginalPostBo() != null && item.getOriginalPostBo().getOriginalPostDisplayName() != null) {
				holder.originalcard_customer_name_tv.setText(item.getOriginalPostBo().getOriginalPostDisplayName());
			} else {
				holder.originalcard_customer_name_tv.setText("");
			}

			if (item.getOriginalPostBo() != null && item.getOriginalPostBo().getOriginalPostContent() != null) {
				holder.originalcard_content.setText(item.getOriginalPostBo().getOriginalPostContent());
			} else {
				holder.originalcard_content.setText("");
			}

			// Every row gets the same fixed look. The comment list and divider are hidden, and the
			// badge and quoted-post block are shown. The send-comment icon is INVISIBLE so it
			// still takes up its space, and the delete link is hidden.
			holder.comment_list_layout.setVisibility(View.GONE);
			holder.ibaby_line1_view.setVisibility(View.GONE);
			holder.customer_flag_iv.setVisibility(View.VISIBLE);
			holder.customer_flag_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.bigcar_icon));//大咖回答
			holder.thumbs_count_tv.setVisibility(View.VISIBLE);
			holder.originalcard_customer_avatar_iv.setVisibility(View.VISIBLE);
			holder.originalcard_customer_name_tv.setVisibility(View.VISIBLE);
			holder.originalcard_content.setVisibility(View.VISIBLE);
			holder.original_post_layout.setVisibility(View.VISIBLE);
			holder.thumbs_iv.setVisibility(View.VISIBLE);
			holder.send_comment_iv.setVisibility(View.INVISIBLE);
			holder.delete_post.setVisibility(View.GONE);
			holder.thumbs_count_tv.setText("" + item.getLikeCount());
			holder.thumbs_count_tv.setText(String.valueOf(item.getLikeCount()));

			// A like flag other than "Y" is shown as not liked.
			if ("Y".equals(item.getLikeFlag())) {
				holder.thumbs_iv.setBackgroundResource(R.drawable.thumbsed_up_icon);
			} else {
				holder.thumbs_iv.setBackgroundResource(R.drawable.thumbs_up_icon);
			}

			// The listener is replaced on each bind, so a recycled icon reports the item currently
			// shown.
			holder.thumbs_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					likeListener.onLikeClick(item);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Opens the post detail with this item's postId. userId is read from preferences at tap
		// time, so a change made after construction is picked up.
		holder.answer_item_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AbleDetailsActivity.class);
				intent.putExtra("postId", item.getPostId());
				intent.putExtra("customerId", sp.getString("userId", ""));
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}


	/**
	 * Caches a row's child views, found once per inflated row, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView card_customer_name_tv;
		TextView card_content;
		CircularImage card_customer_avatar_iv;//作者头像
		LinearLayout postUrl_linearlayout;//作者发布照片的布局

		ImageView customer_flag_iv;

		View ibaby_line1_view;

		public RelativeLayout answer_item_rl;

		CircularImage originalcard_customer_avatar_iv;
		TextView originalcard_customer_name_tv;
		TextView originalcard_content;
		LinearLayout originalpostUrl_linearlayout;

		public RelativeLayout original_post_layout;

		TextView post_createtime_tv;

		TextView delete_post;

		ImageView send_comment_iv;

		ImageView thumbs_iv;

		TextView thumbs_count_tv;

		public LinearLayout comment_list_layout;//评论列表

	}

	/**
	 * Callback given the item whose like icon was tapped; the adapter itself changes neither the
	 * like flag nor the count.
	 */
	public interface OnClickLikeListener {
		void onLikeClick(AnswerList.DataBean.GiantAnswerPostBoBean item);
	}

	public void setOnLikeClickListener(OnClickLikeListener onLikeClickListener) {
		this.likeListener = onLikeClickListener;
	}
}
