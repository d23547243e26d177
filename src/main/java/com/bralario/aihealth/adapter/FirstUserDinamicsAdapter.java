/*
 * Binds a list of user posts, where each row shows the poster's avatar, a masked insured name with
 * a relation suffix and the post text, plus a join button that opens UserDinamicsActivity. Avatars
 * load through the ImageLoader and options passed in, and null fields fall back to placeholder
 * text or the launcher icon.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.UserDinamicsActivity;
import com.bralario.aihealth.javabean.FirstUserDinamics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

//    自定义适配器
public class FirstUserDinamicsAdapter extends BaseAdapter {
    /**
     * The backing list, which getCount and every bind read by row position.
     */
    private List<FirstUserDinamics.ContentData> datas;
    private LayoutInflater inflater;
    private Context context;
    /*
        异步加载图片
     */
    private ImageLoader imageloader;
    //    异步加载图片选项配置
    private DisplayImageOptions options;

    public FirstUserDinamicsAdapter(List<FirstUserDinamics.ContentData> datas,Context context,ImageLoader imageloader,DisplayImageOptions options){
//        自定义适配器的有参构造方法
        this.datas = datas;
        this.context = context;
        this.imageloader = imageloader;
        this.options = options;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row reuses the ViewHolder stored as its view tag, so findViewById runs only
        // for newly inflated rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.firstuserdinamicslist_layout,parent,false);
            vh = new ViewHolder();
//            初始化组件
            vh.icon = (ImageView) convertView.findViewById(R.id.icon);
            vh.name = (TextView) convertView.findViewById(R.id.fud_name);
            vh.con = (TextView) convertView.findViewById(R.id.fud_content);
            vh.join = (Button) convertView.findViewById(R.id.fud_join);
            vh.line = (TextView) convertView.findViewById(R.id.fud_lind);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A null insured name shows the placeholder text meaning "none yet". A one-character name
        // is shown as it is, and a longer name is shown with its second character masked.
        if (datas.get(position).getInsuredName() != null) {
            if (datas.get(position).getInsuredName().length() == 1) {
                // Gender "1" appends the suffix meaning "'s dad" and "2" appends the one meaning
                // "'s mom"; null or any other value appends nothing.
                if (datas.get(position).getApplicantGender() == null) {
                    vh.name.setText(datas.get(position).getInsuredName()+"");
                }else if (datas.get(position).getApplicantGender().equals("1")) {
                    vh.name.setText(datas.get(position).getInsuredName()+"的爸爸");
                }else if (datas.get(position).getApplicantGender().equals("2")) {
                    vh.name.setText(datas.get(position).getInsuredName()+"的妈妈");
                }else {
                    vh.name.setText(datas.get(position).getInsuredName()+"");
                }
            }else {
                // replace(1, 2, "*") swaps only index 1, so a name such as "ABCD" becomes "A*CD"
                // and keeps its later characters.
                StringBuffer sb = new StringBuffer(datas.get(position).getInsuredName());
                sb.replace(1,2,"*");
                if (datas.get(position).getApplicantGender() == null) {
                    vh.name.setText(sb.toString());
                }else if (datas.get(position).getApplicantGender().equals("1")) {
                    vh.name.setText(sb.toString()+"的爸爸");
                }else if (datas.get(position).getApplicantGender().equals("2")) {
                    vh.name.setText(sb.toString()+"的妈妈");
                }else {
                    vh.name.setText(sb.toString()+"");
                }
            }

        }else {
            vh.name.setText("暂无");
        }
        // Null content and empty content both show the same placeholder.
        if (datas.get(position).getContent() == null || datas.get(position).getContent().equals("")) {
            vh.con.setText("暂无");
        }else {
            vh.con.setText(datas.get(position).getContent()+"");
        }

//        异步图片 绑定异步图片
        if (datas.get(position).getApplicantAvatar() != null) {
            imageloader.displayImage(datas.get(position).getApplicantAvatar(), vh.icon, options, new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    vh.icon.setBackgroundResource(R.mipmap.ic_launcher);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {


                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }
            });
        }else {
            vh.icon.setImageResource(R.mipmap.ic_launcher);
        }

//        为‘加入说说’绑定点击事件 点击跳转到 说说的页面
        vh.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserDinamicsActivity.class);
                context.startActivity(intent);
            }
        });


        return convertView;
    }
    public class ViewHolder{
        ImageView icon;
        TextView name,con;
        Button join;
        TextView line;
    }
}
