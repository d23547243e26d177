/*
 * Shows a list of question posts, each with avatar, display name, time and content, and reuses row
 * views through a holder. A single popup with a copy button is built in the constructor and shared
 * by all rows. A long press on a row's content highlights it, shows the popup beneath it and
 * points the copy button at that content; dismissing the popup restores a white background.
 * Tapping the avatar opens the author's home page, and tapping the row opens the answer screen for
 * that post.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleHomePageActivity;
import com.bralario.aihealth.activity.HeartAnswerActivity;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.BigKaQuestionBean;
import com.bralario.aihealth.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NQuestionAdapter extends BaseAdapter {
    private List<BigKaQuestionBean> beanList;
    private Context context;
    private TextView copyTv;
    private PopupWindow copyPopupWindow;

    /**
     * Builds the shared copy popup once. copyTv is its only control and gets a new click listener
     * on each long press.
     */
    public NQuestionAdapter(Context ctx, List<BigKaQuestionBean> blist) {
        this.context = ctx;
        this.beanList = blist;
        View contentView = LayoutInflater.from(context).inflate(R.layout.copy_dialog, null);
        copyPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable lets outside touches dismiss the popup on older
        // Android versions, which setOutsideTouchable relies on.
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nquest_list_item, parent, false);
            holder = new ViewHolder();
            holder.questIcon = (CircularImage) convertView.findViewById(R.id.quest_person_image);
            holder.questName = (TextView) convertView.findViewById(R.id.quest_person_name);
            holder.questTime = (TextView) convertView.findViewById(R.id.quest_data);
            holder.questContent = (TextView) convertView.findViewById(R.id.quest_person_content);
            holder.heartAnswer = (TextView) convertView.findViewById(R.id.list_item_answer_heart);
            holder.heartAnswerLayout = (RelativeLayout) convertView.findViewById(R.id.nquest_list_answer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bean is final so the click listeners below capture this row's item.
        final BigKaQuestionBean bean = beanList.get(position);
        // A recycled row may still have an avatar load pending from an earlier item. Cancelling it
        // stops that image from arriving after the placeholder is set.
        if (bean.getAvatar() == null || TextUtils.isEmpty(bean.getAvatar())) {
            ImageLoader.getInstance().cancelDisplayTask(holder.questIcon);
            holder.questIcon.setImageDrawable(null);
            holder.questIcon.setBackgroundResource(R.drawable.avatar_dot);
        } else {
            ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.questIcon);
        }
        holder.questName.setText(bean.getDisplayName());
        holder.questTime.setText(StringUtil.stampToDateHM(String.valueOf(bean.getCreateTime())));
        // Null content becomes empty text and attaches no long-click listener.
        if (bean.getContent() == null) {
            holder.questContent.setText("");
        } else {
            holder.questContent.setText(bean.getContent());

            // The holder is copied to a final variable so the anonymous listeners can use it.
            final ViewHolder viewHolder = holder;
            holder.questContent.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The popup is not focusable, so the list keeps focus, and touches outside it
                    // dismiss it.
                    copyPopupWindow.setFocusable(false);
                    copyPopupWindow.setTouchable(true);
                    copyPopupWindow.setOutsideTouchable(true);
                    copyPopupWindow.showAsDropDown(viewHolder.questContent);
                    // The content stays highlighted while the popup is open; the dismiss listener
                    // below sets it back to white.
                    viewHolder.questContent.setBackgroundColor(context.getResources().getColor(R.color.lipei));
                    // Re-pointing the shared copy button at this row makes it copy the
                    // long-pressed text rather than an earlier row's.
                    copyTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            copyPopupWindow.dismiss();
                            if (viewHolder.questContent.getText().toString() != null) {
                                // Copies the text currently shown in the view, not the bean's
                                // stored content.
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(viewHolder.questContent.getText().toString());
                            }
                        }
                    });
                    copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            viewHolder.questContent.setBackgroundColor(context.getResources().getColor(R.color.white));
                        }
                    });
                    // Returning false leaves the long press unconsumed, so the view's other
                    // long-press handling still runs.
                    return false;
                }
            });
        }

        // Opens the author's home page, passing avatar, customer id and display name.
        holder.questIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AbleHomePageActivity.class);
                intent.putExtra("avatar", bean.getAvatar());
                intent.putExtra("customerId", bean.getApplicantCustomerId());
                intent.putExtra("customerName", bean.getDisplayName());
                context.startActivity(intent);
            }
        });

        // A row tap opens the answer screen for this post, passing its id and the author's
        // customer id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HeartAnswerActivity.class);
                intent.putExtra("postId", bean.getId());
                intent.putExtra("applicantCustomerId", bean.getApplicantCustomerId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Stored as each row view's tag, so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        CircularImage questIcon;
        TextView questName;
        TextView questTime;
        TextView questContent;
        TextView heartAnswer;
        RelativeLayout heartAnswerLayout;
    }
}
