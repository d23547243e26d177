/*
 * Lets a signed-in customer ask a chosen doctor for a health report by entering a description, a
 * contact name and phone, and up to nine photos. On create it reads the doctor id and the
 * remaining report count from the launching intent. It then asks the doctor presenter for the
 * doctor's details and the result presenter for the service count (request 38) and the stored
 * contact info (request 36), and fills the form as each callback arrives. On submit it checks the
 * fields, then either posts at once (request 37) or first uploads the photos through UpLoadUtils,
 * whose handler message 20 copies the returned URLs into returnData before the same post is built.
 * The request ids link each getResult call to its branch in executeResult, so the two must be
 * changed together.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.vipcenter.HealthServiceVipActivity;
import com.bralario.aihealth.activity.vipcenter.VipCenterActivity;
import com.bralario.aihealth.adapter.MyLiPeiUploadAdapter;
import com.bralario.aihealth.adapter.RecyclerImageAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.FullyGridLayoutManager;
import com.bralario.aihealth.customview.VerticalDialog;
import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.javabean.Doctor;
import com.bralario.aihealth.javabean.customerInfo;
import com.bralario.aihealth.presenter.doctor.DoctorPresenter;
import com.bralario.aihealth.presenter.doctor.DoctorPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.card.CardView;
import com.bralario.aihealth.viewInterface.doctor.DoctorView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起全面的健康报告
 */

public class CreateBodyReportActivity extends BaseActivity implements ResultView, CardView, DoctorView, View.OnClickListener, View.OnTouchListener {

    private ImageView left_iv;
    private TextView apply_text;//我的申请
    private EditText answer_edit;

    private RecyclerView answer_recycler;
    private SharedPreferences sp;
    private String postId;
    private String customerId;
    private ResultPresenter resultPresenter;
    private DoctorPresenter doctorPresenter;
    private Dialog_progress dialog_progress;
    private EditText person_name_ed;//联系人
    private EditText phone_ed;//联系人电话
    private TextView doctor_name_tv;//医生名字
    private TextView doctor_hospital_tv;//医生的从属
    private CircularImage ud_icon;
    private TextView quest_name;
    private TextView quest_time;
    private EditText content_edit;//咨询内容
    private CircularImage ud_icon_doctor;
    private String applicantAvatar;
    private String applicantName;
    private String cityName;
    private String groupName;
    private CheckBox isPrimary_checkbox;
    private TextView username_tv;
    private TextView officeName_tv;
    private TextView affiliation_tv;

    /**
     * Each click that runs out of report count builds a new dialog and stores it here, so the
     * button listeners can dismiss the one that is showing.
     */
    private VerticalDialog verticalDialogdialog;
    /**
     * Set from the healthReportTimes field of request 38's response, but only when that field is
     * not JSON null.
     */
    int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_body_report);
        // mHandler is a field initializer, so it already exists when UpLoadUtils gets it here;
        // upload results come back to it as messages 18 and 20.
        upload = new UpLoadUtils(CreateBodyReportActivity.this, mHandler, 0);
        dialog_progress = new Dialog_progress(this);
        // The order matters: initParams sets doctorId before initData puts it in the doctor-detail
        // request, and initView binds the views that initData and initListener then configure.
        initParams();
        initView();
        initData();
        initListener();
    }

    String doctorId;
    /**
     * If the extras are missing, doctorId stays null and healthReportTimes stays 0, and a 0 makes
     * both the apply link and the submit button show the upgrade dialog instead of going ahead.
     */
    private void initParams() {
        Intent intent = getIntent();
        if(intent != null){
            doctorId = intent.getStringExtra("doctorId");
            healthReportTimes = intent.getIntExtra("healthReportTimes",0);
        }

    }

    private void initView() {
        apply_text = (TextView) findViewById(R.id.apply_text);
        doctor_hospital_tv = (TextView) findViewById(R.id.doctor_hospital_tv);
        doctor_name_tv = (TextView) findViewById(R.id.doctor_name_tv);
        person_name_ed = (EditText) findViewById(R.id.person_name_ed);
        phone_ed = (EditText) findViewById(R.id.phone_ed);
        commit_btn = (Button) findViewById(R.id.commit_btn);
        left_iv = (ImageView) findViewById(R.id.left_iv);
        answer_edit = (EditText) findViewById(R.id.heart_answer_edit);
        answer_recycler = (RecyclerView) findViewById(R.id.heart_answer_photo_recycler);
        ud_icon = (CircularImage) findViewById(R.id.ud_icon);
        ud_icon_doctor = (CircularImage) findViewById(R.id.ud_icon_doctor);
        quest_name = (TextView) findViewById(R.id.card_quest_name);
        quest_time = (TextView) findViewById(R.id.card_quest_time);
        content_edit = (EditText) findViewById(R.id.content_edit);
        isPrimary_checkbox = (CheckBox) findViewById(R.id.isPrimary_checkbox);
        username_tv = (TextView) findViewById(R.id.username_tv);
        officeName_tv = (TextView) findViewById(R.id.officeName_tv);
        affiliation_tv = (TextView) findViewById(R.id.affiliation_tv);
        content_edit.setOnTouchListener(this);
    }

    /**
     * Both presenters take this activity as their view, so their results arrive later through
     * executeDoctor, executeResult and the failure callbacks, not as return values.
     */
    private void initData() {
        resultPresenter = new ResultPresenterImpl(this);
        doctorPresenter = new DoctorPresenterImpl(this);
        JSONObject jb = new JSONObject();
        try {
            jb.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doctorPresenter.getDoctorDetail(jb);
       Intent intent = getIntent();
        // sp must be assigned before the two createParamsInfo calls below, since both read userId
        // from it; a user id that was never stored is sent as an empty string.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        if (intent != null) {
            postId = intent.getStringExtra("postId");
            customerId = sp.getString("userId", "");
            customerBigKaId = intent.getStringExtra("customerBigKaId");
            applicantAvatar = intent.getStringExtra("applicantAvatar");
            applicantName = intent.getStringExtra("applicantName");
            cityName = intent.getStringExtra("cityName");
            groupName = intent.getStringExtra("groupName");
        }
        //获取健康报告次数
        resultPresenter.getResult(38, UrlConfig.AIServiceUrl_ehr + "ehr/myService", createParamsInfo());
        //检查用户的联系人信息
        resultPresenter.getResult(36, UrlConfig.AIServiceUrl + "applicant/customerId", createParamsInfo());
        //设置图片间距
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.spacingInPixels, getResources().getDisplayMetrics());
        // The spacing is 10 dp turned into pixels for the screen density, e.g. 30 px at density
        // 3.0, and is applied in a three-column grid.
        answer_recycler.setLayoutManager(new FullyGridLayoutManager(this, 3));
        answer_recycler.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        answerAdapter = new MyLiPeiUploadAdapter(this, image_list_answer);
        // The limit of 9 matches the PhotoPicker photo count below, so the adapter and the picker
        // agree on the maximum.
        answerAdapter.setMax(9);
        answer_recycler.setAdapter(answerAdapter);

        answer_recycler.addOnItemTouchListener(new RecyclerItemClickListener(CreateBodyReportActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A view type of 1 opens the picker with the current photos preselected; any other
                // cell opens a preview at that position. Both return through onActivityResult.
                if (answerAdapter.getItemViewType(position) == 1) {
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setShowCamera(true)
                            .setSelected(image_list_answer)
                            .start(CreateBodyReportActivity.this);
                } else {
                    PhotoPreview.builder().setPhotos(image_list_answer).setCurrentItem(position).start(CreateBodyReportActivity.this);
                }
            }
        }));
    }

    private void initListener() {
        left_iv.setOnClickListener(this);
        commit_btn.setOnClickListener(this);
        apply_text.setOnClickListener(this);
    }
    private String Content;
    String personName;
    String phone;
    private Button commit_btn;

    /**
     * With no photos the create request is sent at once. Otherwise the progress dialog is shown
     * and the upload starts, and the post is sent only later from mHandler case 20, which matches
     * the 20 passed to uploadCOSFile.
     */
    private void sendAnswerPost() {
        String answer_urls = "";
        Log.d("BBBBB", image_list_answer.size() + "");

        if (image_list_answer.size() == 0) {
            resultPresenter.getResult(37, UrlConfig.AIServiceUrl_ehr + "bodyReport/create", createParams());
        } else {
            for (int i = 0; i < image_list_answer.size(); i++) {
                answer_urls = answer_urls + image_list_answer.get(i) + ",";
            }
            Log.d("BBBBB", answer_urls);
            if (dialog_progress != null) {
                dialog_progress.showDialog();
            }
            upload.uploadCOSFile(20, image_list_answer);
        }

    }


    /**
     * Reads Content, personName and phone, which onClick stores just before sending, and
     * returnData, which the upload handler fills. The URLs are joined with commas and no trailing
     * comma, so ["a","b"] becomes "a,b".
     */
    private JSONObject createParams() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("customerId", sp.getString("userId", ""));
            jsonParams.put("doctorId", doctorId);
            jsonParams.put("content", Content);
            jsonParams.put("contract", personName);
            jsonParams.put("mobile", phone);
            if (returnData.size() == 0) {
                jsonParams.put("pictureUrls", "");
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < returnData.size(); i++) {
                    stringBuilder.append(returnData.get(i));
                    if (i < returnData.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
                jsonParams.put("url", stringBuilder.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    /**
     * Carries only the customer id and is shared by requests 36 and 38.
     */
    private JSONObject createParamsInfo() {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

    private String customerBigKaId = "";
    private int healthReportTimes = 0 ;
    /**
     * Sends each response to its branch by the id that was passed to getResult.
     */
    @Override
    public void executeResult(JSONObject object, int whichRequest) {
        switch (whichRequest) {
            case 37:
                // On success it opens the applications list and finishes, so pressing back does
                // not return to the filled-in form.
                Toast.makeText(CreateBodyReportActivity.this,"申请提交成功",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, MyApplyActivity.class));
                finish();
                break;
            case 36:
                Gson gson = new Gson();
                if (object != null) {
                    try {
                        // A response that does not parse is ignored, and only the fields that are
                        // not null prefill the form, so an empty contact record leaves the inputs
                        // as they are.
                        customerInfo info = gson.fromJson(String.valueOf(object), customerInfo.class);
                        if (info.getApplicantName() != null) {
                            person_name_ed.setText("" + info.getApplicantName());
                        }
                        if (info.getApplicantMobile() != null) {
                            phone_ed.setText("" + info.getApplicantMobile());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 38:
                try {
                    if (whichRequest == 38) {
                        // object.get throws JSONException when the key is missing, which is caught
                        // below; a JSON null value equals null under org.json, so that case leaves
                        // count unchanged.
                        if (!object.get("healthReportTimes").equals(null)) {
                            count = object.getInt("healthReportTimes");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void showLoadFailMsg(String msg) {
        // One failure message is left silent and every other one is shown as a toast.
        if (!msg.equals("未知客户")) {
            Toast.makeText(CreateBodyReportActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void executeCardList(List<Card> cards) {
    }

    @Override
    public void executeDoctorList(List<Doctor> doctors) {

    }

    /**
     * Falls back to a bundled placeholder when the doctor has no avatar URL. Hospital, office and
     * title are joined with three spaces each.
     */
    @Override
    public void executeDoctor(Doctor doctor) {
        Log.d("successdoctor", "");
        if (doctor.getAvatar() != null) {
            ImageLoader.getInstance().displayImage(doctor.getAvatar(), ud_icon_doctor);
        } else {
            ud_icon_doctor.setImageDrawable(getResources().getDrawable(R.drawable.tadewenda_xiaotou));
        }
        doctor_name_tv.setText(doctor.getName());
        doctor_hospital_tv.setText(doctor.getHospitalName() + "   " + doctor.getOfficeName() + "   " + doctor.getTitleName());
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(CreateBodyReportActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailure(String message) {
        Toast.makeText(CreateBodyReportActivity.this, message, Toast.LENGTH_SHORT).show();
        // After the toast, MyApplication.relogin is called with this activity so the user can sign
        // in again.
        MyApplication.relogin(CreateBodyReportActivity.this);

    }

    /**
     * Fills the card header and replaces image_list_quest with the card's picture URLs, then
     * refreshes questAdapter.
     */
    @Override
    public void executeCard(Card card) {
        ImageLoader.getInstance().displayImage(card.getAvatar(), ud_icon);
        quest_name.setText(card.getCustomerName());
        quest_time.setText(card.getCreateTime());
        image_list_quest = card.getPostPictureUrl();
        questAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFailureCard(String message) {
        Toast.makeText(CreateBodyReportActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a gap of the given pixel size to the right and bottom of every cell and none to the
     * left or top, so cells in the three-column grid are spaced evenly.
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
            int pos = parent.getChildLayoutPosition(view);
            if (pos % 3 == 0) {
                outRect.bottom = space;
            }
        }
    }

    private int spacingInPixels = 10;//图片与图片之间的间距
    private MyLiPeiUploadAdapter answerAdapter;
    private RecyclerImageAdapter questAdapter;
    private ArrayList<String> image_list_answer = new ArrayList<>();
    private ArrayList<String> image_list_quest = new ArrayList<>();

    /**
     * The picker and the preview are both started with the current selection, so what they return
     * replaces the list as a whole. A RESULT_OK with no data clears the list, while a cancel keeps
     * it unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                image_list_answer.clear();

                if (photos != null) {
                    image_list_answer.addAll(photos);
                }
                answerAdapter.notifyDataSetChanged();
            }
        }
    }

    private ArrayList<String> returnData = new ArrayList<>();
    private UpLoadUtils upload;
    /**
     * Runs upload callbacks on the main thread: 18 means the upload failed and the user must
     * submit again, and 20 means it succeeded and triggers the create post.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    dialog_progress.dismissDialog();
                    Toast.makeText(CreateBodyReportActivity.this, "上传图片失败，请重新点击上传！", Toast.LENGTH_SHORT).show();
                    break;
                case 20:
                    dialog_progress.dismissDialog();
                    // Clearing first stops a second upload after an earlier success from appending
                    // the new URLs to the old ones.
                    if (returnData.size() != 0) {
                        returnData.clear();
                    }
                    Log.d("BBBBB", "上传成功" + upload.getReturnDatas().size());
                    returnData.addAll(upload.getReturnDatas());
                    Log.d("BBBBB", returnData.size() + "");
                    resultPresenter.getResult(37, UrlConfig.AIServiceUrl_ehr + "bodyReport/create", createParams());
                    break;
            }
        }
    };
    /**
     * A zero healthReportTimes blocks both actions behind the same upgrade dialog. From the apply
     * link its confirm button opens VipCenterActivity with code 1002, and from submit it opens
     * HealthServiceVipActivity with code 1019. onActivityResult only acts on the photo request
     * codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.apply_text:
                if(healthReportTimes != 0){
                    startActivity(new Intent(this, MyApplyActivity.class));
                }else{
                    verticalDialogdialog = new VerticalDialog(CreateBodyReportActivity.this);
                    //设置标题
                    verticalDialogdialog.setTitle("温馨提醒",Color.BLACK, 0);
                    verticalDialogdialog.setMessage("您的体验次数已用完，成为会员或购买爱心保险可获得免费解读服务", 0);
                    // 设置按钮1
                    verticalDialogdialog.setPositiveButton("取消", Color.BLACK,new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                        }
                    });
                    // 设置按钮2
                    verticalDialogdialog.setNegativeButton("确定", Color.BLACK,new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                            Intent intent = new Intent(CreateBodyReportActivity.this, VipCenterActivity.class);
                            startActivityForResult(intent, 1002);
                        }
                    });
                    verticalDialogdialog.show();
                }

                break;
            case R.id.commit_btn:
                if(healthReportTimes != 0){
                    // The trimmed values are stored in fields because createParams reads them
                    // later, which may be after an asynchronous upload.
                    Content = content_edit.getText().toString().trim();
                    personName = person_name_ed.getText().toString().trim();
                    phone = phone_ed.getText().toString().trim();
                    // The length is taken after trimming, so "  123456789 " has 9 characters and
                    // is rejected.
                    if (Content.length() < 10) {
                        Toast.makeText(CreateBodyReportActivity.this, "咨询的内容最少10个字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(personName)) {
                        Toast.makeText(CreateBodyReportActivity.this, "请输入联系人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(CreateBodyReportActivity.this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only a number that StringUtil.isMobileNO accepts goes on to sendAnswerPost;
                    // any other value shows a format error and nothing is sent.
                    if (StringUtil.isMobileNO(phone)) {
                        sendAnswerPost();
                    } else {
                        Toast.makeText(CreateBodyReportActivity.this, "请输入正确的联系人电话", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    verticalDialogdialog = new VerticalDialog(CreateBodyReportActivity.this);
                    //设置标题
                    verticalDialogdialog.setTitle("温馨提醒",Color.BLACK, 0);
                    verticalDialogdialog.setMessage("您的体验次数已用完，成为会员或购买爱心保险可获得免费解读服务", 0);
                    // 设置按钮1
                    verticalDialogdialog.setPositiveButton("取消", Color.BLACK,new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                        }
                    });
                    // 设置按钮2
                    verticalDialogdialog.setNegativeButton("确定", Color.BLACK,new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verticalDialogdialog.dismiss();
                            Intent intent = new Intent(CreateBodyReportActivity.this, HealthServiceVipActivity.class);
                            startActivityForResult(intent, 1019);
                        }
                    });
                    verticalDialogdialog.show();
                }

                break;
        }
    }

    /**
     * Returning false lets the EditText still handle the touch itself; this listener only changes
     * whether the parent may take the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 解决ScrollView中有多个EditText导致 滑动不流畅的问题
        if (v.getId() == R.id.content_edit && canVerticalScroll(content_edit)) {
            // While the text can scroll, the parent is stopped from intercepting the gesture, and
            // ACTION_UP gives interception back so the outer view can scroll on later touches.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            //通知父控件不拦截事件
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                //手指抬起时，恢复父控件拦截事件
            }
        }
        return false;
    }

    /**
     * Compares the text height with the visible height minus the padding. For example, 500 px of
     * text in a 300 px view gives a difference of 200, and this returns true for any scrollY from
     * 0 to 199. A difference of 0 returns false, and so does a negative one at scrollY 0, because
     * 0 < -1 is false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "medical_report" page start here pairs with the page end in onPause, so each visible
        // stretch is counted as one page view with its duration.
        MobclickAgent.onPageStart("medical_report"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("medical_report");
        MobclickAgent.onPause(this);
    }
}
