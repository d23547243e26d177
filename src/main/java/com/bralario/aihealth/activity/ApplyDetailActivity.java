/*
 * Shows the detail of one application. It reads a report id from the launching intent, sends it to
 * the presenter as a JSON request, and fills a collapsible text block and a three-column image
 * grid when the presenter calls back. onCreate's order matters: initView binds the views, initSet
 * builds the adapter, and only then does initDate request data whose success callback uses both.
 * That callback writes the shared content field and picUrls list, which the expand toggle and the
 * grid adapter read later. Tapping an image opens a full-screen preview of the whole list at that
 * position.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.javabean.ApplyDetailBean;
import com.bralario.aihealth.presenter.MyApply.MyApplyPresenter;
import com.bralario.aihealth.presenter.MyApply.MyApplyPresenterImpl;
import com.bralario.aihealth.viewInterface.MyApply.MyApplyView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyDetailActivity extends BaseActivity implements MyApplyView{
private RecyclerView pic_recycler;
private ImageView left_iv ,look_iv;
private TextView look_tv,content_tv;
private RelativeLayout look_rl;
String reportId ;
/**
 * Counts toggle clicks: an even value means collapsed and odd means expanded, so it starts
 * collapsed and the first click expands.
 */
int isOpen=0;
/**
 * Holds the most recently loaded text so the expand branch can set it again.
 */
String content;
MyApplyPresenter myApplyPresenter;
@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_detail);
    initParams();
    initView();
    initSet();
    initDate();

}

private void initParams() {
    if(getIntent()!=null){
        reportId = getIntent().getStringExtra("reportId");
    }

}

private void initDate() {
    myApplyPresenter = new MyApplyPresenterImpl(ApplyDetailActivity.this,getApplicationContext());

    JSONObject jsonObject = new JSONObject();

    try{
        jsonObject.put("reportId",reportId);
    }catch (JSONException e){
        e.printStackTrace();
    }

    myApplyPresenter.GetMyApplydetailData(jsonObject);

}

private void initView() {
    pic_recycler = (RecyclerView) findViewById(R.id.quest_picture_recycler);
    left_iv= (ImageView) findViewById(R.id.left_iv);
    look_tv= (TextView) findViewById(R.id.look_tv);
    look_iv = (ImageView) findViewById(R.id.look_image);
    content_tv =(TextView) findViewById(R.id.content_tv);
    look_rl = (RelativeLayout) findViewById(R.id.look_rl);
    // Toggles between the expanded and collapsed content on each click
    look_rl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses parity instead of a boolean. After two clicks isOpen is 2, so the third click
            // expands again.
            if(isOpen%2==0){
                isOpen++;
                // Expanding allows up to 30 lines. Only the collapse branch sets end ellipsizing,
                // which trims the text back to 3 lines.
                content_tv.setMaxLines(30);
                look_tv.setText("收起");
                content_tv.setText(content);
                look_iv.setBackgroundResource(R.drawable.jiantou_green_top);
            }else{
                isOpen++;
                content_tv.setMaxLines(3);
                look_tv.setText("展开");
                content_tv.setEllipsize(TextUtils.TruncateAt.END);
                look_iv.setBackgroundResource(R.drawable.jiantou_green_down);
            }
        }
    });
    left_iv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    });

}

private void initSet() {
    // Treats spacingInPixels as dp and converts it to pixels for the current screen density. For
    // example, 20 dp at density 2.0 gives 40 px.
    int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingInPixels, getResources().getDisplayMetrics());

    pic_recycler.setLayoutManager(new GridLayoutManager(this, 3));
    pic_recycler.addItemDecoration(new SpaceItemDecoration(space));
    // The adapter is given this same picUrls list instance, so refilling that list in the success
    // callback and notifying is enough to update the grid.
    adapter = new QuestPictureAdapter(this,picUrls);
    pic_recycler.setAdapter(adapter);

    pic_recycler.addOnItemTouchListener(new RecyclerItemClickListener(ApplyDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The cast holds because picUrls is created as an ArrayList and the shown code never
            // reassigns it. The preview gets the full-size URLs, without the thumbnail suffix the
            // grid adds.
            PhotoPreview.builder()
                    .setPhotos((ArrayList<String>) picUrls)
                    .setCurrentItem(position)
                    .setDownSize(picUrls.size())
                    .setShowDeleteButton(false)
                    .start(ApplyDetailActivity.this);
        }
    }));


}
    private QuestPictureAdapter adapter;
    private List<String> picUrls = new ArrayList<String>();
    /**
     * Interpreted as dp by the conversion in initSet, not as raw pixels.
     */
    private int spacingInPixels = 20;
    public class QuestPictureAdapter extends RecyclerView.Adapter<QuestPictureAdapter.ViewHolder> {
        private Context context;
        private List<String> picUrls;

        public QuestPictureAdapter(Context context, List<String> picUrls) {
            this.context = context;
            this.picUrls = picUrls;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_disease_card, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Each grid cell loads the URL with "!testsmall" appended, while the preview uses the
            // plain URL.
            ImageLoader.getInstance().displayImage(picUrls.get(position) + "!testsmall", holder.imageView);
        }


        @Override
        public int getItemCount() {
            return picUrls.size();
        }

        public  class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.photo_iv);

            }
        }
    }

    @Override
    public void GetMyApplyListDataSuccess(String jsonSuccess) {
        Log.i("123","");
    // Parses the whole response into ApplyDetailBean. The code then reads content and the picture
    // list from its data object.
    ApplyDetailBean applyDetailBean = new Gson().fromJson(jsonSuccess,ApplyDetailBean.class);
    if(applyDetailBean!=null){
        content=applyDetailBean.getData().getContent();
        content_tv.setText(applyDetailBean.getData().getContent());
        // Shows the expand/collapse row only when the text spans more than one line. INVISIBLE,
        // unlike GONE, keeps the row's space in the layout.
        if(content_tv.getLineCount()>1){
            look_rl.setVisibility(View.VISIBLE);
        }else{
            look_rl.setVisibility(View.INVISIBLE);
        }
        // The image list is replaced only when the response carries one. A null list leaves any
        // earlier images in place.
        if(applyDetailBean.getData().getPicUrlList() != null) {
            picUrls.clear();
            picUrls.addAll(applyDetailBean.getData().getPicUrlList());
            adapter.notifyDataSetChanged();
        }
    }

    }

    @Override
    public void GetMyApplyListDataFailure(String jsonFailure) {
        // Shows the presenter's failure string to the user unchanged.
        Toast.makeText(this, jsonFailure,Toast.LENGTH_SHORT).show();
    }
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only right and bottom offsets are set. Every cell, including those in the last
            // column and row, gets the gap on those two sides and none on the left or top.
            outRect.right = space;
            outRect.bottom = space;
        }

    }

}
