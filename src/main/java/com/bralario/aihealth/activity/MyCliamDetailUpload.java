/*
 * Shows the images already filed under one claim document category in a three-column grid, lets
 * the user add photos with a picker or drop them in a preview, and sends the changes to the
 * server. onCreate reads the category, status and image list from the intent, and onActivityResult
 * splits each new selection into server URLs (entries containing "http") and local paths. The
 * reupload button may first send a replace request with the remaining server URLs. It then uploads
 * local files through UpLoadUtils, whose Handler messages call TiJiao to submit the returned URLs.
 * A successful step ends the activity with result code 5 and the URL lists as extras.
 */
package com.bralario.aihealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyClaimDetailUploadAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.presenter.Upload.Upload_LiPeiPresenter;
import com.bralario.aihealth.presenter.Upload.Upload_LiPeiPresenterImpel;
import com.bralario.aihealth.presenter.lipeireplace.LiPeiReplacePresenter;
import com.bralario.aihealth.presenter.lipeireplace.LiPeiReplacePresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.Upload.Upload_LiPeiView;
import com.bralario.aihealth.viewInterface.lipeireplace.LiPeiReplaceView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters: LiPeiReplaceView receives the replace request result and
 * Upload_LiPeiView receives the result of submitting newly uploaded URLs.
 */
public class MyCliamDetailUpload extends BaseActivity implements View.OnClickListener, LiPeiReplaceView,Upload_LiPeiView {

    private ImageView back_upload_claim;
    private TextView top_title;
    private TextView msg_content_claim;
    private RecyclerView addview_RV_claim;
    /**
     * Pixel gap handed to SpaceItemDecoration for the left and bottom of each grid cell.
     */
    private int spacingInPixels = 30;
    /**
     * Server image URLs for this category; starts as the intent's list and, after each pick, holds
     * only the selected entries containing "http".
     */
    private ArrayList<String> bd_datas = new ArrayList<>();

    private MyClaimDetailUploadAdapter adapter;
    /**
     * Category name; getParamInt turns it into the numeric key used for uploads and JSON, and
     * isMustTytp checks it.
     */
    private String currentTypt;
    private String registerId;
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    /**
     * Uploader built with mHandler, so its results arrive as messages handled below.
     */
    private UpLoadUtils upload;
    /**
     * Claim status from the intent; only "待核验" allows the replace path in onClick and the guarded
     * preview in initData.
     */
    private String zhuangtai;
    private Button reupload;
    private boolean isCanReUpload = false;
    /**
     * Local file paths from the last pick (entries without "http"); these are what uploadCOSFile
     * sends.
     */
    private ArrayList<String> upload_datas = new ArrayList<>();
    /**
     * Everything shown in the grid; it is the list passed to the adapter and is only refilled in
     * place, never reassigned, before notifyDataSetChanged.
     */
    private ArrayList<String> datas = new ArrayList<>();
    /**
     * URLs reported by upload.getReturnDatas(), refreshed at the start of each TiJiao call.
     */
    private ArrayList<String> returnDatas = new ArrayList<>();
    private Dialog_progress dialog_progress;

    //弹出吐司
    private ToastUtils mtoast;
    private Upload_LiPeiPresenter upload_liPeiPresenter;
    private HashMap<String, String> param;
    /**
     * Created while the activity is built on the main thread, so handleMessage and the TiJiao
     * calls it makes run on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message what 1 to 16 submits the uploaded URLs under that same number, 21 submits
            // under 13, and 18 only closes the progress dialog; any other value is ignored.
            switch (msg.what) {
                case 1:
                    TiJiao(1);
                    break;
                case 2:
                    TiJiao(2);
                    break;
                case 3:
                    TiJiao(3);
                    break;
                case 4:
                    TiJiao(4);
                    break;
                case 5:
                    TiJiao(5);
                    break;
                case 6:
                    TiJiao(6);
                    break;
                case 7:
                    TiJiao(7);
                    break;
                case 8:
                    TiJiao(8);
                    break;
                case 9:
                    TiJiao(9);
                    break;
                case 10:
                    TiJiao(10);
                    break;
                case 11:
                    TiJiao(11);
                    break;
                case 12:
                    TiJiao(12);
                    break;
                case 13:
                    TiJiao(13);
                    break;
                case 14:
                    TiJiao(14);
                    break;
                case 15:
                    TiJiao(15);
                    break;
                case 16:
                    TiJiao(16);
                    break;
                case 18:
                    if (dialog_progress.isshowing()) {
                        dialog_progress.dismissDialog();
                    }
                    break;
                // Type 21 is submitted under key 13, the same key getUrls writes for type 21.
                case 21:
                    TiJiao(13);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Image count passed in at open; onClick compares bd_datas.size() against it to tell whether a
     * pick changed how many server images are kept.
     */
    private int datasSize;
    /**
     * When true, setMax gets only the images already present and the reupload button stays hidden.
     */
    private boolean isSuccessUpload = false;
    private ArrayList<String> isUploadSuccessDatas = new ArrayList<>();
    /**
     * Rebuilt on every getUrls and getUrls_add call.
     */
    private JSONArray ja_url,ja_url_add;

    /**
     * The empty defaults are overwritten in onCreate by getStringExtra, which returns null when an
     * extra is absent; callers must supply these because onClick calls equals on them.
     */
    private String zhenliaotype = "";
    private String chuxianleixing = "";
    private String isdisan = "";
    /**
     * Sent only with the replace request, alongside registerId.
     */
    private String typeId;
    /**
     * Server URLs kept in the last pick; on a successful submit the newly returned URLs are
     * appended and the whole list is returned to the caller.
     */
    private ArrayList<String> httpdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cliam_detail__upload);
        // Passed with imageloader to the adapter for every grid image.
        imageloader = MyApplication.getImageLoader();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)// 设置图片在加载中显示的图片
                .cacheInMemory(true)// 设置图片是否缓存在内存中
                .cacheOnDisk(true) // 设置图片是否在dis k上进行缓存
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解析度
                .build();

        currentTypt = getIntent().getStringExtra("currentTypt");
        isCanReUpload = getIntent().getBooleanExtra("isCanReUpload", false);
        isSuccessUpload = getIntent().getBooleanExtra("isSuccessUpload", false);
        registerId = getIntent().getStringExtra("registerId");
        zhuangtai = getIntent().getStringExtra("zhuangtai");
        //治疗类型：门诊，住院
        zhenliaotype = getIntent().getStringExtra("zhenliaotype");
        //出险类型：意外、疾病
        chuxianleixing = getIntent().getStringExtra("chuxianyuanyin");
        isdisan = getIntent().getStringExtra("isdisan");
        typeId = getIntent().getStringExtra("typeId");

        if (bd_datas.size() != 0) {
            bd_datas.clear();
        }

        // From here bd_datas is the intent's list object; the "bd_data" extra must be present
        // because its contents are copied next.
        bd_datas = getIntent().getStringArrayListExtra("bd_data");

        if (datas.size() != 0){
            datas.clear();
        }
        // datas gets its own copy, so the grid can change while bd_datas keeps the server list
        // until onActivityResult rewrites both.
        datas.addAll(bd_datas);
        // Captured before any pick; later compared in onClick.
        datasSize = datas.size();
        mtoast = new ToastUtils(MyCliamDetailUpload.this);
        dialog_progress = new Dialog_progress(this);
        // Messages from this uploader reach mHandler, which calls TiJiao.
        upload = new UpLoadUtils(this, mHandler, 0);

        // initView must run first: initData configures addview_RV_claim, which initView looks up.
        initView();
        initData();

    }

    private void initData() {
        // setMax gets datas.size() for an uploaded category, 9 when reupload is allowed, and
        // otherwise the server list size; for example, 4 images with isCanReUpload false give 4.
        // With isSuccessUpload and no images, no adapter is created.
        if (isSuccessUpload) {
            if (datas.size() != 0) {
                adapter = new MyClaimDetailUploadAdapter(MyCliamDetailUpload.this, datas, imageloader, options);
                adapter.setMax(datas.size());
            }
        } else {
            if (bd_datas.size() != 0) {
                adapter = new MyClaimDetailUploadAdapter(MyCliamDetailUpload.this, datas, imageloader, options);
                if (isCanReUpload) {
                    adapter.setMax(9);
                } else {
                    adapter.setMax(bd_datas.size());
                }
            } else {
                adapter = new MyClaimDetailUploadAdapter(MyCliamDetailUpload.this, datas, imageloader, options);
                if (isCanReUpload) {
                    adapter.setMax(9);
                } else {
                    adapter.setMax(bd_datas.size());
                }
            }

        }

        // Three columns, matching the position % 3 check in SpaceItemDecoration.
        addview_RV_claim.setLayoutManager(new GridLayoutManager(MyCliamDetailUpload.this, 3));
        addview_RV_claim.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        addview_RV_claim.setAdapter(adapter);
        addview_RV_claim.addOnItemTouchListener(new RecyclerItemClickListener(MyCliamDetailUpload.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add picture" item
                if (adapter.getItemViewType(position) == 1) {
                    // The picker result returns to onActivityResult; passing datas as selected
                    // keeps current images ticked, so the returned list is the full new selection.
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setShowCamera(true)
                            .setSelected(datas)
                            .start(MyCliamDetailUpload.this);
                } else {
                    if (isSuccessUpload) {
                        PhotoPreview.builder()
                                .setPhotos(datas)
                                .setCurrentItem(position)
                                .setDownSize(datas.size())
                                .start(MyCliamDetailUpload.this);
                    } else {
                        // For a pending claim that allows reupload, the preview offers delete,
                        // except that the delete button is hidden when the only remaining image
                        // belongs to a category isMustTytp marks as required.
                        if (zhuangtai.equals("待核验") && isCanReUpload) {
                            if(datas.size() == 1 && isMustTytp(currentTypt)){
                                PhotoPreview.builder()
                                        .setPhotos(datas)
                                        .setCurrentItem(position)
                                        .setShowDeleteButton(false)
                                        .start(MyCliamDetailUpload.this);
                            }else {
                                PhotoPreview.builder()
                                        .setPhotos(datas)
                                        .setCurrentItem(position)
                                        .start(MyCliamDetailUpload.this);
                            }

                        } else {
                            PhotoPreview.builder()
                                    .setPhotos(datas)
                                    .setCurrentItem(position)
                                    .setDownSize(bd_datas.size())
                                    .start(MyCliamDetailUpload.this);
                        }
                    }
                }

            }
        }));
    }

    private void initView() {
        back_upload_claim = (ImageView) findViewById(R.id.back_btn);
        back_upload_claim.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("上传理赔资料");
        reupload = (Button) findViewById(R.id.reupload);
        reupload.setOnClickListener(this);

        msg_content_claim = (TextView) findViewById(R.id.msg_content_claim);
        msg_content_claim.setText("已上传" + currentTypt + "内容如下：");

        addview_RV_claim = (RecyclerView) findViewById(R.id.addview_RV_claim);

        // The button is shown only when reupload is allowed and the category is not already
        // uploaded; otherwise it keeps the visibility from the layout.
        if (isCanReUpload && !isSuccessUpload) {
            reupload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives every cell a left and bottom gap of space pixels; the first-column check assigns the
     * same bottom value, so all columns end up with identical offsets.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 3 == 0) {
                outRect.bottom = space;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks or previews leave all lists untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Picker and preview both return the resulting photo list under
            // PhotoPicker.KEY_SELECTED_PHOTOS.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> list = null;
                if (data != null) {
                    list = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                if (list != null) {
                    // The returned list is the complete new selection, so all four lists are
                    // rebuilt from it.
                    datas.clear();
                    upload_datas.clear();
                    bd_datas.clear();
                    httpdata.clear();
                    datas.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                        // Entries containing "http" count as images already on the server and go
                        // to httpdata and bd_datas; others are local paths to upload. For example,
                        // one server URL and two gallery paths give bd_datas size 1 and
                        // upload_datas size 2, while datas holds all 3.
                        if (!list.get(i).contains("http")) {
                            upload_datas.add(list.get(i));
                        } else {
                            httpdata.add(list.get(i));
                            bd_datas.add(list.get(i));
                        }
                    }
                    Log.d("BBBBBupload_datas", upload_datas.size() + "aa:" + datas.size());
                }
                // Runs even when no list came back.
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Called from mHandler after an upload; submits the URLs the uploader returned, under key
     * type, with firstUpload "false", and the reply goes to getTiJiaoData. A fresh presenter is
     * created on each call.
     */
    public void TiJiao(int type) {
        returnDatas.clear();
        returnDatas.addAll(upload.getReturnDatas());
        Log.d("BBBBB,上传成功", "" + returnDatas.size());
        //重新提交
        upload_liPeiPresenter = new Upload_LiPeiPresenterImpel(MyCliamDetailUpload.this);
        param = new HashMap<>();
        param.put("firstUpload", "false");
        param.put("registerId", registerId);
        try {
            // getUrls_add runs twice, once for the request and once for the log; each call
            // rebuilds ja_url_add from returnDatas.
            param.put("urls", getUrls_add(type));
            Log.d("BBBBBBBBB",getUrls_add(type));
            // With nothing returned by the uploader only a toast appears; no request is sent and
            // the progress dialog opened in onClick is left as is.
            if(returnDatas.size() == 0){
                mtoast.settext("没有选择要提交的图片");
            }else {
                JSONObject jsonObject = new JSONObject(param);
                upload_liPeiPresenter.getTiJiaoData(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.reupload:

                // The replace path is taken only for a pending claim that allows reupload and
                // whose kept server image count differs from datasSize. Otherwise only new local
                // files are uploaded.
                if (zhuangtai.equals("待核验") && bd_datas.size() != datasSize && isCanReUpload) {
                    // An empty selection is refused for categories required in the current
                    // context: 意外证明 when chuxianleixing is "意外", 理赔分割单 when isdisan is "是", and
                    // the listed categories of the chosen zhenliaotype. Other categories may be
                    // emptied; for example zhenliaotype "门诊" with currentTypt "处方" goes on and
                    // sends {"3":[]}.
                    if (datas.size() == 0) {
                        if(chuxianleixing.equals("意外") && currentTypt.equals("意外证明")){
                            mtoast.settext("意外证明不能为空，可添加新图片后删除");
                            return;
                        }else if(isdisan.equals("是") && currentTypt.equals("理赔分割单")){
                            mtoast.settext("理赔分割单不能为空，可添加新图片后删除");
                            return;
                        }else {
                            if(zhenliaotype.equals("门诊")){
                                if(currentTypt.equals("门诊发票")){
                                    mtoast.settext("门诊发票不能为空，可添加新图片后删除");
                                    return;
                                }else if(currentTypt.equals("门诊病历")){
                                    mtoast.settext("门诊病历不能为空，可添加新图片后删除");
                                    return;
                                }
                            }else if(zhenliaotype.equals("住院")){
                                if(currentTypt.equals("住院发票")){
                                    mtoast.settext("住院发票不能为空，可添加新图片后删除");
                                    return;
                                }else if(currentTypt.equals("住院费用")){
                                    mtoast.settext("住院费用不能为空，可添加新图片后删除");
                                    return;
                                }else if(currentTypt.equals("结算明细")){
                                    mtoast.settext("结算明细不能为空，可添加新图片后删除");
                                    return;
                                }else if(currentTypt.equals("住院病历")){
                                    mtoast.settext("住院病历不能为空，可添加新图片后删除");
                                    return;
                                }else if(currentTypt.equals("出院小结")){
                                    mtoast.settext("出院小结不能为空，可添加新图片后删除");
                                    return;
                                }
                            }
                        }
                    }

                    // Sends the server URLs still selected, keyed by the category number; the
                    // result arrives in onSuccessReplace or onFailureReplace, and local files are
                    // uploaded only after that success.
                    LiPeiReplacePresenter liPeiReplacePresenter = new LiPeiReplacePresenterImpl(this);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("registerId", registerId);
                        jsonObject.put("typeId",typeId);
                        jsonObject.put("urls", getUrls(getParamInt(currentTypt)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    liPeiReplacePresenter.GetReplaceData(jsonObject);
                    // The dialog stays open until a callback, or the later upload and submit,
                    // close it.
                    if (dialog_progress != null)
                        dialog_progress.showDialog();
                } else {
                    // Without a change in server images there must be at least one new local file.
                    if (upload_datas.size() == 0) {
                        mtoast.settext("请选择图片");
                        return;
                    }

                    // Comma-joined paths, built only for the log line.
                    String bd = "";
                    for (int i = 0; i < upload_datas.size(); i++) {
                        bd += upload_datas.get(i) + ",";
                    }
                    Log.d("BBBBB", bd);
                    // Upload results come back through mHandler as a what value and lead to
                    // TiJiao.
                    upload.uploadCOSFile(getParamInt(currentTypt), upload_datas);
                    if (dialog_progress != null)
                        dialog_progress.showDialog();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds a JSON string mapping one type key to the current server URLs. For example, type 4
     * with two URLs gives {"4":["a","b"]}. Type 21 is written under key "13".
     */
    public String getUrls(int type) throws JSONException {
        // bd_datas here holds only the server URLs kept by the last pick; put with i counting up
        // from 0 keeps their order.
        ja_url = new JSONArray();
        for (int i = 0; i < bd_datas.size(); i++) {
            try {
                ja_url.put(i, bd_datas.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        if (type == 21) {
            jsonObject.put("13", ja_url);
        } else {
            jsonObject.put("" + type, ja_url);
        }
        return jsonObject.toString();
    }

    /**
     * Same shape as getUrls but built from the uploader's returned URLs and without the 21-to-13
     * remap, since TiJiao already receives 13 for message 21. For example, type 9 with returned u1
     * and u2 gives {"9":["u1","u2"]}.
     */
    public String getUrls_add(int type) throws JSONException {
        ja_url_add = new JSONArray();
        for (int i = 0; i < returnDatas.size(); i++) {
            try {
                ja_url_add.put(i, returnDatas.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject myJsonObject = new JSONObject();
        myJsonObject.put("" + type, ja_url_add);
        return myJsonObject.toString();
    }

    /**
     * True for the nine categories that onClick can refuse to leave empty; any other name gives
     * false. The string switch throws NullPointerException on null, so currentTypt must be set.
     */
    public boolean isMustTytp(String currentTypt) {
        boolean flag = false;
        switch (currentTypt){
            case "门诊发票":
                flag = true;
                break;
            case "门诊病历":
                flag = true;
                break;
            case "住院发票":
                flag = true;
                break;
            case "住院费用":
                flag = true;
                break;
            case "结算明细":
                flag = true;
                break;
            case "住院病历":
                flag = true;
                break;
            case "出院小结":
                flag = true;
                break;
            case "意外证明":
                flag = true;
                break;
            case "理赔分割单":
                flag = true;
                break;
        }
        return flag;
    }

    /**
     * Maps a category name to its constant name; "诊断证明" and "其他" both map to "OTHER", and an
     * unknown name returns null.
     */
    public String getParamString(String currentTypt) {
        String str = null;
        if (currentTypt.equals("门诊发票")) {
            str = "OUTPATIENT_INVOICE";
        } else if (currentTypt.equals("费用明细")) {
            str = "OUTPATIENT_DETAIL";
        } else if (currentTypt.equals("处方")) {
            str = "PRESCRIPTION";
        } else if (currentTypt.equals("门诊病历")) {
            str = "OUTPATIENT_HISTORY";
        } else if (currentTypt.equals("检查报告")) {
            str = "INSPECT_REPORT";
        } else if (currentTypt.equals("住院发票")) {
            str = "INPATIENT_INVOICE";
        } else if (currentTypt.equals("住院费用")) {
            str = "INPATIENT_DETAIL";
        } else if (currentTypt.equals("结算明细")) {
            str = "SETTLEMENT_SHEET";
        } else if (currentTypt.equals("住院病历")) {
            str = "INPATIENT_HISTORY";
        } else if (currentTypt.equals("出院小结")) {
            str = "DISCHARGE_SUMMARY";
        } else if (currentTypt.equals("意外证明")) {
            str = "ACCIDENT_PROOF";
        } else if (currentTypt.equals("理赔分割单")) {
            str = "CLAIM_SHEET";
        }else if (currentTypt.equals("医保卡")) {
            str = "INSURANCE_CARD";
        }else if (currentTypt.equals("诊断证明")) {
            str = "OTHER";
        }else if (currentTypt.equals("其他")) {
            str = "OTHER";
        }else if (currentTypt.equals("身份证")) {
            str = "IDENTITY";
        }else if (currentTypt.equals("户口本")) {
            str = "HOUSEHOLD_CARD";
        }

        return str;
    }

    /**
     * Maps a category name to the number used as upload type, handler message and JSON key;
     * unknown names give 0. Numbering does not follow listing order: 意外证明 is 6, 理赔分割单 is 7 and
     * 诊断证明 is 21.
     */
    public int getParamInt(String currentTypt) {
        int paramInt = 0;
        if (currentTypt.equals("门诊发票")) {
            paramInt = 1;
        } else if (currentTypt.equals("费用明细")) {
            paramInt = 2;
        } else if (currentTypt.equals("处方")) {
            paramInt = 3;
        } else if (currentTypt.equals("门诊病历")) {
            paramInt = 4;
        } else if (currentTypt.equals("检查报告")) {
            paramInt = 5;
        } else if (currentTypt.equals("住院发票")) {
            paramInt = 8;
        } else if (currentTypt.equals("住院费用")) {
            paramInt = 9;
        } else if (currentTypt.equals("结算明细")) {
            paramInt = 10;
        } else if (currentTypt.equals("住院病历")) {
            paramInt = 11;
        } else if (currentTypt.equals("出院小结")) {
            paramInt = 12;
        } else if (currentTypt.equals("意外证明")) {
            paramInt = 6;
        } else if (currentTypt.equals("理赔分割单")) {
            paramInt = 7;
        }else if (currentTypt.equals("医保卡")) {
            paramInt = 15;
        }else if (currentTypt.equals("其他")) {
            paramInt = 16;
        }else if (currentTypt.equals("身份证")) {
            paramInt = 13;
        }else if (currentTypt.equals("户口本")) {
            paramInt = 14;
        }else if (currentTypt.equals("诊断证明")) {
            paramInt = 21;
        }
        return paramInt;
    }

    @Override
    public void onSuccessReplace(String result) {
        Log.d("BBBBBReplace", result);
        try {
            JSONObject jresult = new JSONObject(result);
            String code = jresult.getString("code");
            // Only code "100000" counts as success; any other code leaves the dialog open and does
            // nothing further.
            if (code.equals("100000")) {
                // With no local files the replace alone completes the change: the activity closes
                // with result 5, sending the current datas and whatever returnDatas last held.
                if (upload_datas.size() == 0) {
                    if (dialog_progress.isshowing()) {
                        dialog_progress.dismissDialog();
                    }
                    Intent intent = new Intent(MyCliamDetailUpload.this, MyClaimDetailActivity.class);
                    intent.putStringArrayListExtra("returnDatas", returnDatas);
                    intent.putStringArrayListExtra("datas", datas);
                    intent.putExtra("isreplace", true);
                    intent.putExtra("currentPosition",getParamInt(currentTypt));
                    MyCliamDetailUpload.this.setResult(5, intent);
                    finish();
                } else {
                    String bd = "";
                    for (int i = 0; i < upload_datas.size(); i++) {
                        bd += upload_datas.get(i) + ",";
                    }
                    Log.d("BBBBB", bd);
                    // Otherwise the new files are uploaded next, and the dialog stays open until
                    // the submit in TiJiao answers.
                    upload.uploadCOSFile(getParamInt(currentTypt), upload_datas);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureReplace(String result) {
        Log.d("BBBBBReplace", result);
        // The toast appears only if the dialog was still showing.
        if (dialog_progress.isshowing()) {
            dialog_progress.dismissDialog();
            mtoast.settext("图片上传异常");
        }
    }

    @Override
    public void getTiJiaoData(String response) {
        Log.d("BBBB重新提交返回值", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if (code.equals("100000")) {
                if (dialog_progress.isshowing()) {
                    dialog_progress.dismissDialog();
                }

                // Reaching here needs upload_datas from a pick, and that pick also filled httpdata
                // with the kept server URLs, so appending gives the full list; for example, kept
                // s1 plus returned n1 and n2 gives s1, n1, n2.
                httpdata.addAll(returnDatas);
                Intent intent = new Intent(MyCliamDetailUpload.this, MyClaimDetailActivity.class);
                intent.putStringArrayListExtra("returnDatas", returnDatas);
                intent.putStringArrayListExtra("datas", httpdata);
                intent.putExtra("currentPosition",getParamInt(currentTypt));
                intent.putExtra("isreplace", true);
                // Same result code and extras as onSuccessReplace, except that datas here is the
                // merged list.
                MyCliamDetailUpload.this.setResult(5, intent);
                finish();
            }else {
                if (dialog_progress.isshowing()) {
                    dialog_progress.dismissDialog();
                }
                mtoast.settext("补录提交失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String result) {
        if (dialog_progress.isshowing()) {
            dialog_progress.dismissDialog();
        }
        Log.d("BBBB重新提交返回值", result);
    }
}
