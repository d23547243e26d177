/*
 * Shows a list of posts, one row per entry, each with group and grade, creation time, author name,
 * text and an author icon. Each text field falls back to a placeholder text when its value is
 * null. The icon is a bundled drawable for five fixed customer ids; otherwise it is the
 * applicant's avatar fetched through the app-wide image loader, or a default head drawable when no
 * avatar is set. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.UserDinamics;
import com.bralario.aihealth.utils.DataFormatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 *我的动态的适配器
 */
public class UserDinamicsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private DisplayImageOptions options;
    private ImageLoader imageloader;
    private List<UserDinamics.ListData> data;
    public UserDinamicsAdapter(Context context,  List<UserDinamics.ListData> data) {
        this.context = context;
        this.data=data;
        inflater = LayoutInflater.from(context);
        // The image loader is the shared instance from MyApplication rather than one per adapter.
        imageloader = MyApplication.getImageLoader();

        // The launcher icon is shown while an avatar loads. Loaded images are cached in memory and
        // on disk and decoded as RGB_565, which uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                // resource or drawable
                .showImageOnLoading(R.mipmap.ic_launcher)
                .cacheInMemory(true )
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .build();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.userdinamics_item, parent, false);
            holder = new ViewHolder();
            holder.icon_iv = ((ImageView) convertView.findViewById(R.id.ud_icon));
            holder.qunname = (TextView)convertView.findViewById(R.id.qunname);
            holder.time=(TextView)convertView.findViewById(R.id.ud_time);
            holder.school=(TextView)convertView.findViewById(R.id.schoolname);
            holder.iv=(ImageView)convertView.findViewById(R.id.ud_name_icon);
            holder.name = (TextView)convertView.findViewById(R.id.ud_name);
            holder.con = (TextView)convertView.findViewById(R.id.ud_con);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //群名称+年级
        if(data.get(position).getSchoolName()!=null && data.get(position).getGradeName()!=null)
        {
            holder.qunname.setText(data.get(position).getSchoolName()+"  "+data.get(position).getGradeName());
        }else {
            holder.qunname.setText("暂无");
        }

        //时间
        if(data.get(position).getPostCreateTime()!=null)
        {
            // postCreateTime is a numeric string parsed with Long.parseLong before formatting, and
            // the formatted time gets the created suffix. A non-numeric value throws
            // NumberFormatException, which is not caught here.
            holder.time.setText(DataFormatUtils.getTime(Long.parseLong(data.get(position).getPostCreateTime()))+"创建");
        }else {
            holder.time.setText("暂无");
        }


        //名字
        String name="";
        name=data.get(position).getDisplayName();
        if(name!=null)
        {
            holder.name.setText(""+name);
        }else {
            holder.name.setText("暂无");
        }

        //内容
        if(data.get(position).getContent()!=null)
        {
            holder.con.setText(""+data.get(position).getContent());
        }else {
            holder.con.setText("暂无");
        }


        //头像
        if(data.get(position).getCustomerId().equals("axx")){
            holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.lovecare_icon));
        }else if(data.get(position).getCustomerId().equals("qms")){
            holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.groupsecret_icon));
        }else if(data.get(position).getCustomerId().equals("zfxjl")){
            holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.payelf_icon));
        }else if(data.get(position).getCustomerId().equals("lpxzl")){
            holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.calimassitant_icon));
        }else if(data.get(position).getCustomerId().equals("jkxts")){
            holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.healthangel_icon));
        }else {
            // A non-empty avatar is loaded asynchronously into the row's icon using the options
            // built in the constructor; a null or empty avatar falls back to the default head
            // drawable.
            if(data.get(position).getApplicantAvatar()!=null && !data.get(position).getApplicantAvatar().equals(""))
            {
                imageloader.displayImage(data.get(position).getApplicantAvatar(),holder.iv,options,new ImageLoadingListener(){

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }else {
                holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.familer_head));
            }
        }



        return convertView;
    }
    public class ViewHolder
    {
        TextView qunname;//群名称+年级
        TextView time;//时间
        ImageView iv;
        ImageView icon_iv;
        TextView school;
        TextView name;
        TextView con;
    }
}
