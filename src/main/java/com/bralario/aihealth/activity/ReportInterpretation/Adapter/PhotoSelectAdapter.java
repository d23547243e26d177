/*
 * Feeds a RecyclerView grid of selected photo file paths followed by one "add" tile, capped at MAX
 * cells. getItemCount and getItemViewType together decide whether the trailing add tile exists.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder loads images only
 * into photo cells, through Glide. Every click on a cell, image or delete view goes to the single
 * OnItemClickListener with the clicked view and the adapter position, so the caller tells add,
 * open and delete apart by view id and position.
 */
package com.bralario.aihealth.activity.ReportInterpretation.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralario.aihealth.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoViewHolder> {

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * Static, so calling setMax on any instance changes the limit for every PhotoSelectAdapter.
     */
    public static  int MAX = 9;

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The constructor stores the caller's list itself, so the caller must call a notify method
     * after changing it.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    public OnItemClickListener onItemClickListener;

    private int Position ;

    public PhotoSelectAdapter(Context context, ArrayList<String> photoPaths){
        this.mContext = context;
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(mContext);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView ivPhoto;
        private View vDelete;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            ivPhoto = (ImageView) itemView.findViewById(R.id.report_pic_item_iv);
            vDelete = (View) itemView.findViewById(R.id.report_pic_item_delect);
               // Only a layout that contains report_pic_item_delect gets separate listeners on the
               // image and on the delete view; otherwise the whole cell is the click target.
               if(vDelete!=null) {
                   vDelete.setVisibility(View.VISIBLE);
                   ivPhoto.setOnClickListener(this);
                   vDelete.setOnClickListener(this);
               }else {
                   itemView.setOnClickListener(this);
               }
        }

        @Override
        public void onClick(View view) {
            if(onItemClickListener != null){
                // getAdapterPosition gives the position at click time, which can differ from the
                // bind-time position after the list has changed.
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.report_pic_item_add, parent, false);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.report_pic_item, parent, false);
                break;

        }
        return new PhotoViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add tile, then clamps to MAX: 3 paths with MAX 9 give 4 cells, and
        // 9 paths give 9 cells with no add tile.
        int count = photoPaths.size() + 1;
        if(count > MAX){
            count = MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        Position = position;
        int viewType;
        // The add tile is the cell just after the last path. With 8 paths and MAX 9, position 8 is
        // the add tile; with 9 paths, getItemCount stops before position 9, so every cell is a
        // photo.
        if (position == photoPaths.size() && position != MAX) {
            viewType = TYPE_ADD;
        } else {
            viewType = TYPE_PHOTO;
        }
        return viewType;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {

        // Add tiles keep their inflated layout unchanged; only photo cells load an image.
        if (getItemViewType(position) == TYPE_PHOTO) {

            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));

            // Skips loading when AndroidLifecycleUtils.canLoadImage rejects the view's context;
            // thumbnail(0.1f) shows a tenth-size preview before the full image.
            if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                Glide
                        .with(mContext)
                        .load(uri)
                        .centerCrop()
                        .thumbnail( 0.1f )
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.ivPhoto);
            }

        }
    }

    public void setMax(int max){
        this.MAX = max;
    }
}
