/*
 * Both the cell count and each cell's type are worked out from the list's current size on every
 * call. So once the caller changes the list and notifies, the add cell moves, appears or
 * disappears to match.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralario.aihealth.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片宫格（理赔资料、健康档案照片、问诊图片）：列出图片地址（网络地址或本地路径），最后跟一个“添加”格，
 * 总格数不超过 setMax 的值；图片数达到上限时没有“添加”格。getItemViewType 为 TYPE_ADD(1) 的是“添加”格，
 * 点击由调用方的 RecyclerItemClickListener 处理。持有调用方的列表，改动后调用方 notifyDataSetChanged。
 */
public class MyClaimDetailUploadAdapter extends RecyclerView.Adapter<MyClaimDetailUploadAdapter.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * The default cap is 9 cells. setMax does not notify, so set it before the adapter is attached
     * or notify afterwards.
     */
    private int max = 9;
    protected final Context mContext;
    /**
     * This list is protected so subclasses can read the same paths.
     */
    protected final ArrayList<String> photoPaths;
    private final ImageLoader imageloader;
    private final DisplayImageOptions options;

    public MyClaimDetailUploadAdapter(Context context, ArrayList<String> photoPaths, ImageLoader imageloader, DisplayImageOptions options) {
        this.mContext = context;
        this.photoPaths = photoPaths;
        this.imageloader = imageloader;
        this.options = options;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public int getItemCount() {
        // With max 9: 3 photos give 4 cells (3 photos plus the add cell), 8 photos give 9, and 9
        // or 12 photos give 9, all photos. Photos beyond the cap are not shown.
        return Math.min(photoPaths.size() + 1, max);
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the slot right after the last photo. With 3 photos and max 9, position 3
        // is TYPE_ADD; with 9 photos the count is 9, so position 9 is never asked for.
        return position == photoPaths.size() && position != max ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type has its own layout, which lets RecyclerView recycle photo cells and add cells
        // separately.
        int layout = viewType == TYPE_ADD ? R.layout.report_pic_item_add : R.layout.report_pic_item;
        return new PhotoViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The add cell gets no binding; its look comes from its layout.
        if (getItemViewType(position) == TYPE_PHOTO) {
            displayImage(photoPaths.get(position), holder.ivPhoto);
        }
    }

    /** 本地路径转成 file:// 地址交给 ImageLoader */
    protected void displayImage(String path, ImageView imageView) {
        imageloader.displayImage(path.startsWith("/") ? "file://" + path : path, imageView, options);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.report_pic_item_iv);
            // 删除在预览页里做，格子上不显示删除按钮
            View delete = itemView.findViewById(R.id.report_pic_item_delect);
            // The add cell's layout may have no delete view, so the lookup can return null.
            if (delete != null) {
                delete.setVisibility(View.GONE);
            }
        }
    }
}
