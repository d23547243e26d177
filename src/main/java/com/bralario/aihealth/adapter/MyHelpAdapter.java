/*
 * Lists help posts with avatar, content text, formatted creation time and like count, reusing rows
 * through a ViewHolder kept in the view tag. Long-pressing a row's content shows one PopupWindow
 * under that text and highlights its background. The popup is created in the constructor and
 * shared by all rows. Tapping the popup's copy view dismisses it and puts the pressed row's text
 * on the clipboard. Dismissal by any route restores a white background.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.MyHelpBean;
import com.bralario.aihealth.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyHelpAdapter extends BaseAdapter{

    private Context context;
    private List<MyHelpBean> beanList;

    private PopupWindow copyPopupWindow;
    private TextView copyTv;

    public MyHelpAdapter(Context context, List<MyHelpBean> beanList){
        this.context = context;
        this.beanList = beanList;

        View popupView = LayoutInflater.from(context).inflate(R.layout.copy_dialog, null);
        // Built once here rather than per row. Each long press re-points copyTv's click listener
        // and the dismiss listener at the pressed row, so the popup always acts on the last row
        // pressed.
        copyPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable; PopupWindow needs a background for the
        // outside-touch dismissal set in the long-click handler to work on older platforms.
        copyPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        copyTv = (TextView) popupView.findViewById(R.id.copyTv);
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.my_help_list_item, viewGroup, false);

            viewHolder.icon = (CircularImage) view.findViewById(R.id.my_help_list_icon);
            viewHolder.content = (TextView) view.findViewById(R.id.my_help_list_content);
            viewHolder.date = (TextView) view.findViewById(R.id.my_help_list_date);
            viewHolder.likeCount = (TextView) view.findViewById(R.id.my_help_list_like);
            viewHolder.likeIcon = (ImageView) view.findViewById(R.id.thumbs_iv);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        MyHelpBean myHelpBean = beanList.get(i);
        // With no avatar URL, any pending ImageLoader task for this recycled view is cancelled
        // first, so a late load cannot overwrite the placeholder. Then the image is cleared and
        // the placeholder background is set.
        if(myHelpBean.getAvatar() == null || TextUtils.isEmpty(myHelpBean.getAvatar())){
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.icon);
            viewHolder.icon.setImageDrawable(null);
            viewHolder.icon.setBackgroundResource(R.drawable.avatar_dot);
        }else{
            ImageLoader.getInstance().displayImage(myHelpBean.getAvatar(), viewHolder.icon);
        }
        if(myHelpBean.getContent() == null){
            viewHolder.content.setText("");
        }else{
            viewHolder.content.setText(myHelpBean.getContent());
            viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Not focusable but touchable and dismissable by outside taps, so the list
                    // keeps focus while the popup's copy view can still be tapped.
                    copyPopupWindow.setFocusable(false);
                    copyPopupWindow.setTouchable(true);
                    copyPopupWindow.setOutsideTouchable(true);
                    copyPopupWindow.showAsDropDown(viewHolder.content);
                    viewHolder.content.setBackgroundColor(context.getResources().getColor(R.color.lipei));

                    copyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            copyPopupWindow.dismiss();
                            if(viewHolder.content.getText().toString() != null){
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(viewHolder.content.getText().toString());
                            }
                        }
                    });
                    // Any dismissal, by the copy tap or an outside touch, resets the highlighted
                    // text background to white.
                    copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            viewHolder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
                        }
                    });
                    // Returning false leaves the long press unconsumed, so the view's own
                    // long-press handling still runs.
                    return false;
                }
            });
        }
        if(myHelpBean.getCreateTime() == null){
            viewHolder.date.setText("");
        }else{
            viewHolder.date.setText(StringUtil.stampToDateHM(myHelpBean.getCreateTime()));
        }
        // String.valueOf builds the count text, so 12 gives 12 and setText(int) is avoided, since
        // it would read the number as a string resource id.
        viewHolder.likeCount.setText(String.valueOf(myHelpBean.getLikeCount()));
        return view;
    }

    private class ViewHolder{
        CircularImage icon;
        TextView content;
        TextView date;
        ImageView likeIcon;
        TextView likeCount;
    }
}
