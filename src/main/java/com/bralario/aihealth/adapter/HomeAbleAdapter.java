/*
 * Binds a list of Card posts to the rows of a feed, each showing the author, an optional badge,
 * the text and a picture grid, plus an optional forwarded original post with its own grid, then
 * the time, the like state and count, and the comments. getView reuses rows through a ViewHolder
 * that also keeps two MyPostBitmapAdapter grids, created with 1 and 2, whose photo paths are reset
 * on every bind. All images load through the app's shared ImageLoader with one DisplayImageOptions
 * set built in the constructor. A tap on the like icon hands the card to the listener from
 * setOnLikeClickListener, which is called without a null check, so it has to be set before any row
 * is tapped.
 */
package com.bralario.aihealth.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleHomePageActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.FullyGridLayoutManager;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.javabean.Comment;
import com.bralario.aihealth.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class HomeAbleAdapter extends BaseAdapter {
    /**
     * Held as an Activity because it is used to start AbleHomePageActivity and the photo preview,
     * as well as to inflate rows and read resources.
     */
    private Activity mContext;

    /**
     * Held by reference, so the caller's edits to this list show up after the adapter is
     * refreshed.
     */
    private List<Card> datalist;

    private OnClickLikeeListener likeListener;

    private ImageLoader imageloader;
    private DisplayImageOptions options;
    private int spacingInPixels = 10;

    public HomeAbleAdapter(Activity context, List<Card> datalist2) {
        mContext = context;
        datalist = datalist2;
        imageloader = MyApplication.getImageLoader();
        // A placeholder head image shows while loading, results are cached in memory and on disk,
        // and RGB_565 decodes at 2 bytes per pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                // 设置图片加载或解码过程中的图片
                .showImageOnLoading(R.drawable.man_userhead)
                // 设置图片磁盘和内存缓存
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                // 创建配置过的DisplayImageOption对象
                .build();
    }


    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the post id rather than the position, so ids stay with a card when the
        // list is reordered.
        return datalist.get(position).getPostId();
    }

    /**
     * Caches one row's views along with its two grid adapters, and the two flags record whether
     * the item-touch listener has already been added to each grid, so that rebinding a recycled
     * row does not stack listeners.
     */
    private class ViewHolder {
        CircularImage card_customer_avatar_iv;
        TextView card_customer_name_tv;
        ImageView customer_flag_iv;
        TextView card_content;
        LinearLayout postUrl_linearlayout;
        RecyclerView postUrl_recycleView;
        RelativeLayout original_post_layout;
        CircularImage originalcard_customer_avatar_iv;
        TextView originalcard_customer_name_tv;
        TextView originalcard_content;
        LinearLayout originalpostUrl_linearlayout;
        RecyclerView originalpostUrl_recycleView;
        TextView post_createtime_tv;
        ImageView thumbs_iv;
        TextView thumbs_count_tv;
        LinearLayout comment_list_layout;
        MyPostBitmapAdapter adapter;
        MyPostBitmapAdapter originalAdapter;
        boolean postTouchAdded;
        boolean originalTouchAdded;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Card item = datalist.get(position);
        View view = null;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.home_able_circle_item, null);
            holder.card_customer_avatar_iv = (CircularImage) view.findViewById(R.id
                    .card_customer_avatar_iv);
            holder.card_customer_name_tv = (TextView) view.findViewById(R.id.card_customer_name_tv);
            holder.customer_flag_iv = (ImageView) view.findViewById(R.id.customer_flag_iv);
            holder.card_content = (TextView) view.findViewById(R.id.card_content);
            holder.postUrl_linearlayout = (LinearLayout) view.findViewById(R.id
                    .postUrl_linearlayout);
            holder.postUrl_recycleView = (RecyclerView) view.findViewById(R.id.postUrl_recycleView);
            holder.original_post_layout = (RelativeLayout) view.findViewById(R.id
                    .original_post_layout);
            holder.originalcard_customer_avatar_iv = (CircularImage) view.findViewById(R.id
                    .originalcard_customer_avatar_iv);
            holder.originalcard_customer_name_tv = (TextView) view.findViewById(R.id
                    .originalcard_customer_name_tv);
            holder.originalcard_content = (TextView) view.findViewById(R.id.originalcard_content);
            holder.originalpostUrl_linearlayout = (LinearLayout) view.findViewById(R.id
                    .originalpostUrl_linearlayout);
            holder.originalpostUrl_recycleView = (RecyclerView) view.findViewById(R.id
                    .originalpostUrl_recycleView);
            holder.post_createtime_tv = (TextView) view.findViewById(R.id.post_createtime_tv);
            holder.thumbs_iv = (ImageView) view.findViewById(R.id.thumbs_iv);
            holder.thumbs_count_tv = (TextView) view.findViewById(R.id.thumbs_count_tv);
            holder.comment_list_layout = (LinearLayout) view.findViewById(R.id.comment_list_layout);
            holder.adapter = new MyPostBitmapAdapter(1, mContext, imageloader, options);
            holder.originalAdapter = new MyPostBitmapAdapter(2, mContext, imageloader, options);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Paths are set on every bind, even when the grid stays hidden, so the click listeners
        // that read these adapters always preview the card that is currently bound.
        holder.adapter.setPhotoPaths(datalist.get(position).getPostPictureUrl());
        holder.originalAdapter.setPhotoPaths(datalist.get(position).getOriginalPictureUrl());
        // A new three-column layout manager on each bind for the post's own grid; the original's
        // grid gets its own instance below.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3);
        manager.setOrientation(OrientationHelper.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);

        // A null or empty avatar falls back to the default head. Setting it explicitly replaces
        // the image a recycled row would otherwise still show.
        if (item.getAvatar() != null && !item.getAvatar().equals("")) {
            imageloader.displayImage(item.getAvatar(), holder.card_customer_avatar_iv, options);
        } else {
            holder.card_customer_avatar_iv.setImageResource(R.drawable.man_userhead);
        }

        // A new listener is made on each bind and captures the final item, so a tap opens the home
        // page of the bound card's author with the avatar, customerId and customerName extras.
        holder.card_customer_avatar_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 注意这里应该是要用AbleHomePageActivity
                Intent intent = new Intent(mContext, AbleHomePageActivity.class);
                intent.putExtra("avatar",item.getAvatar());
                intent.putExtra("customerId",item.getCustomerId());
                intent.putExtra("customerName",item.getCustomerName());
                mContext.startActivity(intent);
            }
        });

        holder.card_customer_name_tv.setText(item.getCustomerName());
        // Post type 3 wins over isGiant: a type-3 giant post gets the guanwei icon. A post that is
        // neither hides the badge.
        if (item.getPostType() == 3) {
            holder.customer_flag_iv.setVisibility(View.VISIBLE);
            holder.customer_flag_iv.setBackgroundResource(R.drawable.guanwei_icon);
        } else if (item.isGiant()) {
            holder.customer_flag_iv.setVisibility(View.VISIBLE);
            holder.customer_flag_iv.setBackgroundResource(R.drawable.bigcar_icon);
        } else {
            holder.customer_flag_iv.setVisibility(View.GONE);
        }

        holder.card_content.setText(item.getContent());

        // The grid container is shown only when there is at least one picture. A null or empty
        // list hides it.
        if (item.getPostPictureUrl() != null && item.getPostPictureUrl().size() > 0) {
            holder.postUrl_linearlayout.setVisibility(View.VISIBLE);
            holder.postUrl_recycleView.setAdapter(holder.adapter);
            holder.postUrl_recycleView.setLayoutManager(manager);
            holder.postUrl_recycleView.setAdapter(holder.adapter);

            // The touch listener is added once per row view, on the first bind that shows the
            // grid. It reads holder.adapter at click time, so it previews the
            // paths of whatever card is currently bound.
            if (!holder.postTouchAdded) {
                holder.postTouchAdded = true;
            holder.postUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the preview on the tapped index, with every path of this grid and a
                    // down size equal to their count.
                    PhotoPreview.builder()
                            .setPhotos(holder.adapter.getPhotoPaths())
                            .setCurrentItem(position)
                            .setDownSize(holder.adapter.getPhotoPaths().size())
                            .start(mContext);
                }
            }));
            }


        } else {
            holder.postUrl_linearlayout.setVisibility(View.GONE);
        }

        // 转发帖子的内容
        if (item.getOriginalContent().equals("")) {
            holder.original_post_layout.setVisibility(View.GONE);
        } else {
            holder.original_post_layout.setVisibility(View.VISIBLE);
            if (item.getOriginalAvatar() != null && !item.getOriginalAvatar().equals("")) {
                imageloader.displayImage(item.getOriginalAvatar(), holder
                        .originalcard_customer_avatar_iv, options);
            } else {
                holder.originalcard_customer_avatar_iv.setImageResource(R.drawable.man_userhead);
            }
            holder.originalcard_customer_name_tv.setText(item.getOriginalPostInsuredPersonName());
            holder.originalcard_content.setText(item.getOriginalContent());
            if (item.getOriginalPictureUrl() != null && item.getOriginalPictureUrl().size() > 0) {
                holder.originalpostUrl_linearlayout.setVisibility(View.VISIBLE);
                holder.originalpostUrl_recycleView.setAdapter(holder.originalAdapter);
                // A layout manager can be attached to only one RecyclerView at a time, so the
                // original's grid cannot share the manager used for the post's grid.
                final FullyGridLayoutManager originalManager = new FullyGridLayoutManager(mContext, 3);
                originalManager.setOrientation(OrientationHelper.VERTICAL);
                originalManager.setSmoothScrollbarEnabled(true);
                holder.originalpostUrl_recycleView.setLayoutManager(originalManager);
                holder.originalpostUrl_recycleView.setAdapter(holder.originalAdapter);

                // Added once per row view, as for the post's own grid, here for the original's pictures.
                if (!holder.originalTouchAdded) {
                    holder.originalTouchAdded = true;
                holder.originalpostUrl_recycleView.addOnItemTouchListener(new
                        RecyclerItemClickListener(mContext, new RecyclerItemClickListener
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        PhotoPreview.builder()
                                .setPhotos(holder.originalAdapter.getPhotoPaths())
                                .setCurrentItem(position)
                                .setDownSize(holder.originalAdapter.getPhotoPaths().size())
                                .start(mContext);
                    }
                }));
                }


            } else {
                holder.originalpostUrl_linearlayout.setVisibility(View.GONE);
            }
        }


        // The create time is passed to StringUtil.stampToDate for display.
        holder.post_createtime_tv.setText(StringUtil.stampToDate(item.getCreateTime()));

        holder.thumbs_count_tv.setText(String.valueOf(item.getLikeCount()));

        // The icon only reflects isLikeFlag. Changing it requires the listener side to update the
        // card and refresh the list.
        if (item.isLikeFlag()) {
            holder.thumbs_iv.setImageResource(R.drawable.thumbsed_up_icon);
        } else {
            holder.thumbs_iv.setImageResource(R.drawable.thumbs_up_icon);
        }

        // The adapter itself changes neither the like flag nor the count; it only reports the
        // tapped card.
        holder.thumbs_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeListener.onLikeeClick(item);
            }
        });

        // Comments are rebuilt on every bind. A null or empty list hides the area.
        if (item.getCommentList() != null && item.getCommentList().size() > 0) {
            holder.comment_list_layout.setVisibility(View.VISIBLE);
            addCommentTextView(item.getCommentList(), holder.comment_list_layout);
        } else {
            holder.comment_list_layout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Fills the group with one TextView per comment. Clearing it first matters because the group
     * belongs to a recycled row, and its previous card's comments would otherwise pile up.
     */
    private void addCommentTextView(ArrayList<Comment> commentList, ViewGroup viewGroup) {
        viewGroup.removeAllViews();

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are 5dp on the left, top and bottom and 0 on the right, converted to pixels
        // with the display density; at density 2.0 each becomes 10px. All the TextViews share this
        // one params object.
        textViewParams.setMargins((int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 5,
                mContext.getResources().getDisplayMetrics()), (int) TypedValue
                .applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics()),
                0, (int) TypedValue
                        .applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics
                                        ()));
        for (int i = 0; i < commentList.size(); i++) {
            StringBuffer commentBuffer = new StringBuffer();
            commentBuffer.append(commentList.get(i).getInsuredName());
            // A comment whose isAtKefu is "N" renders as "name:content" with only the name tinted.
            // Any other value appends "@客服" and tints that suffix red.
            if (commentList.get(i).getIsAtKefu().equals("N")) {
                // 设置变色
                SpannableString commentString = new SpannableString(commentBuffer
                        .toString() + ":" + commentList.get(i).getContent());
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources
                        ().getColor(R.color.text_color_14));
                // The tint covers the name only. For name "Li" and content "hi" the text is
                // "Li:hi", and the span is [0,2).
                commentString.setSpan(blueSpan,
                        0,
                        commentBuffer.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                TextView commentTv = new TextView(mContext);
                // setTextSize with a bare number is in sp.
                commentTv.setTextSize(14);
                commentTv.setTextColor(mContext.getResources().getColor(R.color.text_color_17));
                commentTv.setLayoutParams(textViewParams);
                commentTv.setText(commentString);
                viewGroup.addView(commentTv);

            } else {

                String commentText = commentBuffer.toString() + ":"
                        + commentList.get(i).getContent() + "@客服";
                // 设置变色
                SpannableString commentString = new SpannableString(commentText);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources()
                        .getColor(R.color
                                .main_red));
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources
                        ().getColor(R.color.text_color_14));
                // Here the tint also takes the colon. For "Li:hi@客服" (8 chars) the blue span is
                // [0,3), and the red span starts at length minus 3, giving [5,8), which covers
                // "@客服".
                commentString.setSpan(blueSpan, 0, commentBuffer.length() + 1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                commentString.setSpan(redSpan, commentText.length() - 3, commentText
                        .length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);


                TextView commentTv = new TextView(mContext);
                commentTv.setTextSize(14);
                commentTv.setTextColor(mContext.getResources().getColor(R.color.text_color_17));
                commentTv.setLayoutParams(textViewParams);
                commentTv.setText(commentString);
                viewGroup.addView(commentTv);

            }

        }
    }


    /**
     * Replaces any earlier listener. The adapter holds a single one.
     */
    public void setOnLikeClickListener(OnClickLikeeListener listener) {
        likeListener = listener;
    }

    /**
     * Receives the card whose like icon was tapped.
     */
    public interface OnClickLikeeListener {
        public void onLikeeClick(Card card);
    }

    /**
     * Gives every grid item a left and bottom offset of the given pixel space and no top or right
     * offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.bottom = space;
            }
        }
    }
}
