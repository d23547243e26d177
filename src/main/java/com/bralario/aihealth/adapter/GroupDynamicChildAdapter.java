/*
 * Binds the child rows of a group activity feed, where each row shows the poster name, post time,
 * content and avatar, plus a badge for official accounts or for posters whose isGiant flag is "Y".
 * Rows alternate background colors. Content that has a post id gets a different color, and
 * clicking the row opens AbleDetailsActivity with that id and the current user id from
 * preferences. The image options are built once in the constructor, and a few fixed display names
 * get bundled icons instead of loaded avatars.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleDetailsActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.GroupdynamicChild;
import com.bralario.aihealth.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupDynamicChildAdapter extends BaseAdapter {
    private Context context;
    private SharedPreferences sp;
    /**
     * The backing list, read by position for the count, the items and every bind.
     */
    private List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean> childList;

    private LayoutInflater inflater;
    /*
        异步加载图片
     */
    private ImageLoader imageloader;
    //    异步加载图片选项配置
    private DisplayImageOptions options;
    private String customerid;

    /**
     * Loaded images show a local placeholder until they are ready, are cached in memory and on
     * disk, and decode as RGB_565, which takes 2 bytes per pixel where ARGB_8888 takes 4.
     */
    public GroupDynamicChildAdapter(Context context, List<GroupdynamicChild.DataBean.TrackInfoListBean.ListBean> childList) {

        this.context = context;
        this.childList = childList;
        inflater = LayoutInflater.from(context);
        imageloader = MyApplication.getImageLoader();
        //        异步图片的相关配置
        options = new DisplayImageOptions.Builder()
//                  设置加载过程中的显示图片
                .showImageOnLoading(R.drawable.tadewenda_datou)
//                  可以在内存和硬盘缓存
                .cacheInMemory(true)
                .cacheOnDisk(true)
//                 其他参数信息
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //获取数据存储实例
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return childList.size();
    }

    @Override
    public Object getItem(int position) {
        return childList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_dynamic_child, null);
            vh = new ViewHolder();
            vh.textView = (TextView) convertView.findViewById(R.id.group_name);
            vh.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            vh.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            vh.child_item_bg = (RelativeLayout) convertView.findViewById(R.id.child_item_bg);
            vh.ud_icon_child = (CircularImage) convertView.findViewById(R.id.ud_icon_child);
            vh.customer_flag_iv = (ImageView) convertView.findViewById(R.id.customer_flag_iv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Name, time, content and avatar are bound only when groupId is non-null, and cleared otherwise.
        if (childList.get(position).getGroupId() != null) {
            // The try around setText only prints any exception thrown while the name is set.
            if (childList.get(position).getDisplayName() != null) {
                try {

                    vh.textView.setText(childList.get(position).getDisplayName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                vh.textView.setText("");
            }

            // The create time is turned into a string and then formatted by
            // StringUtil.stampToDate.
            vh.time_tv.setText(StringUtil.stampToDate("" + childList.get(position).getPostCreateTime()));
            if (childList.get(position).getContent() != null) {
                vh.content_tv.setText(childList.get(position).getContent());
            } else {
                vh.content_tv.setText("");
            }
            //头像：官方账号用本地图标，其余异步加载
            if (childList.get(position).getApplicantAvatar() != null) {
                // With a non-null avatar URL, five fixed display names get bundled icons and every
                // other poster gets the loaded image; a null URL shows the default head image
                // whatever the name.
                if ("爱小心".equals(childList.get(position).getDisplayName())) {
                    vh.ud_icon_child.setImageResource(R.drawable.lovecare_icon);
                } else if ("群秘书".equals(childList.get(position).getDisplayName())) {
                    vh.ud_icon_child.setImageResource(R.drawable.groupsecret_icon);
                } else if ("支付小精灵".equals(childList.get(position).getDisplayName())) {
                    vh.ud_icon_child.setImageResource(R.drawable.payelf_icon);
                } else if ("理赔小助理".equals(childList.get(position).getDisplayName())) {
                    vh.ud_icon_child.setImageResource(R.drawable.calimassitant_icon);
                } else if ("健康小天使".equals(childList.get(position).getDisplayName())) {
                    vh.ud_icon_child.setImageResource(R.drawable.healthangel_icon);
                } else {
                    // This load uses the global ImageLoader instance together with the options
                    // built in the constructor.
                    ImageLoader.getInstance().displayImage(childList.get(position).getApplicantAvatar(), vh.ud_icon_child, options);
                }
            } else {
                vh.ud_icon_child.setImageResource(R.drawable.tadewenda_datou);
            }
        } else {
            vh.textView.setText("");
            vh.time_tv.setText("");
            vh.content_tv.setText("");
            vh.ud_icon_child.setImageResource(R.drawable.tadewenda_datou);
        }
//       判断用户是否为爱心大咖
        String displayName = childList.get(position).getDisplayName() == null ? "" : childList.get(position).getDisplayName();
        // This badge list is checked separately from the avatar names above: four names must match
        // exactly, and the fifth only needs to end with its text. A matching name gets the guanwei
        // badge before the isGiant flag is looked at.
        if (displayName.equals("爱小心") || displayName.equals("支付小精灵") || displayName.equals("理赔小助手") || displayName.equals("群小秘书") || displayName.endsWith("健康小天使")) {
            //判断是否显示认证图标
            vh.customer_flag_iv.setVisibility(View.VISIBLE);
            vh.customer_flag_iv.setBackgroundResource(R.drawable.guanwei_icon);
        } else if (childList.get(position).getIsGiant().equals("Y")) {
            vh.customer_flag_iv.setVisibility(View.VISIBLE);
            vh.customer_flag_iv.setBackgroundResource(R.drawable.bigcar_icon);
        } else {
            vh.customer_flag_iv.setVisibility(View.GONE);
        }
        // Content that has a post id is drawn in main_color, which marks the rows that respond to
        // clicks; a null or empty id uses text_color_2.
        if (childList.get(position).getPostId() == null || childList.get(position).getPostId().equals("")) {
            vh.content_tv.setTextColor(context.getResources().getColor(R.color.text_color_2));
        } else {
            vh.content_tv.setTextColor(context.getResources().getColor(R.color.main_color));
        }

        // Even positions get the f2f2f2 color and odd positions get white, so row 0 takes f2f2f2
        // and the rows alternate.
        if ((position % 2) == 0) {
            vh.child_item_bg.setBackgroundColor(context.getResources().getColor(R.color.f2f2f2));
        } else {
            vh.child_item_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The listener is set again on each bind, so a recycled view always opens the post for its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A row without a post id does nothing on click, and a non-numeric id makes
                    // parseInt throw NumberFormatException, which is caught and printed, so that
                    // click is ignored too.
                    if (childList.get(position).getPostId() != null && !childList.get(position).getPostId().equals("")) {
                        int postId = Integer.parseInt(childList.get(position).getPostId());
                        Intent intent = new Intent(context, AbleDetailsActivity.class);
                        intent.putExtra("postId", postId);
                        // customerId is an empty string when no userId is stored.
                        String customerId = sp.getString("userId", "");
                        intent.putExtra("customerId", customerId);
                        context.startActivity(intent);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView textView;//群名称
        TextView time_tv;
        TextView content_tv;//内容
        RelativeLayout child_item_bg;//子项条目背景
        CircularImage ud_icon_child;//头像
        ImageView customer_flag_iv;//是否大咖,关微
    }
}
