/*
 * Binds question-and-answer entries to list rows, showing the asker's avatar, name and question
 * time, then the question text and the answer time and text. One PopupWindow holding a copy button
 * is built in the constructor and shared by every row. A long press on a question or answer
 * anchors that popup under the pressed text and tints it. It also rewires the copy button and the
 * dismiss listener to that text, so a copy always takes the text pressed last. Tapping the avatar
 * opens AbleHomePageActivity with the asker's details as extras.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleHomePageActivity;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.BigKaQuestionBean;
import com.bralario.aihealth.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的提问适配器
 * 
 * 
 */
public class YQuestionAdapter extends BaseAdapter {
	/**
	 * Entries in display order, kept as passed; the list must be non-null because getCount reads
	 * its size.
	 */
	private List<BigKaQuestionBean> beanList;
	private Context context;
	/**
	 * One popup for all rows; each long press replaces its dismiss listener, so it only ever
	 * restores the text pressed last.
	 */
	private PopupWindow copyPopupWindow;
	/**
	 * Copy button inside the popup; its click listener is reassigned on every long press.
	 */
	private TextView copyTv;

	public YQuestionAdapter(Context context, List<BigKaQuestionBean> beanList) {
		this.context = context;
		this.beanList = beanList;
		View contentView = LayoutInflater.from(context).inflate(R.layout.copy_dialog, null);
		copyPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable, here fully transparent, is needed for outside touches to dismiss
		// the popup on older platforms.
		copyPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		copyTv = (TextView) contentView.findViewById(R.id.copyTv);
	}

	@Override
	public int getCount() {

		return beanList.size();
	}

	@Override
	public Object getItem(int position) {

		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so that the long-press, copy and dismiss listeners created below can capture it.
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yquest_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.questIcon = (CircularImage) convertView.findViewById(R.id.quest_person_image);
			viewHolder.questName = (TextView) convertView.findViewById(R.id.quest_person_name);
			viewHolder.questTime = (TextView) convertView.findViewById(R.id.quest_data);
			viewHolder.questContent = (TextView) convertView.findViewById(R.id.quest_person_content);
			viewHolder.answerTime = (TextView) convertView.findViewById(R.id.list_item_answer_time);
			viewHolder.answerContent = (TextView) convertView.findViewById(R.id.list_item_answer_content);
			viewHolder.answerLayout = (RelativeLayout) convertView.findViewById(R.id.y_answer_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final because the avatar click listener reads it when tapped.
		final BigKaQuestionBean bean = beanList.get(position);
		// 头像
		if (bean.getAvatar() == null || TextUtils.isEmpty(bean.getAvatar())) {
			// With no avatar URL, any pending load begun while this recycled view showed another
			// row is cancelled, so it cannot finish later and paint over the placeholder.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.questIcon);
			// Clearing the drawable lets the avatar_dot background show through.
			viewHolder.questIcon.setImageDrawable(null);
			viewHolder.questIcon.setBackgroundResource(R.drawable.avatar_dot);
		} else {
			ImageLoader.getInstance().displayImage(bean.getAvatar(), viewHolder.questIcon);
		}
		// 姓名
		viewHolder.questName.setText(bean.getDisplayName());
		// 时间
		viewHolder.questTime.setText(StringUtil.stampToDateHM(String.valueOf(bean.getCreateTime())));
		// 提问内容
		if (bean.getContent() == null) {
			viewHolder.questContent.setText("");
			// Without this removal a recycled row would keep a long-press listener set for an
			// earlier entry.
			viewHolder.questContent.setOnLongClickListener(null);
		} else {
			viewHolder.questContent.setText(bean.getContent());
			// This listener is attached only when content is non-null. With null content the view
			// is blanked and its listener is removed.
			viewHolder.questContent.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Not focusable, so the popup leaves input focus with the list, and touches
					// outside it dismiss it.
					copyPopupWindow.setFocusable(false);
					copyPopupWindow.setTouchable(true);
					copyPopupWindow.setOutsideTouchable(true);
					// The pressed text stays tinted with the lipei color until the popup closes.
					copyPopupWindow.showAsDropDown(viewHolder.questContent);
					viewHolder.questContent.setBackgroundColor(context.getResources().getColor(R.color.lipei));
					// Rewired on each press, so the button copies the text whose long press opened
					// the popup.
					copyTv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Dismissing also runs the dismiss listener set below, which restores
							// the white background.
							copyPopupWindow.dismiss();
							if (viewHolder.questContent.getText().toString() != null) {
								//得到系统剪切板
								android.text.ClipboardManager cManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
								//复制内容
								cManager.setText(viewHolder.questContent.getText().toString());
							}
						}
					});
					copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							viewHolder.questContent.setBackgroundColor(context.getResources().getColor(R.color.white));	
						}
					});
					
					// Returning false leaves the long press unconsumed, so the view's default
					// long-click handling can still run.
					return false;
				}
			});

		}

		// 回答时间
		if (bean.getAnswerCreateTime() == null) {
			viewHolder.answerTime.setText("");
		} else {
			viewHolder.answerTime.setText(StringUtil.stampToDateHM(String.valueOf(bean.getAnswerCreateTime())));
		}

		// 回答内容
		if (bean.getAnswerContent() == null) {
			viewHolder.answerContent.setText("");
			// Same removal as for the question text, so a recycled row drops any copy action left
			// from an earlier answer.
			viewHolder.answerContent.setOnLongClickListener(null);
		} else {
			viewHolder.answerContent.setText(bean.getAnswerContent());
			viewHolder.answerContent.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					copyPopupWindow.setFocusable(false);
					copyPopupWindow.setTouchable(true);
					copyPopupWindow.setOutsideTouchable(true);
					// Same shared popup, now anchored under the answer text; the listeners set by
					// any earlier long press are replaced below.
					copyPopupWindow.showAsDropDown(viewHolder.answerContent);
					viewHolder.answerContent.setBackgroundColor(context.getResources().getColor(R.color.lipei));
					copyTv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							copyPopupWindow.dismiss();
							if (viewHolder.answerContent.getText().toString() != null) {
								//得到系统剪切板
								android.text.ClipboardManager cManager = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
								//复制内容
								cManager.setText(viewHolder.answerContent.getText().toString());
							}
						}
					});
					copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							viewHolder.answerContent.setBackgroundColor(context.getResources().getColor(R.color.white));
							
						}
					});
					return false;
				}
				
				
			});
			
		}

		// Set on every bind so a recycled avatar opens the page for this row's asker rather than a
		// previous one.
		viewHolder.questIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AbleHomePageActivity.class);
				// The started activity receives the avatar URL, the applicant's customer id and
				// the display name under these keys.
				intent.putExtra("avatar", bean.getAvatar());				
				intent.putExtra("customerId", bean.getApplicantCustomerId());
				intent.putExtra("customerName", bean.getDisplayName());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the row's child views in its tag so rebinding skips findViewById.
	 */
	private class ViewHolder {
		CircularImage questIcon;
		TextView questName;
		TextView questTime;
		TextView questContent;
		RelativeLayout answerLayout;
		TextView answerTime;
		TextView answerContent;
	}

}
