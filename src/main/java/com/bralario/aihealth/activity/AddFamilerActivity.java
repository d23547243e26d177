/*
 * Lets the user add a new family member or edit an existing one, then sends the form to the
 * health-record service and returns a result to the calling screen. onCreate reads the isAlter and
 * createTypeId extras. initView and initData build the option pickers, and in edit mode they
 * request the member's details, which come back through executeFamilyMember to fill both the
 * visible fields and the code fields. Each picker writes a label into its view and a server code
 * into relationId, gender, bloodtype or idcardType. An avatar photo is uploaded through
 * UpLoadUtils, and the handler stores its URL in customAvatar. Tapping confirm runs the validation
 * chain and posts to the add or modify endpoint; executeResult then finishes with the new
 * memberId.
 */
package com.bralario.aihealth.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircularImage;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.OptionsPopupWindow.OnOptionsSelectListener;
import com.bralario.aihealth.customview.TimePopupWindow;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenter;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.member.FamilyMemberView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResultView for the save request and as the FamilyMemberView for the detail load.
 * What the user sees and what is sent are kept apart: the TextViews hold labels, and the String
 * fields hold the matching codes.
 */
@SuppressLint("SimpleDateFormat")
public class AddFamilerActivity extends BaseActivity implements OnClickListener, ResultView,FamilyMemberView {
    /**
     * Sends the add and modify requests, always with request id 1. Replies arrive in
     * executeResult, or in showLoadFailMsg on failure.
     */
    private ResultPresenter resultPresenter;
    /**
     * Used only in edit mode to fetch the member's details, which are delivered to
     * executeFamilyMember.
     */
    private FamilyMemberPresenter presenter;
    private ImageView back_btn;//返回
    private TextView top_title, head_hint_tv, sure_tv, familerinfo_tv;//标题头、上传头像的提示、确定、"更多信息"
    private CircularImage familer_head_iv;//家人图像
    private EditText familername_edit;//家人名字
    private TextView birthday_edit, relation_edit, idcardtype_edit, sex_edit, blood_edit;//日期选择框、关系、证件类型、性别、血型等
    private EditText phone_edit, height_edit, weight_edit;//手机、身高、体重
    private EditText idcard_edit;

    TimePopupWindow popupWindow;//日历

    private RelativeLayout birth_day_layout, relationship_layout, idcardtype_layout, sex_layout, blood_layout;//日历、关系、证件类型、性别、血型布局
    private LinearLayout more_info_layout;//更多信息布局

    /**
     * Codes sent to the server. An empty string means nothing has been chosen. Saving is blocked
     * while gender is empty, and the request builders leave out relationId and birthday while they
     * are empty.
     */
    private String relationId = "", birthday = "", gender = "", bloodtype = "";
    /**
     * URL of the uploaded avatar, or "" when there is none. The sex picker swaps in a default head
     * only while this is empty, so a chosen photo is never replaced.
     */
    private String customAvatar = "";
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    private UpLoadUtils upload;
    OptionsPopupWindow relationPopWindow, sexPopWindow, bloodPopupWindow, idcardTypePopwindow;
    private Dialog_progress dialog_progress;

    private FamilyMember memberData;
    /**
     * Code taken from AppConfig.cardType. An empty value blocks saving, and only cardType[0]
     * numbers are checked with IDCardValidate.
     */
    private String idcardType = "";
    /**
     * True while more_info_layout is hidden; each tap on familerinfo_tv flips it.
     */
    private boolean isFold = true;
    private boolean isAlter = false;//用于标记是否为修改家人
    private String isSystemCreate="N";//用于标记该家人是否为系统创建的
    /**
     * Defaults to 0 when the extra is absent. Values 2, 9 and 11 lock the name, birthday and sex
     * inputs. Only 1, 6 and 11 may open the relation picker, and 11 also locks the ID type and
     * number.
     */
    private int createTypeId=0;//创建客户通道

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog_progress.isshowing())
                dialog_progress.dismissDialog();
            if (msg.what == 17) {
                // Only the first returned entry is kept, because the photo picker allows a single
                // photo.
                customAvatar = upload.getReturnDatas().get(0);
            } else if (msg.what == 18) {
                Toast.makeText(AddFamilerActivity.this, "头像上传失败，请重新选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Local paths of the picked photo. They are handed back to the picker as the current selection
     * and are the list that gets uploaded.
     */
    private ArrayList<String> dataUrl = new ArrayList<String>();
    private SharedPreferences sp;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultPresenter = new ResultPresenterImpl(this);
        presenter = new FamilyMemberPresenterImpl(this);
        // The userId stored here is sent as customerId when a member is added.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        setContentView(R.layout.addfamiler_layout);
        // Receives mHandler, so upload outcomes are delivered to handleMessage on the thread that
        // built the activity.
        upload = new UpLoadUtils(this, mHandler, 0);
        dialog_progress = new Dialog_progress(this);
        // A missing extra means add mode, createTypeId 0 and isSystemCreate "N".
        isAlter = getIntent().hasExtra("isAlter") ? getIntent().getBooleanExtra("isAlter", false) : false;
        isSystemCreate = getIntent().hasExtra("isSystemCreate") ? getIntent().getStringExtra("isSystemCreate") : "N";
        createTypeId = getIntent().hasExtra("createTypeId") ? getIntent().getIntExtra("createTypeId",0) : 0;
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.man_userhead)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Runs after setContentView because it looks up views by id.
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);//返回
        top_title = (TextView) findViewById(R.id.top_title);//标题头
        sure_tv = (TextView) findViewById(R.id.sure_tv);//确定
        head_hint_tv = (TextView) findViewById(R.id.head_hint_tv);//上传头像的提示
        familerinfo_tv = (TextView) findViewById(R.id.familerinfo_tv);//"更多信息"
        familer_head_iv = (CircularImage) findViewById(R.id.familer_head_iv);//家人图像
        familername_edit = (EditText) findViewById(R.id.familername_edit);//家人名字
        birthday_edit = (TextView) findViewById(R.id.birthday_edit);//日历
        relation_edit = (TextView) findViewById(R.id.relation_edit);//关系
        idcardtype_edit = (TextView) findViewById(R.id.idcardtype_edit);//证件类型
        sex_edit = (TextView) findViewById(R.id.sex_edit);//性别
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        blood_edit = (TextView) findViewById(R.id.blood_edit);
        height_edit = (EditText) findViewById(R.id.height_edit);
        weight_edit = (EditText) findViewById(R.id.weight_edit);
        blood_layout = (RelativeLayout) findViewById(R.id.blood_layout);
        bloodPopupWindow = new OptionsPopupWindow(this);
        // Labels come from bloodStr and codes from bloodtype at the same index, so the two arrays
        // must match in order and length. For example, picking row 2 shows bloodStr[2] and stores
        // bloodtype[2].
        final ArrayList<String> bloodArray = new ArrayList<String>();
        for (int i = 0; i < AppConfig.bloodStr.length; i++)
            bloodArray.add(AppConfig.bloodStr[i]);
        bloodPopupWindow.setPicker(bloodArray);
        bloodPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                blood_edit.setText(bloodArray.get(options1));
                bloodtype = AppConfig.bloodtype[options1];
            }
        });
        birth_day_layout = (RelativeLayout) findViewById(R.id.birth_day_layout);
        relationship_layout = (RelativeLayout) findViewById(R.id.relationship_layout);
        more_info_layout = (LinearLayout) findViewById(R.id.more_info_layout);
        idcardtype_layout = (RelativeLayout) findViewById(R.id.idcardtype_layout);
        sex_layout = (RelativeLayout) findViewById(R.id.sex_layout);
        // In edit mode the memberId extra identifies the member to load, with 0 used when it is
        // absent.
        if (isAlter) {
            presenter.getFamilyMemberDetail(configFamilerDetailParams(getIntent().getIntExtra("memberId", 0)));
            top_title.setText("修改家人信息");
        } else
            top_title.setText("添加家人");

        idcardTypePopwindow = new OptionsPopupWindow(this);
        // Same index pairing as the blood picker: cardTypeStr supplies the label and cardType the
        // code.
        final ArrayList<String> cardtypeArray = new ArrayList<String>();
        for (int i = 0; i < AppConfig.cardTypeStr.length; i++)
            cardtypeArray.add(AppConfig.cardTypeStr[i]);
        idcardTypePopwindow.setPicker(cardtypeArray);
        idcardTypePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                idcardtype_edit.setText(cardtypeArray.get(options1));
                idcardType = AppConfig.cardType[options1];
            }
        });
        idcardtype_layout.setOnClickListener(this);
        relationship_layout.setOnClickListener(this);
        relationPopWindow = new OptionsPopupWindow(this);
        sexPopWindow = new OptionsPopupWindow(this);
        // Picker for the birthday, showing year, month and day.
        popupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, 1);
        idcard_edit = (EditText) findViewById(R.id.idcard_edit);
        // Must run after relationPopWindow, sexPopWindow and popupWindow are created just above,
        // because initData configures all three.
        initData();
        sure_tv.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        sex_layout.setOnClickListener(this);
        blood_layout.setOnClickListener(this);
        familerinfo_tv.setOnClickListener(this);
        familer_head_iv.setOnClickListener(this);
        birth_day_layout.setOnClickListener(this);
        //部分创建通道的家人不可修改姓名、证件号
        if(createTypeId==2||createTypeId==9||createTypeId==11){
            familername_edit.setEnabled(false);
        }
        if(createTypeId==2||createTypeId==11){
            idcard_edit.setEnabled(false);
        }
    }

    /**
     * Wires the relation, sex and birthday pickers. Each one writes its label to the screen and
     * its code to a state field.
     */
    private void initData() {
        final ArrayList<String> relatonArray = new ArrayList<String>();
        for (int i = 0; i < AppConfig.familer_relationStr.length; i++)
            relatonArray.add(AppConfig.familer_relationStr[i]);
        relationPopWindow.setPicker(relatonArray);
        relationPopWindow.setOnoptionsSelectListener(new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                relation_edit.setText(relatonArray.get(options1));
                // Same pairing as the other pickers: familer_relationStr gives the label and
                // familer_relation gives the code.
                relationId = AppConfig.familer_relation[options1];
            }
        });
        final ArrayList<String> sexArray = new ArrayList<String>();
        for (int i = 0; i < AppConfig.sexStr.length; i++)
            sexArray.add(AppConfig.sexStr[i]);
        sexPopWindow.setPicker(sexArray);
        sexPopWindow.setOnoptionsSelectListener(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                sex_edit.setText(sexArray.get(options1));
                gender = AppConfig.sex[options1];
                // The default head follows the chosen sex only while no avatar has been uploaded:
                // sex[0] gets man_userhead and sex[1] gets woman_userhead.
                if (customAvatar.equals("")) {
                    if (gender.equals(AppConfig.sex[0])) {
                        familer_head_iv.setImageResource(R.drawable.man_userhead);
                    } else if (gender.equals(AppConfig.sex[1])) {
                        familer_head_iv.setImageResource(R.drawable.woman_userhead);
                    }
                }
            }
        });
        popupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeValidLongTime() {

            }

            @Override
            public void onTimeSelect(Date date) {
                Date d = new Date();
                // A date later than now is rejected with a toast and leaves birthday unchanged;
                // now or earlier is accepted.
                if(date.getTime() > d.getTime())
                    Toast.makeText(AddFamilerActivity.this, "出生日期必须选择当前日期之前", Toast.LENGTH_SHORT).show();
                else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    birthday_edit.setText(format.format(date));
                    // Kept as yyyy-MM-dd text, for example "1990-03-05". The request builders
                    // convert it with StringUtil.dateToStamp.
                    birthday = birthday_edit.getText().toString();
                }
            }

            @Override
            public void onTimeCancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birth_day_layout:
                // Members from creation types 2, 9 and 11 cannot change their birthday, and the
                // same rule applies to sex just below.
                if(createTypeId!=2&&createTypeId!=9&&createTypeId!=11){
                popupWindow.showAtLocation(birthday_edit, Gravity.BOTTOM, 0, 0, new Date());
                }
                break;
            case R.id.sex_layout:
                if(createTypeId!=2&&createTypeId!=9&&createTypeId!=11){
                sexPopWindow.showAtLocation(sex_edit, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.relationship_layout:
                // Uses an allow-list rather than a block-list, so the default createTypeId of 0
                // never opens the relation picker.
                if(createTypeId==1||createTypeId==6||createTypeId==11){
                    relationPopWindow.showAtLocation(relation_edit, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.blood_layout:
                bloodPopupWindow.showAtLocation(blood_edit, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.idcardtype_layout:
                // For type 11 the ID type stays fixed. Returning here has the same effect as
                // break.
                if(createTypeId==11){
                    return;
                }else{
                idcardTypePopwindow.showAtLocation(idcardtype_edit, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.back_btn:
                // The toolbar back button returns close=false with no type or familycount. The
                // hardware back key in onKeyDown returns close=true, so the caller can tell the
                // two apart.
                Intent intent = new Intent();
                intent.putExtra("close", false);
                intent.putExtra("isvisit", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.sure_tv:
                //修改参数列表
                if (isAlter) {
                    // Taps are ignored until the details have loaded, because configAlterParams
                    // reads familyId from memberData.
                    if (memberData == null) {
                        return;
                    }
                    // Checks run in order, and the first failure shows its toast and sends
                    // nothing. Name, gender and ID type are required; phone, height and weight are
                    // checked only when they are filled in.
                    if (familername_edit.getText().toString().equals("")) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请输入家人的姓名", Toast.LENGTH_SHORT).show();
                    } else if(!StringUtil.isValidFamilerName(familername_edit.getText().toString())){
                        Toast.makeText(AddFamilerActivity.this,
                                "请输入正确的姓名", Toast.LENGTH_SHORT).show();
                    } else if (gender.equals("")) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请选择性别", Toast.LENGTH_SHORT).show();
                    } else if (!phone_edit.getText().toString().equals("")
                            && !StringUtil.isMobileNO(phone_edit.getText()
                            .toString())) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    } else if (!height_edit.getText().toString().equals("") && (Double.valueOf(height_edit.getText().toString()) == 0||Double.valueOf(height_edit.getText().toString())>300)) {
                        Toast.makeText(AddFamilerActivity.this,
                                "您输入的身高数据异常，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (!weight_edit.getText().toString().equals("") && (Double.valueOf(weight_edit.getText().toString()) == 0||Double.valueOf(weight_edit.getText().toString())>300)) {
                        Toast.makeText(AddFamilerActivity.this,
                                "您输入的体重数据异常，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (idcardType.equals("")) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请选择证件类型", Toast.LENGTH_SHORT).show();
                    } else if (idcardType.equals(AppConfig.cardType[0])) {
                        try {
                            if (!idcard_edit.getText().toString().equals("") && !StringUtil.IDCardValidate(idcard_edit.getText()
                                    .toString()).equals("")) {
                                Toast.makeText(AddFamilerActivity.this,
                                        "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        resultPresenter.getResult(1, UrlConfig.AIServiceUrl_ehr + "ehr/familymember/modify", configAlterParams());
                    } else if (idcard_edit.getText().toString().equals("")) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请输入证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // Sends the member's changes to the modify endpoint, with request id 1.
                        resultPresenter.getResult(1, UrlConfig.AIServiceUrl_ehr + "ehr/familymember/modify", configAlterParams());
                    }
                } else {
                    //添加参数列表
                    if (familername_edit.getText().toString().equals("")) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请输入家人的姓名", Toast.LENGTH_SHORT).show();
                    } else if(!StringUtil.isValidFamilerName(familername_edit.getText().toString())){
                        Toast.makeText(AddFamilerActivity.this,
                                "请输入正确的姓名", Toast.LENGTH_SHORT).show();
                    } else if (gender.equals("")) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请选择性别", Toast.LENGTH_SHORT).show();
                    } else if (!phone_edit.getText().toString().equals("")
                            && !StringUtil.isMobileNO(phone_edit.getText()
                            .toString())) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                    } else if (!height_edit.getText().toString().equals("") && (Double.valueOf(height_edit.getText().toString()) == 0||Double.valueOf(height_edit.getText().toString())>300)) {
                        Toast.makeText(AddFamilerActivity.this,
                                "您输入的身高数据异常，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (!weight_edit.getText().toString().equals("") && (Double.valueOf(weight_edit.getText().toString()) == 0||Double.valueOf(weight_edit.getText().toString())>300)) {
                        Toast.makeText(AddFamilerActivity.this,
                                "您输入的体重数据异常，请重新输入", Toast.LENGTH_SHORT).show();
                    } else if (idcardType.equals("")) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请选择证件类型", Toast.LENGTH_SHORT).show();
                    } else if (idcardType.equals(AppConfig.cardType[0])) {
                        try {
                            if (!idcard_edit.getText().toString().equals("") && !StringUtil.IDCardValidate(idcard_edit.getText()
                                    .toString()).equals("")) {
                                Toast.makeText(AddFamilerActivity.this,
                                        "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The add branch repeats the edit checks. It differs only in the endpoint
                        // and in configFamilerParams, which sends customerId instead of memberId
                        // and familyId.
                        resultPresenter.getResult(1, UrlConfig.AIServiceUrl_ehr + "ehr/familymember/add", configFamilerParams());
                    } else if (idcard_edit.getText().toString().equals("")) {
                        Toast.makeText(AddFamilerActivity.this,
                                "请输入证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        resultPresenter.getResult(1, UrlConfig.AIServiceUrl_ehr + "ehr/familymember/add", configFamilerParams());
                    }
                }
                break;
            case R.id.familer_head_iv:
                // Opens a one-photo picker with the camera enabled and preview off, with dataUrl
                // marked as already selected.
                if (isAlter)
                    PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(false).setSelected(dataUrl).start(this);
                else
                    PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(false).setSelected(dataUrl).start(this);
                break;
            case R.id.familerinfo_tv:
                // Shows or hides the extra fields and keeps isFold in step with what is visible.
                if (isFold) {
                    isFold = !isFold;
                    more_info_layout.setVisibility(View.VISIBLE);
                } else {
                    isFold = !isFold;
                    more_info_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    //处理选择的照片，显示并上传头像
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Picks come back under either the picker's or the preview's request code, and both
            // are handled the same way.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                ArrayList<String> photos = null;
                if (data != null)
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The list is replaced rather than added to, so only the latest pick is shown and
                // uploaded.
                dataUrl.clear();
                if (photos != null) {
                    dataUrl.addAll(photos);
                }
                // The local file is shown at once, before the upload finishes, with familer_head
                // as the placeholder and error image.
                Uri uri = Uri.fromFile(new File(dataUrl.get(0)));
                Glide.with(AddFamilerActivity.this)
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.familer_head)
                        .error(R.drawable.familer_head)
                        .into(familer_head_iv);
                String url = "";
                for (int i = 0; i < dataUrl.size(); i++) {
                    url += dataUrl.get(i) + ",";
                }
                // The dialog stays up until the handler receives the upload outcome.
                if (dialog_progress != null)
                    dialog_progress.showDialog();
                // Uploads the picked file under code 17, which is the value handleMessage checks
                // for.
                upload.uploadCOSFile(17, dataUrl);
            }
        }
    }


    @Override
    public void executeResult(JSONObject jsonObject, int responseID) {
        Intent intent = new Intent();
        try {
            intent.putExtra("memberId", jsonObject.getString("memberId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("isvisit", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFailure(String errorInfo) {

    }

    @Override
    public void showLoadFailMsg(String errorInfo) {
        // Shows the failure text from the request as a toast.
        Toast.makeText(AddFamilerActivity.this, errorInfo, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Builds the detail request, sending the id as a string, for example 42 becomes "42".
     */
    private JSONObject configFamilerDetailParams(int memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("memberId", String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Always sends customerId, name, gender, idNumber and idType, where idNumber may be blank, and
     * leaves out the other fields when they are empty. If any step throws, filling stops and the
     * partly built object is returned.
     */
    private JSONObject configFamilerParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("customerId", sp.getString("userId", ""));
            params.put("name", familername_edit.getText().toString());
            if (!birthday.equals(""))
                params.put("birthday",
                        StringUtil.dateToStamp(birthday));
            if (!relationId.equals(""))
                params.put("relationshipId", relationId);
            params.put("gender", gender);
            if (!customAvatar.equals(""))
                params.put("avatar", customAvatar);
            if (!phone_edit.getText().toString().equals(""))
                params.put("mobile", phone_edit.getText().toString());
            if (!bloodtype.equals(""))
                params.put("bloodType", bloodtype);
            if (!height_edit.getText().toString().equals(""))
                params.put("height", height_edit.getText().toString());
            if (!weight_edit.getText().toString().equals(""))
                params.put("weight", weight_edit.getText().toString());
            params.put("idNumber", idcard_edit.getText().toString());
            params.put("idType", idcardType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    private JSONObject configAlterParams(){
        JSONObject params = new JSONObject();
        try {
            // The id comes from the launching intent, not from memberData, and the familyId comes
            // from the loaded details.
            params.put("memberId", String.valueOf(getIntent().getIntExtra("memberId", 0)));
            params.put("name", familername_edit.getText().toString());
            if (!birthday.equals(""))
                params.put("birthday", StringUtil.dateToStamp(birthday));
            if (!relationId.equals(""))
                params.put("relationshipId", relationId);
            params.put("gender", gender);
            params.put("familyId", String.valueOf(memberData.getFamilyId()));
            if (!customAvatar.equals(""))
                params.put("avatar", customAvatar);
            if (!phone_edit.getText().toString().equals(""))
                params.put("mobile", phone_edit.getText().toString());
            // Blood type is left out only when it is "0", the value executeFamilyMember stores
            // when a member has no blood type. Any picked code is sent.
            if (!(bloodtype.equals("0")))
                params.put("bloodType", bloodtype);
            if (!height_edit.getText().toString().equals(""))
                params.put("height", height_edit.getText().toString());
            if (!weight_edit.getText().toString().equals(""))
                params.put("weight", weight_edit.getText().toString());
            // Unlike the add request, a blank ID number is omitted here instead of being sent
            // empty.
            if(!idcard_edit.getText().toString().equals(""))
                params.put("idNumber", idcard_edit.getText().toString());
            params.put("idType", idcardType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public void executeFamilyMember(FamilyMember memberData) {
        this.memberData = memberData;
        familername_edit.setText(this.memberData.getMemberName());
        if (this.memberData.getBirthday() != null && !this.memberData.getBirthday().equals(""))
            birthday_edit.setText(StringUtil.stampToDate(this.memberData.getBirthday()));
        // Stays "" when the member has no birthday, so the modify request then leaves birthday
        // out.
        birthday = birthday_edit.getText().toString();
        // The relationship id arrives as text and is 1-based, so id "3" shows
        // familer_relationStr[2]. The text "null" or a value of 0 leaves the label blank.
        if (!this.memberData.getRelationShipId().equals("null") && Integer.valueOf(this.memberData.getRelationShipId()) > 0)
            relation_edit.setText(AppConfig.familer_relationStr[Integer.valueOf(this.memberData.getRelationShipId()) - 1]);
        // Gender is also 1-based, so "2" shows sexStr[1]; null, "null", "" or 0 leave the label
        // empty.
        if (this.memberData.getGender() != null && !this.memberData.getGender().equals("null") && !this.memberData.getGender().equals("") && Integer.valueOf(this.memberData.getGender()) > 0)
            sex_edit.setText(AppConfig.sexStr[Integer.valueOf(this.memberData.getGender()) - 1]);
        customAvatar = memberData.getAvatar();
        gender = memberData.getGender();
        relationId = memberData.getRelationShipId();
        // A stored avatar URL is loaded with Picasso. Without one, the default head is chosen by
        // gender, as in the sex picker.
        if (!customAvatar.equals(""))
            Picasso.with(this).load(customAvatar).into(familer_head_iv);
        else {
            if (gender.equals(AppConfig.sex[0])) {
                familer_head_iv.setImageResource(R.drawable.man_userhead);
            } else if (gender.equals(AppConfig.sex[1])) {
                familer_head_iv.setImageResource(R.drawable.woman_userhead);
            }
        }
        phone_edit.setText(this.memberData.getMobile());
        // Blood type 0 means none and leaves the label blank; otherwise it is a 1-based index into
        // bloodStr.
        if (this.memberData.getBloodType() != 0)
            blood_edit.setText(AppConfig.bloodStr[this.memberData.getBloodType() - 1]);
        bloodtype = String.valueOf(this.memberData.getBloodType());
        height_edit.setText(this.memberData.getHeight());
        weight_edit.setText(this.memberData.getWeight());
        //部分创建通道的家人不可修改姓名、生日、性别
        if(createTypeId==2||createTypeId==9||createTypeId==11){
            familername_edit.setEnabled(false);
            birthday_edit.setEnabled(false);
            sex_edit.setEnabled(false);
            // Registers the relationship click again; onClick still decides by createTypeId
            // whether the picker opens.
            relationship_layout.setOnClickListener(this);
        }
        idcard_edit.setText(this.memberData.getIdNumber()+"");
        idcardType = this.memberData.getIdType();
        // Maps the loaded code back to its label. If nothing matches, the label keeps its text
        // from the layout, while idcardType still holds the code.
        for(int i=0; i<AppConfig.cardType.length; i++){
            if(idcardType.equals(AppConfig.cardType[i])){
                idcardtype_edit.setText(AppConfig.cardTypeStr[i]);
                break;
            }
        }
    }

    @Override
    public void executeFamilyMemberList(List<FamilyMember> list) {

    }

    @Override
    public void onLoginFailure(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
        MyApplication.relogin(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key returns close=true and type 1, and passes on the caller's
            // familycount, which is 0 if it was not supplied.
            Intent intent = new Intent();
            intent.putExtra("close", true);
            intent.putExtra("isvisit", false);
            intent.putExtra("type",1);
            intent.putExtra("familycount",getIntent().getIntExtra("familycount",0));
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return true;
        }
    }
}
