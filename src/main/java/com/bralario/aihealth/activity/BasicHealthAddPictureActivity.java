/*
 * Lets the user pick up to nine photos, upload them, and then send the returned URLs to the server
 * in one of two ways chosen by the launch type. The picked local paths live in datas, which the
 * grid adapter shows and which the picker or preview result refreshes. The submit button hands the
 * paths to UpLoadUtils, which reports back through mHandler. On message 16 the uploaded URLs are
 * copied into returnData and either posted as new pictures for a family member (types 0 and 3) or
 * appended to an existing record by ehiId (type 1). The presenter callbacks close the progress
 * dialog and then return result 6 to the caller, open the records screen, or finish.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.MyLiPeiUploadAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.presenter.basichealthaddpic.BasicHealthAddPicPresenter;
import com.bralario.aihealth.presenter.basichealthaddpic.BasicHealthAddPicPresenterImpl;
import com.bralario.aihealth.presenter.basichealthappendpic.Bhd_Append_Pic_Presenter;
import com.bralario.aihealth.presenter.basichealthappendpic.Bhd_Append_Pic_PresenterImpl;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.utils.UpLoadUtils;
import com.bralario.aihealth.viewInterface.basichealthaddpic.BasicHealthAddPicView;
import com.bralario.aihealth.viewInterface.basichealthappendpic.Bhd_Append_pic_View;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicHealthAddPictureActivity extends BaseActivity implements View.OnClickListener, BasicHealthAddPicView, Bhd_Append_pic_View {
    /**
     * Read only for type 3 and forwarded unchanged to the records screen opened after a successful
     * add.
     */
    private int CurrentSelectPosition;
    private ImageView bha_pic_back;
    private Button bha_pic_upload;
    /**
     * Family member id from the launch intent for types 0 and 3. It is sent as familyMemberId and
     * handed back to the caller under the key ehrId.
     */
    private int id;
    private int ehrId;
    private Dialog_progress dialog_progress;
    /**
     * Read only for types 0 and 3, so it stays null in append mode, which does not send it.
     */
    private String customerid;
    private CheckBox basichealth_pic_yinsi;
    private RecyclerView basichealth_add;
    private MyLiPeiUploadAdapter adapter;
    private ArrayList<String> datas = new ArrayList<>();//filepath upload data
    private UpLoadUtils upload;
    private ArrayList<String> returnData = new ArrayList<>();//返回的url地址
    /**
     * Gap in pixels given to each grid cell by SpaceItemDecoration.
     */
    private int spacingInPixels = 30;
    private TextView top_title;
    private ToastUtils mtoast;
    /**
     * Created on the thread that constructs the activity, so upload results posted to it run on
     * the UI thread. Message 16 means the upload finished and 18 that it failed; any other what is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 16:
                    // Cleared first so that URLs from an earlier submit are not posted again.
                    returnData.clear();
                    returnData.addAll(upload.getReturnDatas());//保存返回值
                    Log.d("BBBBB图片上传成功", returnData.toString() + "returnData数量：" + returnData.size());

                    // The progress dialog stays open here and is closed by the presenter callbacks
                    // below. For any type other than 0, 1 or 3 nothing is sent, and the dialog
                    // stays up.
                    if (type == 0 || type == 3) {//添加图片
                        BasicHealthAddPicPresenter presenter = new BasicHealthAddPicPresenterImpl(BasicHealthAddPictureActivity.this);
                        JSONObject json = new JSONObject();
                        try {
                            json.put("customerId", customerid);
                            json.put("familyMemberId", id);
                            json.put("urls", getUrls_add(16));
                            Log.d("BBBBB图片上传成功", "customerId  " + customerid + "familyMemberId  " + id + "urls  " + getUrls_add(16));
                            presenter.GetAddPicData(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (type == 1) {//追加图片
                        Bhd_Append_Pic_Presenter append_presenter = new Bhd_Append_Pic_PresenterImpl(BasicHealthAddPictureActivity.this);
                        JSONObject json = new JSONObject();
                        try {
                            // Append mode sends only the record id and the URL list, without
                            // customer or member ids.
                            json.put("ehiId", ehiId);
                            json.put("urls", getUrls_add(16));
                            Log.d("BBBBB图片上传成功", "ehiId  " + ehiId + "urls  " + getUrls_add(16));
                            append_presenter.GetAppendPicData(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 18:
                    if (dialog_progress.isshowing()) {
                        dialog_progress.dismissDialog();
                    }
                    // The picked photos in datas are kept, so tapping submit again uploads the
                    // same files.
                    mtoast.settext("图片上传异常，请重新点击提交");
                    break;
            }
        }
    };
    private int ehiId;
    /**
     * Taken from the intent extra "type". Value 3 also adds pictures, but afterwards it opens the
     * records screen instead of returning to the caller.
     */
    private int type = 0;//0为added 1为append
    /**
     * Filled only for type 3 and forwarded to the records screen. It is null if that extra is
     * missing.
     */
    private ArrayList<FamilyMember> familyMembersData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_health_add_picture);
        // mHandler is handed to the uploader so that upload results come back to it as messages.
        upload = new UpLoadUtils(this, mHandler, 0);
        dialog_progress = new Dialog_progress(this);
        mtoast = new ToastUtils(this);
        // Defaults to 0 (add) when the extra is missing, and each branch reads only the extras its
        // mode uses.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            customerid = getIntent().getStringExtra("customerid");
            id = getIntent().getIntExtra("id", 0);
        } else if (type == 1) {
            ehiId = getIntent().getIntExtra("ehiId", 0);
        } else if (type == 3) {
            familyMembersData = getIntent().getParcelableArrayListExtra("familymember");
            customerid = getIntent().getStringExtra("customerid");
            id = getIntent().getIntExtra("id", 0);
            CurrentSelectPosition = getIntent().getIntExtra("CurrentSelectPosition", 0);
        }
        initView();
    }

    private void initView() {
        bha_pic_back = (ImageView) findViewById(R.id.back_btn);
        bha_pic_back.setOnClickListener(this);

        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("图片录入");
        bha_pic_upload = (Button) findViewById(R.id.bha_pic_upload);
        bha_pic_upload.setOnClickListener(this);
        //隐私声明checkbox
        basichealth_pic_yinsi = (CheckBox) findViewById(R.id.basichealth_pic_yinsi);
        basichealth_pic_yinsi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        //添加图片
        basichealth_add = (RecyclerView) findViewById(R.id.basichealth_add);
        adapter = new MyLiPeiUploadAdapter(this, datas);
        // Caps the grid at nine photos, which matches the picker's photo count below.
        adapter.setMax(9);
        basichealth_add.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        basichealth_add.setLayoutManager(new GridLayoutManager(this, 3));
        basichealth_add.setAdapter(adapter);
        basichealth_add.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 is the add tile. Tapping it opens the picker with the current paths
                // preselected; any other cell opens a preview at that position. Both report back
                // through onActivityResult.
                if (adapter.getItemViewType(position) == 1) {
                    //打开相册
                    PhotoPicker.builder()
                            .setPhotoCount(9)
                            .setShowCamera(true)
                            .setSelected(datas)
                            .start(BasicHealthAddPictureActivity.this);
                } else {
                    //预览图片
                    PhotoPreview.builder()
                            .setPhotos(datas)
                            .setCurrentItem(position)
                            .start(BasicHealthAddPictureActivity.this);
                }
            }
        }));
    }

    /**
     * Joins returnData with a comma after every entry. For example, ["a", "b"] gives "a,b," and an
     * empty list gives "".
     */
    public String getUrls_add(int type_upload) throws JSONException {
        String url = "";
        for (int i = 0; i < returnData.size(); i++) {
            url += returnData.get(i) + ",";
        }
        return url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.bha_pic_upload:
                // When no photo is picked, nothing is uploaded and no dialog is shown.
                if (datas.size() == 0) {
                    mtoast.settext("请选择要上传的图片");
                } else {
                    // datas2 only feeds the log line. It joins the paths with commas but leaves no
                    // trailing one, so two paths p1 and p2 give "p1,p2".
                    String datas2 = "";
                    for (int i = 0; i < datas.size(); i++) {
                        if (i == datas.size() - 1) {
                            datas2 += datas.get(i);
                        } else {
                            datas2 += datas.get(i) + ",";
                        }
                    }
                    Log.d("BBBBB本地要上传的图片路径：", datas2 + "datas.size():" + datas.size());
                    // The upload uses the same code 16 that the handler checks. The dialog shown
                    // next stays up until a presenter callback or message 18 closes it.
                    upload.uploadCOSFile(16, datas);
                    if (dialog_progress != null) {
                        dialog_progress.showDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void GetAddPicSuccess(String data) {
        Log.d("BBBBB添加图片成功", data);
        if (dialog_progress.isshowing()) {
            dialog_progress.dismissDialog();
        }
        if (type == 0) {
            Intent intent = new Intent();
            intent.putExtra("ehrId", id);
            setResult(6, intent);
            finish();
        } else if (type == 3) {
            Intent intent = new Intent(this, BasicHealthRecords.class);
            intent.putParcelableArrayListExtra("familymember", familyMembersData);
            intent.putExtra("isadd", true);
            intent.putExtra("ehrId", id);
            intent.putExtra("CurrentSelectPosition", CurrentSelectPosition);
            // familyId is read from the launch intent and defaults to 0 when absent.
            intent.putExtra("familyId", getIntent().getIntExtra("familyId",0));
            startActivityForResult(intent, 6);
        }
    }

    @Override
    public void GetAddPicFailurn(String data) {
        Log.d("BBBBB添加图片失败", data);
        if (dialog_progress.isshowing()) {
            dialog_progress.dismissDialog();
        }
    }

    @Override
    public void onSuccessAppend(String data) {
        if (dialog_progress.isshowing()) {
            dialog_progress.dismissDialog();
        }
        try {
            JSONObject json = new JSONObject(data);
            String code = json.getString("code");
            if (code.equals("100000")) {
                finish();
            } else {
                mtoast.settext("添加图片失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureAppend(String data) {
        if (dialog_progress.isshowing()) {
            dialog_progress.dismissDialog();
        }
        Log.d("BBBBB添加图片失败", data);
    }

    /**
     * 图片addaptor回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces datas. When there is no intent data or no list, datas ends up
        // empty.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            datas.clear();
            if (photos != null) {
                datas.addAll(photos);
            }
            adapter.notifyDataSetChanged();

        }
        // Result 6 from the records screen opened after a type 3 success is passed up to the
        // caller, with the family member id sent under "ehrId".
        if(resultCode ==6&&requestCode ==6){
            Intent intent = new Intent();
            intent.putExtra("ehrId",id);
            setResult(6, intent);
            finish();
        }
    }

    /**
     * Gives every cell a gap of space pixels on its left and bottom and none on its top or right.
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

}
