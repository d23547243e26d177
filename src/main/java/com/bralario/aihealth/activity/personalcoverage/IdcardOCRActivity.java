/*
 * Lets the user photograph or pick the front and back of an identity card, uploads each image,
 * sends the returned file URL to an OCR presenter and hands the recognised fields back to the
 * caller. Tapping an image sets type and opens PhotoPicker. onActivityResult previews the chosen
 * file with Glide, starts the upload and shows a progress dialog. mHandler receives the upload
 * outcome and calls the presenter, and onSuccessGetIdCardOcr fills the string fields. The single
 * type field is shared by the picker and upload steps, so they apply their result to whichever
 * side was tapped most recently. The OCR callbacks use the side the OCR request was sent for.
 */
package com.bralario.aihealth.activity.personalcoverage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.javabean.IDCardOcrBean;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.IdCardOcrPresenter;
import com.bralario.aihealth.presenter.PersonalComprehensivePay.IdCardOcrPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.PersonalComprehensivePay.IdCardOcrView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class IdcardOCRActivity extends BaseActivity implements View.OnClickListener ,IdCardOcrView{
    private Button submit_btn;
    private TextView top_title;
    private ImageView back_btn;
    private ImageView takephoto_face_iv, takephoto_opposite_iv;
    /**
     * Passed back into setSelected so the picker opens with the current choice. It is cleared and
     * refilled on each pick and holds at most one path, because the photo count is 1.
     */
    private ArrayList<String> bd_face = new ArrayList<>();      //身份证正面选择相片路径
    private ArrayList<String> bd_opposite = new ArrayList<>();  //身份证反面选择相片路径
    /**
     * Holds what the uploader returned for the front image. Only the first entry is sent to OCR.
     */
    private ArrayList<String> face_data = new ArrayList<>();     //身份证正面回传照片路径
    private ArrayList<String> opposite_data = new ArrayList<>();    //身份证反面回传照片路径
    private UpLoadUtils upload;        //相片上传
    private Dialog_progress dialog_progress;
    private ToastUtils mtoast;
    /**
     * Set before the picker is launched and read later by onActivityResult and the handler.
     */
    private int type = 0;      // 0:身份证正面 1:身份证反面
    /**
     * Side of the last OCR request sent, read by both OCR callbacks.
     */
    private int ocrType = 0;   // 0:身份证正面 1:身份证反面
    private IdCardOcrPresenter presenter;
    /**
     * Every field starts as an empty string, so submit never puts null into the result intent. OCR
     * only overwrites a field with non-null values.
     */
    private String address ="", birthday="", gender="", handImage="", idNumber="", national="", periodDate="", isLongPeriod="", username="";

    private boolean isOCRfaceSuccess= false, isOCRoppositeSuccess= false; //判断是否OCR成功

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shot_idcard_layout);
        // mHandler is a field initializer, so it is already built when onCreate runs and can be
        // given to the uploader here.
        upload = new UpLoadUtils(this, mHandler, 0);
        dialog_progress = new Dialog_progress(this);
        mtoast = new ToastUtils(this);
        // The activity is passed both as context and as IdCardOcrView, so OCR results come back
        // through onSuccessGetIdCardOcr and onFailureGetIdCardOcr.
        presenter = new IdCardOcrPresenterImpl(this, this);
        initView();
    }

    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("上传证件");
        back_btn = (ImageView)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        takephoto_face_iv = (ImageView)findViewById(R.id.takephoto_face_iv);
        takephoto_opposite_iv = (ImageView)findViewById(R.id.takephoto_opposite_iv);

        submit_btn.setOnClickListener(this);
        takephoto_face_iv.setOnClickListener(this);
        takephoto_opposite_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            // Returns result code 1 (Activity.RESULT_FIRST_USER), not RESULT_OK, with five of the
            // fields. Any side not yet recognised leaves its values as empty strings.
            case R.id.submit_btn:
                Intent intent = new Intent();
                intent.putExtra("username", username);
                intent.putExtra("address", address);
                intent.putExtra("idNumber", idNumber);
                intent.putExtra("periodDate", periodDate);
                intent.putExtra("isLongPeriod", isLongPeriod);
                setResult(1, intent);
                finish();
                break;
            case R.id.takephoto_face_iv:
                type = 0;
                // setPhotoCount(1) limits the choice to one image, and passing bd_face pre-selects
                // the previous pick.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setSelected(bd_face).start(IdcardOCRActivity.this);
                break;
            case R.id.takephoto_opposite_iv:
                type = 1;
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setSelected(bd_opposite).start(IdcardOCRActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: photo picker, 666: photo preview
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            // photos stays null when no intent data came back. The list is still cleared, so the
            // previous selection is dropped without a preview or upload.
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if(type == 0){
                bd_face.clear();
                if(photos != null){
                    bd_face.addAll(photos);
                }
                if(bd_face.size() != 0 ){
                    // Only the first path is used, turned into a file Uri for Glide.
                    Uri uri = Uri.fromFile(new File(bd_face.get(0)));
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)
                            .into(takephoto_face_iv);
                    // The 13 passed here is the same value the handler treats as a finished upload
                    // in its case 13.
                    upload.uploadCOSFile(13, bd_face);
                    // The dialog is dismissed by the handler in case 18 or case 13.
                    dialog_progress.showDialog();
                }
            }else if(type == 1){
                bd_opposite.clear();
                if(photos != null){
                    bd_opposite.addAll(photos);
                }
                if(bd_opposite.size() != 0 ){
                    Uri uri = Uri.fromFile(new File(bd_opposite.get(0)));
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.drawable.__picker_ic_broken_image_black_48dp)
                            .into(takephoto_opposite_iv);
                    upload.uploadCOSFile(13, bd_opposite);
                    dialog_progress.showDialog();
                }
            }
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so handleMessage may touch the dialog and show toasts.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    dialog_progress.dismissDialog();
                    mtoast.settext("上传图片失败");
                    break;
                case 13:
                    dialog_progress.dismissDialog();
                    if (type == 0){
                        // Clearing first makes the new upload result replace one from an earlier
                        // upload of the same side.
                        if(face_data.size() != 0 ){
                            face_data.clear();
                        }
                        face_data.addAll(upload.getReturnDatas());
                        ocrType = 0;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("fileUrl",face_data.get(0));
                            // The OCR type is "2" for the front image and "3" for the back image.
                            // The presenter receives the same body shape for both.
                            jsonObject.put("type", "2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        presenter.GetIdCardOcrData(jsonObject);
                    }else if(type == 1){
                        if(opposite_data.size() != 0 ){
                            opposite_data.clear();
                        }
                        opposite_data.addAll(upload.getReturnDatas());
                        ocrType = 1;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("fileUrl",opposite_data.get(0));
                            jsonObject.put("type","3");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        presenter.GetIdCardOcrData(jsonObject);
                    }
                    break;
            }
        }
    };
    @Override
    public void onSuccessGetIdCardOcr(String json) {
        Log.d("OCR身份证识别",json);
        mtoast.settext("识别成功");
        IDCardOcrBean idCardOcrBean = new Gson().fromJson(json, IDCardOcrBean.class);
        if (ocrType == 0) {
            isOCRfaceSuccess = true;
            if(idCardOcrBean.getData().getUsername() != null){
                username = idCardOcrBean.getData().getUsername();
            }
            if(idCardOcrBean.getData().getIdNumber() != null){
                idNumber = idCardOcrBean.getData().getIdNumber();
            }
            if(idCardOcrBean.getData().getAddress() != null){
                address = idCardOcrBean.getData().getAddress();
            }
        } else if (ocrType == 1) {
            isOCRoppositeSuccess = true;
            // isLongPeriod is only updated together with a non-null periodDate, so a back result
            // without a period leaves both fields as they were.
            if (idCardOcrBean.getData().getPeriodDate() != null) {
                periodDate= idCardOcrBean.getData().getPeriodDate();
                if (idCardOcrBean.getData().getIsLongPeriod() != null) {
                    isLongPeriod = idCardOcrBean.getData().getIsLongPeriod();
                }
            }
        }
    }

    @Override
    public void onFailureGetIdCardOcr(String json) {
        Log.d("OCR身份证识别",json);
        mtoast.settext(""+json);
        if(ocrType == 0){
            isOCRfaceSuccess = false;
        }else{
            isOCRoppositeSuccess = false;
        }
    }
}
