/*
 * Lets the signed-in customer send a help request with a description, up to three photos and a
 * primary flag to the recipient whose customerBigKaId arrives in the intent. onCreate wires the
 * views, reads intent extras and preferences, asks the server for the customer's display name
 * (request 36) and builds the three-column photo grid. Tapping right_text checks the text, then
 * either posts at once (request 34) or first uploads the photos through UpLoadUtils. Upload
 * success reaches mHandler as message 19, which copies the returned URLs into returnData and only
 * then posts. createParams reads Content, the checkbox and returnData, so it must run after
 * onClick has set Content and after any upload has filled returnData.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyLiPeiUploadAdapter;
import com.bralario.aihealth.adapter.RecyclerImageAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.presenter.card.CardPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.card.CardView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter results come back through executeResult keyed by request code, card data through the
 * CardView callbacks, and onTouch lets the description box scroll inside its parent.
 */
public class SeekHelpFromGiantActivity extends BaseActivity implements ResultView, CardView, View.OnClickListener, View.OnTouchListener{
    private ImageView left_iv;
    private TextView right_text,quest_name,quest_time,customer_name_tv,username_tv,officeName_tv,affiliation_tv;
    private EditText answer_edit,content_edit;
    private RecyclerView answer_recycler;
    private MyLiPeiUploadAdapter answerAdapter;
    private RecyclerImageAdapter questAdapter;
    private CircularImage ud_icon,ud_icon_customer;
    private CheckBox isPrimary_checkbox;
    private ResultPresenter resultPresenter;
    private CardPresenter cardPresenter;
    private SharedPreferences sp;
    /**
     * Content is written only in onClick, after trimming, and read later by createParams, possibly
     * from the upload handler.
     */
    private String Content, postId,customerId,applicantAvatar,applicantName,groupName;
    /**
     * Grid spacing in dp; initData converts it to pixels before use.
     */
    private int spacingInPixels = 10;
    private UpLoadUtils upload;
    /**
     * The same list instance is handed to answerAdapter, so clearing or refilling it here changes
     * the adapter's data, and it must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> image_list_answer = new ArrayList<>();
    private ArrayList<String> image_list_quest = new ArrayList<>();
    private Dialog_progress dialog_progress;
    private String customerBigKaId = "" ;
    /**
     * URLs returned by the last successful upload; createParams joins them into pictureUrls.
     */
    private ArrayList<String> returnData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekhelp_fromgaint);
        // mHandler is a field initializer, so it already exists when this constructor receives it;
        // upload outcomes arrive as messages on it.
        upload = new UpLoadUtils(this, mHandler, 0);
        dialog_progress = new Dialog_progress(this);
        // Order matters: initData uses answer_recycler found by initView, and initSet shows the
        // avatar, name and group that initData read from the intent.
        initView();
        initData();
        initSet();
        initListener();
    }
    private void initView(){
        left_iv = (ImageView)findViewById(R.id.left_iv);
        right_text = (TextView)findViewById(R.id.right_text);
        answer_edit = (EditText)findViewById(R.id.heart_answer_edit);
        answer_recycler = (RecyclerView)findViewById(R.id.heart_answer_photo_recycler);
        ud_icon = (CircularImage)findViewById(R.id.ud_icon);
        quest_name = (TextView)findViewById(R.id.card_quest_name);
        quest_time = (TextView)findViewById(R.id.card_quest_time);
        content_edit = (EditText) findViewById(R.id.content_edit);
        isPrimary_checkbox = (CheckBox) findViewById(R.id.isPrimary_checkbox);
        username_tv = (TextView) findViewById(R.id.username_tv) ;
        officeName_tv = (TextView) findViewById(R.id.officeName_tv) ;
        affiliation_tv = (TextView) findViewById(R.id.affiliation_tv) ;
        ud_icon_customer = (CircularImage) findViewById(R.id.ud_icon_customer) ;
        customer_name_tv = (TextView) findViewById(R.id.customer_name_tv) ;
        // Needed so a long description can scroll inside the scrolling parent; see onTouch.
        content_edit.setOnTouchListener(this);
    }
    private void initData(){
        resultPresenter = new ResultPresenterImpl(this);
        Intent intent = getIntent();
        // customerId comes from the stored "userId" preference, not from the intent, and is ""
        // when no user is stored.
        sp = getSharedPreferences("config", MODE_PRIVATE) ;
        if(intent!=null){
            postId = intent.getStringExtra("postId");
            customerId = sp.getString("userId","");
            // Overwrites the "" default; it becomes null if the launching intent lacks this extra.
            customerBigKaId = intent.getStringExtra("customerBigKaId");
            applicantAvatar = intent.getStringExtra("applicantAvatar");
            applicantName = intent.getStringExtra("applicantName");
            groupName = intent.getStringExtra("groupName");
        }
        JSONObject params1 = new JSONObject();
        try {
            params1.put("customerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled in executeResult case 36, which fills customer_name_tv.
        resultPresenter.getResult(36, UrlConfig.AIServiceUrl_able + "customer/displayName/single", params1);

        // This local shadows the field; 10 dp on a density-3 screen gives 30 px.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.spacingInPixels, this.getResources().getDisplayMetrics());
        answer_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        answer_recycler.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        answerAdapter = new MyLiPeiUploadAdapter(this, image_list_answer);
        // Caps the grid at three photos, matching the picker's photo count below.
        answerAdapter.setMax(3);
        answer_recycler.setAdapter(answerAdapter);
        answer_recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cell the adapter reports as type 1 opens the picker; any other cell is a
                // chosen photo and opens the preview at that position.
                if(answerAdapter.getItemViewType(position)==1){
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setSelected(image_list_answer)
                            .start(SeekHelpFromGiantActivity.this);
                }else{
                    PhotoPreview.builder()
                            .setPhotos(image_list_answer)
                            .setCurrentItem(position)
                            .start(SeekHelpFromGiantActivity.this);
                }
            }
        }));
    }

    private void initSet(){
        // Avatar, name and group all come from the intent extras read in initData.
        ImageLoader.getInstance().displayImage(applicantAvatar, ud_icon);
        username_tv.setText(applicantName);
        affiliation_tv.setText(groupName);
    }



    private void initListener(){
        left_iv.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Upload failure: the dialog closes and nothing is posted, so the user can tap
                // submit again.
                case 18:
                    dialog_progress.dismissDialog();
                    Toast.makeText(SeekHelpFromGiantActivity.this,"上传图片失败，请重新点击上传！",Toast.LENGTH_SHORT).show();
                    break;
                case 19:
                    dialog_progress.dismissDialog();
                    // Clearing first keeps a repeated upload from appending its URLs to those of
                    // an earlier one.
                    if (returnData.size() != 0 ){
                        returnData.clear();
                    }
                    Log.d("BBBBB", "上传成功" + upload.getReturnDatas().size());
                    returnData.addAll(upload.getReturnDatas());
                    Log.d("BBBBB", returnData.size() + "");
                    // The post is sent only now because createParams reads returnData, which is
                    // filled on the line above.
                    resultPresenter.getResult(34, UrlConfig.AIServiceUrl_able + "giant/seekHelpFromGiant", createParams());
                    break;
            }
        }
    };
    private void sendAnswerPost(){
        // photo_url is built only for the log line below.
        String photo_url="";
        Log.d("BBBBB",image_list_answer.size()+"");
        // With no photos the request goes out at once, with no progress dialog and no upload.
        if(image_list_answer.size()==0){
            returnData.clear();
            resultPresenter.getResult(34, UrlConfig.AIServiceUrl_able + "giant/seekHelpFromGiant", createParams());
        }else{
            for(int i = 0;i<image_list_answer.size();i++){
                photo_url = photo_url+image_list_answer.get(i)+",";
            }
            Log.d("BBBBB",photo_url);
            if (dialog_progress != null) {
                dialog_progress.showDialog();
            }
            // The upload runs asynchronously; on success mHandler gets message 19, the code passed
            // here, which sends the post.
            upload.uploadCOSFile(19, image_list_answer);
        }
    }

    private JSONObject createParams() {
        JSONObject param = new JSONObject();
        try {
            // The recipient id from the intent; it may be null if the extra was missing.
            param.put("giantCustomerId", customerBigKaId);

            param.put("customerId", sp.getString("userId", ""));
            param.put("content", Content);

            // The checkbox is sent as "Y" or "N", never as a boolean.
            if (isPrimary_checkbox.isChecked()) {
                param.put("isPrimary", "Y");
            } else {
                param.put("isPrimary", "N");
            }
            // URLs are joined with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c";
            // an empty list sends "".
            if (returnData.size() == 0 ) {
                param.put("pictureUrls", "");
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < returnData.size(); i++) {
                    builder.append(returnData.get(i));
                    if (i < (returnData.size() - 1)) {
                        // 不是最后一个
                        builder.append(",");
                    }

                }
                param.put("pictureUrls", builder.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void executeResult(JSONObject data, int requestCode) {
        switch (requestCode){
            case 34:
                Toast.makeText(this,"发表成功",Toast.LENGTH_SHORT).show();
                // A successful post closes the screen.
                finish();
                break;
            case 36:
                try {
                    // getString throws when a key is absent, which also skips setting the name on
                    // the next lines.
                    String customerAvatar = data.getString("customerAvatar");
                    String displayName = data.getString("displayName");
                    customer_name_tv.setText(displayName);

                    // The customer's own avatar comes from the stored "avatarUrl" preference; an
                    // empty value falls back to the bundled default head image.
                    if (!sp.getString("avatarUrl","").equals("")) {
                        Picasso.with(SeekHelpFromGiantActivity.this).load(sp.getString("avatarUrl","")).into(ud_icon_customer);
                    }else{
                        ud_icon_customer.setImageResource(R.drawable.man_userhead);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showLoadFailMsg(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        // A login failure shows the message and then hands off to MyApplication.relogin.
        MyApplication.relogin(this);
    }

    @Override
    public void executeCard(Card datas) {
        // Fills the question header from the Card: avatar, author name and creation time.
        ImageLoader.getInstance().displayImage(datas.getAvatar(), ud_icon);
        quest_name.setText(datas.getCustomerName());
        quest_time.setText(datas.getCreateTime());
        image_list_quest = datas.getPostPictureUrl();
        questAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeCardList(List<Card> datas) {

    }

    @Override
    public void onFailureCard(String errMsg) {
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Gives every grid cell the same right and bottom gap in pixels.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.right = space;
            outRect.bottom = space;

            if (parent.getChildLayoutPosition(view) %3 == 0) {
                outRect.bottom = space;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview keeps the current selection untouched.
        if (resultCode == RESULT_OK) {
            // Picker and preview both return the full remaining selection under the same key, so
            // photos removed in the preview disappear here too.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                // The list is replaced, not appended to; a result without data leaves it empty.
                image_list_answer.clear();
                if (photos != null) {
                    image_list_answer.addAll(photos);
                }
                answerAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_text:
                // Trimmed, so a description made only of spaces counts as empty and is rejected.
                Content = content_edit.getText().toString().trim();
                if (TextUtils.isEmpty(Content)) {
                    Toast.makeText(this, "请输入病情描述", Toast.LENGTH_SHORT).show();
                }else{
                    sendAnswerPost();
                }
                break;
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.content_edit) {
            if (canVerticalScroll(content_edit)) {
                // While the text can scroll, the parent may not steal the drag; on ACTION_UP it
                // may intercept again.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself (cursor, scrolling).
        return false;
    }
    /**
     * Compares content height with visible height. Content 500 px in a 300 px box gives a
     * difference of 200, and any scrollY (0 satisfies 0 < 199) returns true. Content 200 px in a
     * 300 px box gives -100: scrollY 0 fails both tests and returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if(scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
