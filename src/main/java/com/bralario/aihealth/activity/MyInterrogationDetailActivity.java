/*
 * Shows the detail of one consultation question, identified by the questionId intent extra.
 * onCreate builds the image options and binds the views, then asks QuestionListDetailPresenterImpl
 * for the detail, which answers through onSuccessGetDetail or onFailureGetDetail. A success fills
 * the member fields, a visit-type label, a three-column picture grid and the doctor-answer
 * sections. It also stores the memberId that the base-info row passes to
 * BasicHealthInformationActivity. Tapping a grid cell opens PhotoPicker or PhotoPreview, and
 * onActivityResult replaces picDatas with the paths they return.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyInterrogationDetailAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.javabean.QuestionListDetail;
import com.bralario.aihealth.presenter.questionlistdetail.QuestionListDetailPresenterImpl;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.questionlistdetail.QuestionListDetialView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInterrogationDetailActivity extends BaseActivity implements View.OnClickListener, QuestionListDetialView {

    private ImageView bhr_wz_detail_back;
    private TextView top_title;
    private RelativeLayout bhr_wz_detail_base;
    private TextView bhr_wz_detail_wzr;
    private TextView bhr_wz_detail_wzrphone;
    private TextView bhr_wz_detail_jbmc;
    private TextView bhr_wz_detail_bqms;
    private RecyclerView bhr_wz_detail_pic;
    /**
     * This list is shared by reference with MyInterrogationDetailAdapter, and both
     * onSuccessGetDetail and onActivityResult rewrite it in place.
     */
    private ArrayList<String> picDatas = new ArrayList<>();
    private MyInterrogationDetailAdapter adapter;
    /**
     * Raw pixels handed to SpaceItemDecoration, with no dp conversion, so the visible gap varies
     * with screen density.
     */
    private int spacingInPixels = 40;
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    private CircularImage bhr_wz_detail_yshf_icon;
    private TextView bhr_wz_detail_bqfujfctx;
    private TextView bhr_wz_detail_yszd;
    private TextView bhr_wz_detail_jbxgkp;
    private TextView bhr_wz_detail_axjy;
    /**
     * Stays null until onSuccessGetDetail sets it, so a tap on the base-info row before the detail
     * arrives sends a null memberId extra.
     */
    private String memberId;
    private String questionId;
    private LinearLayout bhr_wz_detail_bqfujfctx_ly;
    private LinearLayout bhr_wz_detail_yszd_ly;
    private LinearLayout bhr_wz_detail_jbxgkp_ly;
    private LinearLayout bhr_wz_detail_axjy_ly;
    private QuestionListDetailPresenterImpl presenter;
    private ToastUtils mtoast;
    private LinearLayout bhr_doctor_answer;
    private TextView cz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_interrogation_detail);
        questionId = getIntent().getStringExtra("questionId");
        mtoast = new ToastUtils(this);
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // resource
                // or
                // drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initView();
        initData();
    }

    /**
     * The request carries only questionId; if the extra was absent, getStringExtra gives null for
     * that key.
     */
    private void initData() {
        presenter = new QuestionListDetailPresenterImpl(this, this);
        JSONObject detailjson = new JSONObject();
        try {
            detailjson.put("questionId", questionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.GetQuestionListDetail(detailjson);
    }

    private void initView() {
        bhr_doctor_answer = (LinearLayout) findViewById(R.id.bhr_doctor_answer);
        bhr_wz_detail_bqfujfctx_ly = (LinearLayout) findViewById(R.id.bhr_wz_detail_bqfujfctx_ly);
        bhr_wz_detail_yszd_ly = (LinearLayout) findViewById(R.id.bhr_wz_detail_yszd_ly);
        bhr_wz_detail_jbxgkp_ly = (LinearLayout) findViewById(R.id.bhr_wz_detail_jbxgkp_ly);
        bhr_wz_detail_axjy_ly = (LinearLayout) findViewById(R.id.bhr_wz_detail_axjy_ly);

        // The back view uses the shared back_btn id, which is why onClick matches R.id.back_btn
        // rather than a bhr_ id.
        bhr_wz_detail_back = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("咨询详情");
        bhr_wz_detail_wzr = (TextView) findViewById(R.id.bhr_wz_detail_wzr);
        bhr_wz_detail_wzrphone = (TextView) findViewById(R.id.bhr_wz_detail_wzrphone);
        bhr_wz_detail_base = (RelativeLayout) findViewById(R.id.bhr_wz_detail_base);
        bhr_wz_detail_jbmc = (TextView) findViewById(R.id.bhr_wz_detail_jbmc);
        bhr_wz_detail_bqms = (TextView) findViewById(R.id.bhr_wz_detail_bqms);
        bhr_wz_detail_pic = (RecyclerView) findViewById(R.id.bhr_wz_detail_pic);

        bhr_wz_detail_yshf_icon = (CircularImage) findViewById(R.id.bhr_wz_detail_yshf_icon);
        bhr_wz_detail_bqfujfctx = (TextView) findViewById(R.id.bhr_wz_detail_bqfujfctx);
        bhr_wz_detail_yszd = (TextView) findViewById(R.id.bhr_wz_detail_yszd);
        bhr_wz_detail_jbxgkp = (TextView) findViewById(R.id.bhr_wz_detail_jbxgkp);
        bhr_wz_detail_axjy = (TextView) findViewById(R.id.bhr_wz_detail_axjy);
        cz = (TextView) findViewById(R.id.cz);

        bhr_wz_detail_back.setOnClickListener(this);

        bhr_wz_detail_base.setOnClickListener(this);


    }

    /**
     * Gives every grid cell space pixels of left and bottom offset; top and right stay at zero.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.bottom = space;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bhr_wz_detail_base:
                Intent in = new Intent(this, BasicHealthInformationActivity.class);
                in.putExtra("memberId", memberId);
                startActivity(in);
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccessGetDetail(String data) {
        Log.d("我的咨询详情：", data);
        Gson gson = new Gson();
        QuestionListDetail questionlistdetail = gson.fromJson(data, QuestionListDetail.class);
        // Nothing on screen changes unless the parsed data object is present.
        if (questionlistdetail.getData() != null) {
            memberId = questionlistdetail.getData().getFamilyMemberId();
            // Concatenating "" turns each value into a String, so a null field is displayed as the
            // text null.
            bhr_wz_detail_wzr.setText(questionlistdetail.getData().getFamilyMemberName() + "");
            bhr_wz_detail_wzrphone.setText(questionlistdetail.getData().getMobile() + "");
            bhr_wz_detail_jbmc.setText(questionlistdetail.getData().getDiseaseName() + "");
            bhr_wz_detail_bqms.setText(questionlistdetail.getData().getContent() + "");

            // "Y" and "N" choose between two label texts for cz; null or any other value leaves
            // the label from the layout.
            String tentativeDiagnosis = questionlistdetail.getData().getTentativeDiagnosis();
            if (tentativeDiagnosis != null) {
                if (tentativeDiagnosis.equals("Y")) {
                    cz.setText("初诊：");
                } else if (tentativeDiagnosis.equals("N")) {
                    cz.setText("复诊：");
                }
            }

            // A null or empty picture list hides the grid, but the adapter below is still created,
            // over an empty picDatas.
            if (questionlistdetail.getData().getPictureUrl() == null || questionlistdetail.getData().getPictureUrl().size() == 0) {
                bhr_wz_detail_pic.setVisibility(View.GONE);
            } else {
                // Clearing before filling means a repeated success does not duplicate the URLs.
                if (picDatas.size() != 0) {
                    picDatas.clear();
                }
                for (int i = 0; i < questionlistdetail.getData().getPictureUrl().size(); i++) {
                    // Each element is read as a PicObject. If the parsed list holds any other type,
                    // this throws ClassCastException.
                    picDatas.add(questionlistdetail.getData().getPictureUrl().get(i).getPictureUrl());
                }
            }
            // A GridLayoutManager with span 3 lays the cells out in rows of three, so 5 picture
            // cells fill one row of 3 and one row of 2.
            adapter = new MyInterrogationDetailAdapter(this, picDatas, imageloader, options);
            bhr_wz_detail_pic.setLayoutManager(new GridLayoutManager(this, 3));
            bhr_wz_detail_pic.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            bhr_wz_detail_pic.setAdapter(adapter);
            adapter.setMax(picDatas.size());
            bhr_wz_detail_pic.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // View type 1 opens the picker, allowing up to 9 photos with the camera
                    // option, preselected with picDatas. Any other cell opens a preview at the
                    // tapped position with deletion hidden, so positions are used directly as
                    // indexes into picDatas.
                    if (adapter.getItemViewType(position) == 1) {
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setShowCamera(true)
                                .setSelected(picDatas)
                                .start(MyInterrogationDetailActivity.this);
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(picDatas)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(MyInterrogationDetailActivity.this);
                    }
                }
            }));
            bhr_wz_detail_pic.setNestedScrollingEnabled(false);
            // A null answer time hides the whole doctor-answer block. Otherwise each of the four
            // text sections is hidden on its own when its field is null.
            if (questionlistdetail.getData().getAnswerTime() == null) {
                bhr_doctor_answer.setVisibility(View.GONE);
            } else {

                bhr_doctor_answer.setVisibility(View.VISIBLE);
                if (questionlistdetail.getData().getRecoveryReminder() != null) {
                    bhr_wz_detail_bqfujfctx.setText(questionlistdetail.getData().getRecoveryReminder() + "");
                } else {
                    bhr_wz_detail_bqfujfctx_ly.setVisibility(View.GONE);
                }
                if (questionlistdetail.getData().getDoctorAdvice() != null) {
                    bhr_wz_detail_yszd.setText(questionlistdetail.getData().getDoctorAdvice() + "");
                } else {
                    bhr_wz_detail_yszd_ly.setVisibility(View.GONE);
                }
                if (questionlistdetail.getData().getAixinAdvice() != null) {
                    bhr_wz_detail_axjy.setText(questionlistdetail.getData().getAixinAdvice() + "");
                } else {
                    bhr_wz_detail_axjy_ly.setVisibility(View.GONE);
                }

                if (questionlistdetail.getData().getDiseaseRelatedScience() != null) {
                    bhr_wz_detail_jbxgkp.setText(questionlistdetail.getData().getDiseaseRelatedScience() + "");
                } else {
                    bhr_wz_detail_jbxgkp_ly.setVisibility(View.GONE);
                }
                // With no avatar URL, the icon keeps whatever the layout gives it.
                if (questionlistdetail.getData().getDoctorAvatar() != null) {
                    imageloader.displayImage(questionlistdetail.getData().getDoctorAvatar(), bhr_wz_detail_yshf_icon, options);
                }
            }
        }
    }

    /**
     * A failure only logs, so the views keep their layout defaults, and nothing retries the
     * request.
     */
    @Override
    public void onFailureGetDetail(String data) {
        Log.d("我的咨询详情：", data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview returns here, and picDatas keeps its current paths.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Both request codes read the same KEY_SELECTED_PHOTOS extra. Because picDatas is cleared
        // first, a result without data or without the extra leaves the grid empty; if the picker
        // returns 2 paths, the grid shows exactly those 2.
        if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            picDatas.clear();

            if (photos != null) {
                picDatas.addAll(photos);
            }
            // adapter is set only in onSuccessGetDetail. After a recreation the result can arrive
            // before that success, so the grid is refreshed only once adapter exists.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
