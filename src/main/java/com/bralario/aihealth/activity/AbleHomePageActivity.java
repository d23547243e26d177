/*
 * Shows one customer's posts as a paged, pull-to-refresh list under a header with the customer's
 * avatar. Each request is built by configParams from the intent extras and the paging fields. The
 * presenter answers through executeCardList, which replaces or extends cardArrayList according to
 * isClear and then tells the adapter. onRefresh and onLoadMore set the paging fields before asking
 * again, and a detail screen that returns refresh=true reloads from the first page. CardAdapter draws
 * each post with a copy popup on long press, a picture grid, and a day label shown once per run of
 * same-day posts.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.adapter.MyPostBitmapAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.lib.pullableview.PullAndRefreshLayout;
import com.bralario.aihealth.lib.pullableview.PullableListView;
import com.bralario.aihealth.presenter.card.CardPresenter;
import com.bralario.aihealth.presenter.card.CardPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.card.CardView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class AbleHomePageActivity extends BaseActivity implements CardView, View.OnClickListener, PullAndRefreshLayout.OnRefreshListener {
    private TextView top_title,copyTv;
    private ImageView back_btn, imchat_btn;
    private View headerView;
    private PullAndRefreshLayout refreshLayout;
    private PullableListView aible_listView;
    private CardAdapter adapter;
    private ArrayList<Card> cardArrayList = new ArrayList<>();
    private CardPresenter presenter;
    /**
     * currentpage starts at 1, is reset to 1 by onRefresh and by a detail screen's refresh=true
     * result, and raised by onLoadMore, which an empty page or a failed request takes back;
     * pagesize 6 is sent unchanged with every request.
     */
    private int currentpage = 1, pagesize = 6;
    /**
     * True when the next result should replace the list, false when it should be appended; it
     * starts true so the first page replaces the empty list.
     */
    private boolean isClear = true;
    private CircularImage customer_iv;
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    /**
     * Read from the intent with default 0 and sent with every request; the value 3 makes the
     * header use built-in icons picked by customerId instead of an avatar URL.
     */
    private int postType;
    private int spacingInPixels = 10;
    /**
     * A single popup shared by all rows; each long press rebinds its copy button and dismiss
     * listener to the pressed row.
     */
    private PopupWindow copyPopupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postType = getIntent().getIntExtra("postType",0);
        presenter = new CardPresenterImpl(AbleHomePageActivity.this, this);
        imageloader = MyApplication.getImageLoader();
        // Shows man_userhead while loading, caches in memory and on disk, and decodes as RGB_565,
        // which takes two bytes per pixel instead of four for ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.man_userhead)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        setContentView(R.layout.aible_homepage_list_layout);
        initView();
        // The first page is requested here; its result arrives in executeCardList, which fills
        // cardArrayList, the same list the adapter below wraps.
        presenter.getCustomerCardList(configParams());
        adapter = new CardAdapter(this, cardArrayList);
        // The header goes in before setAdapter, which older ListView versions require. It takes
        // list position 0, so list positions run one ahead of adapter indexes.
        aible_listView.addHeaderView(headerView);
        aible_listView.setAdapter(adapter);
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        imchat_btn = (ImageView) findViewById(R.id.imchat_btn);
        refreshLayout = (PullAndRefreshLayout) findViewById(R.id.refresh_view);
        aible_listView = (PullableListView) findViewById(R.id.person_postcard_listview);
        headerView = LayoutInflater.from(this).inflate(R.layout.aible_homepage_header_layout, null);
        customer_iv = (CircularImage) headerView.findViewById(R.id.customer_avatar_iv);

        top_title.setTextColor(getResources().getColor(R.color.text_color_1));
        top_title.setText(getIntent().getStringExtra("customerName"));
        back_btn.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        imchat_btn.setOnClickListener(this);

        // For postType 3 the customerId extra must be present, since equals is called on it; an id
        // that matches none of the five keeps the layout's own image.
        if (postType==3){
            if (getIntent().getStringExtra("customerId").equals("axx")){
                customer_iv.setImageResource(R.drawable.lovecare_icon);
            }else if (getIntent().getStringExtra("customerId").equals("qms")){
                customer_iv.setImageResource(R.drawable.groupsecret_icon);
            }else if (getIntent().getStringExtra("customerId").equals("zfxjl")){
                customer_iv.setImageResource(R.drawable.payelf_icon);
            }else if (getIntent().getStringExtra("customerId").equals("lpxzl")){
                customer_iv.setImageResource(R.drawable.calimassitant_icon);
            }else if (getIntent().getStringExtra("customerId").equals("jkxts")){
                customer_iv.setImageResource(R.drawable.healthangel_icon);
            }
        }else {
            String avatar = getIntent().getStringExtra("avatar");
            // A missing or empty avatar URL falls back to man_userhead; otherwise the image loader
            // fetches it with the options set in onCreate.
            if (avatar != null) {
                if (!avatar.equals("")) {
                    imageloader.displayImage(getIntent().getStringExtra("avatar"), customer_iv, options);
                } else {
                    customer_iv.setImageResource(R.drawable.man_userhead);
                }
            } else {
                customer_iv.setImageDrawable(getResources().getDrawable(R.drawable.man_userhead));
            }
        }

        // Built once here and reused for every row's long press; WRAP_CONTENT sizes it to the copy
        // button.
        View contentView = LayoutInflater.from(this).inflate(R.layout.copy_dialog,null);
        copyPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        copyPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); //要为popWindow设置一个背景才有效
        copyTv = (TextView) contentView.findViewById(R.id.copyTv);
    }

    /**
     * Reads currentpage, pagesize and postType at call time, so callers must set them first; for
     * example, after two load-mores it sends currentPage 3 and pageSize 6. A JSONException is only
     * printed, and the partly filled object is still returned.
     */
    private JSONObject configParams() {
        JSONObject param = new JSONObject();
        try {
            param.put("customerId", getIntent().getStringExtra("customerId"));
            param.put("currentPage", currentpage);
            param.put("pageSize", pagesize);
            param.put("postType",postType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Binds rows to the list it is given, which is cardArrayList, so items added there appear
     * after notifyDataSetChanged.
     */
    class CardAdapter extends BaseAdapter {
        private Context mContext;
        private List<Card> cardList;

        public CardAdapter(Context mContext, List<Card> cardList) {
            this.mContext = mContext;
            this.cardList = cardList;
        }

        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public Object getItem(int i) {
            return cardList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return cardList.get(i).getPostId();
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            final Card item = cardList.get(i);
            final ViewHolder holder;
            // A recycled row already carries its ViewHolder as its tag, so the child lookups run
            // only when a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.homepage_list_item, null);
                holder.card_content_tv = (TextView) view.findViewById(R.id.card_content_tv);
                holder.card_create_time_tv = (TextView) view.findViewById(R.id.card_create_time_tv);
                holder.postUrl_linearlayout = (LinearLayout) view.findViewById(R.id.postcard_url_linearlayout);
                holder.postUrl_recycleView = (RecyclerView) view.findViewById(R.id.postUrl_recycleView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.card_content_tv.setText(item.getContent());
            // The highlight set on long press is removed by the dismiss listener, which fires
            // whether the popup closes through copying or through an outside touch; returning
            // false leaves the long press unconsumed.
            holder.card_content_tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    copyPopupWindow.setFocusable(false);
                    copyPopupWindow.setTouchable(true);
                    copyPopupWindow.setOutsideTouchable(true);
                    copyPopupWindow.showAsDropDown(holder.card_content_tv);
                    holder.card_content_tv.setBackgroundColor(getResources().getColor(R.color.lipei));
                    // Rebound on every long press so the copy button reads the row that was
                    // pressed last, not the first one.
                    copyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            copyPopupWindow.dismiss();
                            if (holder.card_content_tv.getText().toString()!=null){
                                // android.text.ClipboardManager's setText puts the row's current
                                // text on the clipboard.
                                ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                                clipboard.setText(holder.card_content_tv.getText().toString());
                            }
                        }
                    });
                    copyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            holder.card_content_tv.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    });
                    return false;
                }
            });
            // A null or empty picture list hides the grid; otherwise a fresh picture adapter and a
            // three-column grid are attached for this row.
            if (item.getPostPictureUrl() != null && item.getPostPictureUrl().size() > 0) {
                holder.postUrl_linearlayout.setVisibility(View.VISIBLE);
                MyPostBitmapAdapter adapter = new MyPostBitmapAdapter(1, mContext, imageloader, options);
                adapter.setPhotoPaths(cardList.get(i).getPostPictureUrl());
                holder.postUrl_recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
                holder.postUrl_recycleView.setAdapter(adapter);
                // One listener per grid, reading the pictures of the adapter bound last, so a
                // rebound row does not open the preview once per bind.
                if (holder.postUrl_recycleView.getTag() == null) {
                final RecyclerView grid = holder.postUrl_recycleView;
                holder.postUrl_recycleView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping a picture opens a preview of all of this post's pictures,
                        // starting at the tapped one.
                        ArrayList<String> photos = ((MyPostBitmapAdapter) grid.getAdapter()).getPhotoPaths();
                        PhotoPreview.builder()
                                .setPhotos(photos)
                                .setCurrentItem(position)
                                .setDownSize(photos.size())
                                .start(AbleHomePageActivity.this);
                    }
                }));
                holder.postUrl_recycleView.setTag(Boolean.TRUE);
                }
            } else {
                holder.postUrl_linearlayout.setVisibility(View.GONE);
            }
            // The date column appears on the first row and wherever stampToDate gives a different
            // string from the row above. Same-day rows use INVISIBLE rather than GONE, so the
            // column keeps its width. For posts dated 5, 5, 4, the labels are shown, hidden,
            // shown.
            if (i == 0) {
                holder.card_create_time_tv.setVisibility(View.VISIBLE);
            } else {
                if ((StringUtil.stampToDate(cardList.get(i).getCreateTime()))
                        .equals(StringUtil.stampToDate(cardList.get(i - 1).getCreateTime()))) {
                    holder.card_create_time_tv.setVisibility(View.INVISIBLE);
                } else {
                    holder.card_create_time_tv.setVisibility(View.VISIBLE);
                }
            }
            // Starts as the current time, so if parsing fails the row falls through to the today
            // label below.
            Date dateTime = new Date();
            try {
                dateTime = StringUtil.parse(StringUtil.stampToDate(item.getCreateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH) + 1;
            int day = now.get(Calendar.DATE);
            // Date.getYear() counts from 1900
            if (year == dateTime.getYear() + 1900 && month == dateTime.getMonth() + 1 && day == dateTime.getDate()) {
                // Posts from the current day get the single word 今天 (today) in one style.
                holder.card_create_time_tv.setText("今天");
                holder.card_create_time_tv.setTextSize(18);
                holder.card_create_time_tv.setTextColor(mContext.getResources()
                        .getColor(R.color.text_color_3));
            } else {
                // The label is the day, a line break, and the month with 月; for 7 March it is
                // "7\n3月". The first spans cover the day digits plus the newline (length 1 + 1 =
                // 2, or 3 for day 15) in 18sp text_color_3, and the rest, "3月", gets 12sp
                // text_color_4.
                String style1 = (dateTime.getDate()) + "\n" + String.valueOf(dateTime.getMonth() + 1) + "月";
                SpannableString message = new SpannableString(style1);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_3));
                ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_4));
                // AbsoluteSizeSpan(int) takes pixels, so the sp sizes are converted with the
                // display metrics first.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, mContext.getResources().getDisplayMetrics()));
                AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, mContext.getResources().getDisplayMetrics()));
                message.setSpan(span, 0, String.valueOf(dateTime.getDate()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(sizeSpan, 0, String.valueOf(dateTime.getDate()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(span2, (String.valueOf(dateTime.getDate()).length() + 1),
                        style1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(sizeSpan2, (String.valueOf(dateTime.getDate()).length() + 1),
                        style1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.card_create_time_tv.setText(message);
            }
            // Opens the post's detail screen with request code 0; its result comes back through
            // onActivityResult.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AbleHomePageActivity.this, AbleDetailsActivity.class);
                    intent.putExtra("customerId", getIntent().getStringExtra("customerId"));
                    intent.putExtra("postId", item.getPostId());
                    startActivityForResult(intent, 0);
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView card_content_tv, card_create_time_tv;
            LinearLayout postUrl_linearlayout;
            RecyclerView postUrl_recycleView;
        }
    }

    @Override
    public void executeCardList(List<Card> cardList) {
        // An empty first page empties the list; an empty later page leaves it as it is and the
        // page goes back one, so the next load more asks for the same page again.
        if (cardList.size() > 0) {
            // On refresh the old rows are dropped before the new page is added; on load more the
            // page is appended to the rows already shown.
            if (isClear) {
                cardArrayList.clear();
                refreshLayout.refreshFinish(0);
            } else {
                refreshLayout.loadmoreFinish(0);
            }
            cardArrayList.addAll(cardList);
            adapter.notifyDataSetChanged();
        } else if (isClear) {
            cardArrayList.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.refreshFinish(0);
        } else {
            currentpage--;
            refreshLayout.loadmoreFinish(0);
        }
    }

    @Override
    public void executeCard(Card card) {

    }

    @Override
    public void onFailureCard(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        if (isClear) {
            refreshLayout.refreshFinish(1);
        } else {
            currentpage--;
            refreshLayout.loadmoreFinish(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.imchat_btn:
                // Opens a one-to-one chat whose peer is the customerId extra.
                ChatActivity.navToChat(this, getIntent().getStringExtra("customerId"), TIMConversationType.C2C);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullAndRefreshLayout layout) {
        // Goes back to the first page and marks the result to replace the list.
        isClear = true;
        currentpage = 1;
        presenter.getCustomerCardList(configParams());
    }

    @Override
    public void onLoadMore(PullAndRefreshLayout layout) {
        isClear = false;
        // Raised before the request, so after page 1 the first load more asks for page 2.
        currentpage++;
        presenter.getCustomerCardList(configParams());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying refresh=true re-requests, from the first page in replace mode.
        if (data != null) {
            if (data.getBooleanExtra("refresh", false)) {
                isClear = true;
                currentpage = 1;
                presenter.getCustomerCardList(configParams());
            }
        }
    }
}
