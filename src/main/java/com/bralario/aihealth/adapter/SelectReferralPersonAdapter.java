/*
 * Lists doctors to choose from and returns the chosen one to the calling screen. Each row shows
 * the doctor's avatar, visit count, name, title, hospital and office, plus a price or not-yet-open
 * label for each of three visit methods taken from the doctor's visit info list. Tapping a row's
 * send button packs the doctor's id, name, avatar and method-1 price into an Intent, sets it as
 * the Activity's result with RESULT_OK and finishes the Activity. That result reaches a caller
 * only if the Activity was started for a result. Rows are recycled through a ViewHolder kept in
 * the view tag.
 */
package com.bralario.aihealth.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.javabean.SelectReferralRerson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelectReferralPersonAdapter extends BaseAdapter {
    private Activity context;
    private List<SelectReferralRerson.EhrDoctorIndexResponse> data;
    private LayoutInflater layoutInflater;
    private DisplayImageOptions options;
    private ImageLoader imageloader;

    /**
     * The image loader and its display options come from the caller and are reused for every
     * avatar in the list.
     */
    public SelectReferralPersonAdapter(Activity context, List<SelectReferralRerson.EhrDoctorIndexResponse> result, ImageLoader imageloader, DisplayImageOptions options) {
        this.context =context;
        this.data = result;
        this.imageloader=imageloader;
        this.options=options;
        layoutInflater= LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.selectreferralperson_item,parent,false);
            holder = new ViewHolder();
            holder.expert_avatar = ((CircleImageView) convertView.findViewById(R.id.expert_avatar));
            holder.expert_count = ((TextView) convertView.findViewById(R.id.expert_count));
            holder.ratingBar = ((RatingBar) convertView.findViewById(R.id.ratbar));
            holder.expert_name = ((TextView) convertView.findViewById(R.id.expert_name));
            holder.expert_title = ((TextView) convertView.findViewById(R.id.expert_title));
            holder.expert_hospital = ((TextView) convertView.findViewById(R.id.expert_hospital));
            holder.im_status_tv = ((TextView) convertView.findViewById(R.id.im_status_tv));
            holder.video_status_tv = ((TextView) convertView.findViewById(R.id.video_status_tv));
            holder.send = ((Button) convertView.findViewById(R.id.send));
            holder.voice_status_tv = ((TextView) convertView.findViewById(R.id.voice_status_tv));
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // An avatar is loaded only when the field is neither null nor empty. Otherwise a bundled
        // drawable is set directly, which also replaces any image left on a recycled row.
        if(data.get(position).getAvatar() != null && !data.get(position).getAvatar().equals("")){
            imageloader.displayImage(data.get(position).getAvatar(),holder.expert_avatar,options);
        }else{
            holder.expert_avatar.setImageResource(R.drawable.pingjia_icon);
        }
        holder.expert_count.setText(""+data.get(position).getVisitCount());
        holder.expert_name.setText(""+data.get(position).getName());
        holder.expert_title.setText(""+data.get(position).getTitleName());
        // Hospital and office are joined with two spaces, and a null part appears as "null".
        holder.expert_hospital.setText(data.get(position).getHospitalName()+"  "+data.get(position).getOfficeName());

        // Method "1" fills the IM label, "2" the video label and "3" the voice label. An enabled
        // method ("Y") shows its amount with the currency unit, so amount 30 gives "30元"; any
        // other value shows the not-yet-open text in the muted color. If a method appears more
        // than once, the last entry decides its label.
        if(data.get(position).getVisitInfos().size()>0){
            for(int i = 0 ; i < data.get(position).getVisitInfos().size() ; i++){
                if(data.get(position).getVisitInfos().get(i).getVisitMethod().equals("1")){
                    if(data.get(position).getVisitInfos().get(i).getEnabled().equals("Y")){
                        holder.im_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_7));
                        holder.im_status_tv.setText(data.get(position).getVisitInfos().get(i).getAmount()+"元");
                    }else{
                        holder.im_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_3));
                        holder.im_status_tv.setText("暂未开通");
                    }

                }else if (data.get(position).getVisitInfos().get(i).getVisitMethod().equals("2")){
                    if(data.get(position).getVisitInfos().get(i).getEnabled().equals("Y")){
                        holder.video_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_7));
                        holder.video_status_tv.setText(data.get(position).getVisitInfos().get(i).getAmount()+"元");
                    }else{
                        holder.video_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_3));
                        holder.video_status_tv.setText("暂未开通");
                    }

                }else if (data.get(position).getVisitInfos().get(i).getVisitMethod().equals("3")){
                    if(data.get(position).getVisitInfos().get(i).getEnabled().equals("Y")){
                        // An enabled voice method clears the label instead of showing a price, and
                        // leaves the label's color unchanged.
                        holder.voice_status_tv.setText("");

                    }else{
                        holder.voice_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_3));
                        holder.voice_status_tv.setText("暂未开通");
                    }

                }
            }
        }else{
            // With no visit info every label shows as not yet available.
            holder.im_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_3));
            holder.im_status_tv.setText("暂未开通");
            holder.video_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_3));
            holder.video_status_tv.setText("暂未开通");
            holder.voice_status_tv.setTextColor(context.getResources().getColor(R.color.text_color_3));
            holder.voice_status_tv.setText("暂未开通");
        }

        // The listener is rebound on each call so that it reads the doctor at the row's current
        // position.
        holder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent();
                //把返回数据存入Intent
                mIntent.putExtra("expertId", data.get(position).getDoctorId());
                mIntent.putExtra("expertName", data.get(position).getName());
                mIntent.putExtra("avatar", data.get(position).getAvatar());

                // Only the first method-1 entry supplies the amount extra. If the doctor has no
                // such entry, the Intent carries no amount key, so the receiving screen must
                // handle its absence.
                for (int i = 0; i < data.get(position).getVisitInfos().size() ; i++){
                    SelectReferralRerson.VisitInfosBean srp = data.get(position).getVisitInfos().get(i);
                    if(srp.getVisitMethod().equals("1")){
                        mIntent.putExtra("amount", srp.getAmount());
                        break;
                    }
                }

                //设置返回数据
                context.setResult(Activity.RESULT_OK, mIntent);
                //关闭Activity
                context.finish();
            }
        });

        return convertView;
    }
    /**
     * Holds the views looked up once when a row is inflated, so later binds of a recycled row skip
     * findViewById.
     */
    public class ViewHolder
    {
        CircleImageView expert_avatar;
        TextView expert_count;
        RatingBar ratingBar;
        TextView expert_name;
        TextView expert_title;
        TextView expert_hospital;
        TextView im_status_tv;
        TextView video_status_tv;
        TextView voice_status_tv;
        Button send;
    }
}
