/*
 * Collects a request to have a report read: up to nine photos picked or previewed through
 * PhotoPicker, a message of at least ten characters, a contact name and a mobile number, which are
 * then posted to the bodyReport/create endpoint. Submitting takes one of two paths. With no photos
 * it posts at once. Otherwise it shows a progress dialog and hands the paths to UpLoadUtils, and
 * the Handler posts only after it gets the success message and copies the returned URLs into
 * returnData. createParams reads the fields that CommitApply fills and the returnData list, so
 * validation always runs before either path. A result under request code 37 opens MyApplyActivity
 * and closes this screen.
 */
package com.bralario.aihealth.activity.ReportInterpretation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.MyApplyActivity;
import com.bralario.aihealth.activity.ReportInterpretation.Adapter.PhotoSelectAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.FullyGridLayoutManager;
import com.bralario.aihealth.presenter.doctor.DoctorPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请解读
 */

public class ApplicationInterpretationActivity extends BaseActivity implements View.OnClickListener,ResultView {

    private ImageView back_btn;
    private TextView top_title;
    private TextView top_right;
    private RecyclerView application_pic_rv;
    private PhotoSelectAdapter photoSelectAdapter;
    /**
     * Paths of the chosen photos, shown by the adapter; each change is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private ArrayList<String> image_list = new ArrayList<>();
    private Button commit_btn;
    private int spacingInPixels = 10;
    private SharedPreferences sp;
    private EditText report_message_et;
    private EditText report_name_et, report_number_et;
    private ResultPresenter resultPresenter;
    private String doctorId,doctorName;
    private DoctorPresenter doctorPresenter;
    /**
     * Trimmed form inputs set by CommitApply just before a submit and read later by createParams,
     * possibly after an upload finishes.
     */
    private String Content = "", personName = "", phone = "";
    private ToastUtils mToast;
    private Dialog_progress dialog_progress;
    private UpLoadUtils upload;
    /**
     * URLs returned by the last successful upload; createParams joins them into the request.
     */
    private ArrayList<String> returnData = new ArrayList<>();
    /**
     * Receives messages from UpLoadUtils, which is built with this Handler; case 18 is marked as
     * upload failure and case 20 as upload success.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18://上传失败

                    dialog_progress.dismissDialog();
                    mToast.settext("上传图片失败，请重新点击上传！");
                    break;
                case 20://上传成功
                    dialog_progress.dismissDialog();
                    // Clearing first keeps URLs from an earlier upload out of a retried submit.
                    if (returnData.size() != 0) {
                        returnData.clear();
                    }
                    Log.d("BBBBB", "上传成功" + upload.getReturnDatas().size());
                    returnData.addAll(upload.getReturnDatas());
                    Log.d("BBBBB", "" + returnData.size());
                    // The same request code 37 is used on the no-photo path, so executeResult
                    // handles both paths alike.
                    resultPresenter.getResult(37, UrlConfig.AIServiceUrl_ehr + "bodyReport/create",createParams());
                    break;
            }
        }
    };
    /**
     * Read from the launching intent and passed on to MyApplyActivity.
     */
    private boolean isClinic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_interpretation);
        mToast = new ToastUtils(this);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        dialog_progress = new Dialog_progress(this);
        doctorId = getIntent().getStringExtra("doctorId");
        doctorName = getIntent().getStringExtra("doctorName");
        // The upload helper needs mHandler to report back; it is created before any submit can
        // happen.
        upload = new UpLoadUtils(ApplicationInterpretationActivity.this, mHandler, 0);
        isClinic = getIntent().getBooleanExtra("isClinic",false);
        initView();
        initData();
    }

    private void initData() {
        resultPresenter = new ResultPresenterImpl(this);
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title = (TextView) findViewById(R.id.top_title);
        top_right = (TextView) findViewById(R.id.top_right);
        back_btn.setOnClickListener(this);
        top_right.setOnClickListener(this);
        top_title.setText("报告解读");
        top_right.setText("我的解读");
        top_right.setTextColor(getResources().getColor(R.color.cloudtrad_02));
        application_pic_rv = (RecyclerView) findViewById(R.id.application_pic_rv);
        initphotoSelect();
        commit_btn = (Button) findViewById(R.id.commit_btn);
        commit_btn.setOnClickListener(this);
        report_message_et = (EditText) findViewById(R.id.report_message_et);
        report_name_et = (EditText) findViewById(R.id.report_name_et);
        report_number_et = (EditText) findViewById(R.id.report_number_et);
    }

    private void initphotoSelect() {
        // Three photos per row.
        application_pic_rv.setLayoutManager(new FullyGridLayoutManager(this, 3));

        photoSelectAdapter = new PhotoSelectAdapter(this, image_list);
        // Caps the grid at nine photos, matching the picker's count below.
        photoSelectAdapter.setMax(9);
        application_pic_rv.setAdapter(photoSelectAdapter);
        photoSelectAdapter.setOnItemClickListener(new PhotoSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on a photo opens a preview at that position, a tap on its delete view
                // removes it, and a tap on any other view opens the picker.
                switch (view.getId()) {
                    case R.id.report_pic_item_iv:
                        PhotoPreview.builder()
                                .setPhotos(image_list)
                                .setCurrentItem(position)
                                .start(ApplicationInterpretationActivity.this);
                        break;
                    case R.id.report_pic_item_delect:
                        image_list.remove(position);
                        photoSelectAdapter.notifyDataSetChanged();
                        break;
                    default:
                        // The current list is preselected, so the picker's result replaces the
                        // whole list rather than adding to it.
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setShowCamera(true)
                                .setSelected(image_list)
                                .start(ApplicationInterpretationActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理选择图片返回结果
        if (resultCode == RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE
                || requestCode == PhotoPreview.REQUEST_CODE)) {
            // The returned list replaces image_list wholesale; if data or the extra is null the
            // list ends up empty.
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            image_list.clear();
            if (photos != null) {
                image_list.addAll(photos);
            }
            photoSelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.commit_btn:
                CommitApply();
                break;
            case R.id.top_right:
                Intent intent = new Intent(ApplicationInterpretationActivity.this, MyApplyActivity.class);
                // Concatenating with an empty string always sends a String extra; a null field
                // becomes the text null.
                intent.putExtra("doctorId", ""+doctorId);
                intent.putExtra("doctorName", ""+doctorName);
                intent.putExtra("isClinic", isClinic);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. For example, a message of
     * "  hello  " trims to 5 characters and fails the ten-character rule before name or phone are
     * checked.
     */
    private void CommitApply() {
        Content = report_message_et.getText().toString().trim();
        personName = report_name_et.getText().toString().trim();
        phone = report_number_et.getText().toString().trim();
        if (Content.length() < 10) {
            mToast.settext("咨询的内容最少10个字");
            return;
        }
        if (TextUtils.isEmpty(personName)) {
            mToast.settext("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            mToast.settext("请输入联系人电话");
            return;
        }
        // Only a number that StringUtil.isMobileNO accepts leads to a submit.
        if (StringUtil.isMobileNO(phone)) {
            sendAnswerPost();
        } else {
            mToast.settext("请输入正确的联系人电话");
        }
    }

    private void sendAnswerPost() {
        // str is built only for the log line.
        String str = "";
        Log.d("BBBBB", "" + image_list.size());
        if (image_list.size() == 0) {
            resultPresenter.getResult(37, UrlConfig.AIServiceUrl_ehr + "bodyReport/create",createParams());
        } else {
            for (int i = 0; i < image_list.size(); i++) {
                str = str + image_list.get(i) + ",";
            }
            Log.d("BBBBB", str);

            if (dialog_progress != null) {
                dialog_progress.showDialog();
            }
            // Passes 20, the code the Handler treats as upload success; the post to the server
            // happens in the Handler after that message.
            upload.uploadCOSFile(20,image_list);


        }
    }

    /**
     * Only request code 37, the create call, is handled; it confirms, opens the list of requests
     * and finishes this screen.
     */
    @Override
    public void executeResult(JSONObject response, int what) {
        if(what == 37){
            mToast.settext("申请提交成功");
            Intent intent = new Intent(ApplicationInterpretationActivity.this, MyApplyActivity.class);
            intent.putExtra("isClinic", isClinic);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showLoadFailMsg(String str) {
        // One exact server message is not shown; every other message is shown as a toast.
        if(!str.equals("未知客户")){
            mToast.settext(""+str);
        }
    }

    @Override
    public void onLoginFailure(String failMsg) {
        // Shows the message and then sends the user through MyApplication.relogin.
        mToast.settext("" + failMsg);
        MyApplication.relogin(ApplicationInterpretationActivity.this);
    }


    /**
     * Gives every item right and bottom offsets equal to space pixels, whatever its position.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.bottom = space;
            }
        }
    }


    /**
     * post参数
     * @return
     */
    private JSONObject createParams() {
        // The customer id comes from the "config" preferences and defaults to an empty string when
        // no userId is stored.
        JSONObject postDataCaches = new JSONObject();
        try {
                postDataCaches.put("customerId", sp.getString("userId", ""));
                postDataCaches.put("doctorId", doctorId);
                postDataCaches.put("content", Content);
                postDataCaches.put("contract", personName);
                postDataCaches.put("mobile", phone);
                // With no uploaded URLs an empty pictureUrls value is sent; otherwise the URLs are
                // joined with commas and no trailing comma under "url", so ["a","b"] becomes
                // "a,b".
                if (returnData.size() == 0) {
                    postDataCaches.put("pictureUrls", "");
                } else {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < returnData.size(); i++) {
                        builder.append(returnData.get(i));
                        if (i < returnData.size() - 1) {
                            builder.append(",");
                        }
                    }
                    postDataCaches.put("url", builder.toString());
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postDataCaches;
    }
}
