/*
 * An ArrayAdapter over group member posts in which some items act as section titles: an item
 * counts as a title when its display name is in the tags list. Title rows use their own layout,
 * report disabled and ignore taps. Other rows show the avatar, a giant badge, the content and a
 * month-day time, and a tap opens the author's home page. A fresh view is inflated on each call
 * rather than reusing the one passed in.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleHomePageActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.IGroupGroup;
import com.bralario.aihealth.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IGroupAdapter extends ArrayAdapter<IGroupGroup.DataBean
        .SameGroupPostBoListBean.MemberPostBoListBean> {

    private LayoutInflater inflater;

    private Context context;

    /**
     * Replaced by the constructor's list, and matched against display names with contains, which
     * compares with equals.
     */
    private List<String> listTags = new ArrayList<String>();

    private ImageLoader imageloader;
    private DisplayImageOptions options;

    public IGroupAdapter(Context context, List<IGroupGroup.DataBean.SameGroupPostBoListBean
            .MemberPostBoListBean> datas, List<String> tags) {
        // Passes resource 0 because getView inflates its own layouts.
        super(context, 0, datas);
        this.context = context;
        listTags = tags;
        inflater = LayoutInflater.from(context);
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                // 设置图片加载或解码过程中的图片
                .showImageOnLoading(R.drawable.tadewenda_xiaotou)
                // 设置图片磁盘和内存缓存
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                // 创建配置过的DisplayImageOption对象
                .build();
    }

    /**
     * A title row, meaning one whose display name is in the tags, reports false. Every other row
     * defers to the base class.
     */
    @Override
    public boolean isEnabled(int position) {
        if (listTags.contains(getItem(position).getDisplayName())) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final IGroupGroup.DataBean.SameGroupPostBoListBean
                .MemberPostBoListBean member = getItem(position);
        // The passed-in view is ignored, and the layout is chosen by whether this row is a title.
        if (listTags.contains(member.getDisplayName())) {
            view = inflater.inflate(R.layout.item_group_dynamic_child_title, null);

        } else {
            view = inflater.inflate(R.layout.item_group_dynamic_child, null);
        }
        TextView groupNameTv = (TextView) view.findViewById(R.id.group_name);
        // A null name leaves whatever text the layout already holds.
        if (member.getDisplayName() != null) {
            groupNameTv.setText(member.getDisplayName());
        }
        if (!listTags.contains(member.getDisplayName())) {
            CircularImage udIconImage = (CircularImage) view.findViewById(R.id.ud_icon_child);
            ImageView customerFlagIv = (ImageView) view.findViewById(R.id.customer_flag_iv);
            TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
            TextView timeTv = (TextView) view.findViewById(R.id.time_tv);


            if (member.getAvator() != null) {
                imageloader.displayImage(member.getAvator(), udIconImage);
            }

            try {
                // A create time of 0 counts as absent and leaves the time blank. Otherwise it is
                // turned into a string and formatted as month-day, and any exception is printed,
                // leaving the time blank.
                if (member.getCreateTime() != 0) {
                    timeTv.setText(StringUtil.stampToDateMD("" + member.getCreateTime()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (member.getContent() != null) {
                contentTv.setText("" + member.getContent());
            }
            // "Y" shows the badge and "N" hides it. Null or any other value keeps the layout's
            // default visibility.
            if (null != member.getIsGiant()) {
                if (member.getIsGiant().equals("Y")) {
                    customerFlagIv.setVisibility(View.VISIBLE);
                } else if (member.getIsGiant().equals("N")) {
                    customerFlagIv.setVisibility(View.GONE);
                }
            }
        }

        // The isEnabled check makes taps on title rows do nothing. Other rows start
        // AbleHomePageActivity with the avatar, customerId and customerName extras.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isEnabled(position)) {
                        //客户id，头像，名称

                        Intent intent = new Intent(context, AbleHomePageActivity.class);
                        intent.putExtra("avatar", getItem(position).getAvator());
                        intent.putExtra("customerId", getItem(position).getCustomerId());
                        intent.putExtra("customerName", getItem(position).getDisplayName());
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

}
