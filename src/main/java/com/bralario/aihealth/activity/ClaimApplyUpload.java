/*
 * Lets the user pick up to nine photos for one claim document type, upload them, and hand the
 * result back to the caller. The type label and any earlier uploaded paths arrive in the launching
 * intent. When earlier paths exist, the grid only shows them. Otherwise the grid is bound to
 * datas, which the photo picker and preview refill through onActivityResult. The upload button
 * passes datas and the numeric type code to UpLoadUtils, which was given mHandler; the handler's
 * success codes call returnData, which sets result 4 and finishes, while a connectivity receiver
 * closes the progress dialog when the network drops.
 */
package com.bralario.aihealth.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.bralario.aihealth.adapter.MyLiPeiUploadAdapter;
import com.bralario.aihealth.adapter.RecyclerItemClickListener;
import com.bralario.aihealth.utils.Dialog_progress;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.utils.UpLoadUtils;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class ClaimApplyUpload extends BaseActivity implements View.OnClickListener {

    /**
     * Paths of the photos chosen on this screen. The same list object is bound to the adapter in
     * upload mode, preselected in the picker and preview, refilled in onActivityResult and passed
     * to the upload, so it is cleared and refilled rather than replaced.
     */
    private final ArrayList<String> datas = new ArrayList<>();
    /**
     * Raw pixel offset given to SpaceItemDecoration for the left and bottom of every grid cell; it
     * is not scaled by screen density.
     */
    private int spacingInPixels = 30;
    /**
     * 头部
     */
    private ImageView back_upload_01;
    private Button upload_01;
    /**
     * 头部文字
     */
    private TextView top_title;
    /**
     * recycleview
     */
    private RecyclerView addview_RV;
    private MyLiPeiUploadAdapter adapter;

    /**
     * Document-type label from the intent extra currentTypt; it is put into the header message and
     * turned into the upload code by getParamInt.
     */
    private String currentTypt;

    /**
     * Earlier uploaded paths from the bd_data extra. A non-empty list switches the screen to
     * view-only mode: the upload button is hidden and this list becomes the grid's data.
     */
    private ArrayList<String> bd_datas;
    private TextView msg_content;
    private UpLoadUtils upload;
    private Dialog_progress dialog_progress;
    private ToastUtils mtoast;
    /**
     * Reused for every result so that returnData can put a list filled from
     * upload.getReturnDatas() into the result intent.
     */
    private final ArrayList<String> returnDatas = new ArrayList<String>();
    /**
     * Handles messages on the main thread and is handed to UpLoadUtils in onCreate. Codes 1 to 12
     * and 21 are exactly the values getParamInt produces, and each is passed unchanged to
     * returnData as the result position.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    returnData(1);
                    break;
                case 2:
                    returnData(2);
                    break;
                case 3:
                    returnData(3);
                    break;
                case 4:
                    returnData(4);
                    break;
                case 5:
                    returnData(5);
                    break;
                case 6:
                    returnData(6);
                    break;
                case 7:
                    returnData(7);
                    break;
                case 8:
                    returnData(8);
                    break;
                case 9:
                    returnData(9);
                    break;
                case 10:
                    returnData(10);
                    break;
                case 11:
                    returnData(11);
                    break;
                case 12:
                    returnData(12);
                    break;
                case 21:
                    returnData(21);
                    break;
                // Code 18 is the network failure path: the progress dialog is closed if it is
                // showing, and a toast is shown instead of returning a result, so the user stays
                // on this screen and can try again.
                case 18:
                    if (dialog_progress.isshowing()) {
                        dialog_progress.dismissDialog();
                    }
                    mtoast.settext("网络连接失败，请检查网络");
                    break;

                default:
                    break;
            }
        }
    };
    private ConnectionChangeReceiver myReceiver;
    /**
     * Set by the receiver: 1 while only wifi is connected, 0 for mobile data or when no type
     * matched.
     */
    private int nettype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_pei_shen_qing__upload);

        // Both extras must be read before registerReceiver, initView and initData, which all
        // depend on them. initView also has to run before initData because it looks up the
        // RecyclerView that initData configures.
        currentTypt = getIntent().getStringExtra("currentTypt");
        bd_datas = getIntent().getStringArrayListExtra("bd_data");

        // The handler is passed in here, so upload outcomes come back as messages to mHandler
        // rather than as a return value.
        upload = new UpLoadUtils(this, mHandler, 0);
        dialog_progress = new Dialog_progress(this);
        mtoast = new ToastUtils(this);
        registerReceiver();
        initView();
        initData();

    }

    /**
     * Builds the three-column photo grid in one of two modes. With earlier uploads, the adapter
     * shows bd_datas and is capped at that list's own size. Otherwise it shows datas and is capped
     * at nine, the same limit the picker uses. A touch on view type 1 opens the picker with the
     * current list preselected; any other cell opens a preview at that position. Both return
     * through onActivityResult.
     */
    private void initData() {
        if (bd_datas.size() != 0) {
            adapter = new MyLiPeiUploadAdapter(this, bd_datas);
            adapter.setMax(bd_datas.size());
            addview_RV.setLayoutManager(new GridLayoutManager(this, 3));
            addview_RV.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            addview_RV.setAdapter(adapter);
            addview_RV.addOnItemTouchListener(new RecyclerItemClickListener(this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (adapter.getItemViewType(position) == 1) {
                                PhotoPicker.builder()
                                        .setPhotoCount(9)
                                        .setShowCamera(true)
                                        .setSelected(bd_datas)
                                        .start(ClaimApplyUpload.this);
                            } else {
                                PhotoPreview.builder()
                                        .setPhotos(bd_datas)
                                        .setCurrentItem(position)
                                        .setDownSize(bd_datas.size())
                                        .start(ClaimApplyUpload.this);
                            }
                        }
                    }));
        } else {
            adapter = new MyLiPeiUploadAdapter(this, datas);
            adapter.setMax(9);
            addview_RV.setLayoutManager(new GridLayoutManager(this, 3));
            addview_RV.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            addview_RV.setAdapter(adapter);
            addview_RV.addOnItemTouchListener(new RecyclerItemClickListener(this,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (adapter.getItemViewType(position) == 1) {
                                PhotoPicker.builder()
                                        .setPhotoCount(9)
                                        .setShowCamera(true)
                                        .setSelected(datas)
                                        .start(ClaimApplyUpload.this);
                            } else {
                                PhotoPreview.builder()
                                        .setPhotos(datas)
                                        .setCurrentItem(position)
                                        .start(ClaimApplyUpload.this);
                            }
                        }
                    }));
        }
    }

    private void initView() {

        upload_01 = (Button) findViewById(R.id.upload);
        upload_01.setOnClickListener(this);
        back_upload_01 = (ImageView) findViewById(R.id.back_btn);
        back_upload_01.setOnClickListener(this);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("上传理赔资料");

        msg_content = (TextView) findViewById(R.id.msg_content);

        addview_RV = (RecyclerView) findViewById(R.id.addview_RV);

        // The header tells the user either which type was already uploaded or that this type still
        // needs photos, with the type label inserted into the text.
        if (bd_datas.size() != 0) {
            upload_01.setVisibility(View.GONE);
            msg_content.setText("已上传" + currentTypt + "内容：");
        } else {
            msg_content.setText("请上传" + currentTypt + "（建议在wifi环境下上传）");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.upload:
                // An empty selection is refused with a toast before any upload work starts.
                if (datas.size() == 0) {
                    mtoast.settext("请选择上传图片");
                    return;
                }
                // The comma-joined string is only written to the debug log; the upload itself
                // receives the list.
                String data = "";
                for (int i = 0; i < datas.size(); i++) {
                    data += datas.get(i) + ",";
                }
                Log.d("BBBBB", data);
                // The type label is converted to its numeric code here, and an unknown label gives
                // 0. The dialog shown next is closed by message 18 or by the receiver when
                // connectivity is lost.
                upload.uploadCOSFile(getParamInt(currentTypt), datas);

                if (dialog_progress != null) {
                    dialog_progress.showDialog();
                }
                break;

            default:
                break;
        }
    }

    //数据返回
    public void returnData(int currentType) {
        // Cleared first so that values from an earlier call never remain in the list.
        returnDatas.clear();
        returnDatas.addAll(upload.getReturnDatas());
        Log.d("BBBBB,上传成功", returnDatas.size() + "");
        Intent intent = new Intent(ClaimApplyUpload.this, ClaimApplyActivity.class);
        intent.putStringArrayListExtra("returnDatas", returnDatas);
        intent.putStringArrayListExtra("datas", datas);
        intent.putExtra("currentPosition", currentType);

        setResult(4, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker and preview both return the whole current selection under KEY_SELECTED_PHOTOS, so
        // datas is replaced rather than appended to. A missing intent or extra leaves the
        // selection empty.
        if (resultCode == RESULT_OK) {//Activity.RESULT_OK

            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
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

        }

    }

    /**
     * Maps the same document-type labels as getParamInt to uppercase string codes. Any other label
     * returns null, and the label must not be null because equals is called on it.
     */
    public String getParamString(String param) {

        if (param.equals("门诊发票")) {
            return "OUTPATIENT_INVOICE";
        } else if (param.equals("费用明细单")) {
            return "OUTPATIENT_DETAIL";
        } else if (param.equals("处方")) {
            return "PRESCRIPTION";

        } else if (param.equals("门诊病历")) {
            return "OUTPATIENT_HISTORY";
        } else if (param.equals("报告")) {
            return "INSPECT_REPORT";
        } else if (param.equals("住院发票")) {
            return "INPATIENT_INVOICE";
        } else if (param.equals("费用明细")) {
            return "INPATIENT_DETAIL";
        } else if (param.equals("结算明细")) {
            return "SETTLEMENT_SHEET";
        } else if (param.equals("住院病历")) {
            return "INPATIENT_HISTORY";
        } else if (param.equals("出院小结")) {
            return "DISCHARGE_SUMMARY";
        } else if (param.equals("意外证明")) {
            return "ACCIDENT_PROOF";
        } else if (param.equals("分割单")) {
            return "CLAIM_SHEET";
        } else if (param.equals("诊断证明")) {
            return "OTHER";
        }
        return null;
    }

    /**
     * Maps a document-type label to the integer code sent with the upload and echoed back through
     * mHandler. The first five labels use 1 to 5. The labels mapped to ACCIDENT_PROOF and
     * CLAIM_SHEET use 6 and 7. The inpatient, settlement and discharge labels use 8 to 12, and the
     * label mapped to OTHER uses 21. An unmatched label returns 0, which mHandler has no case for.
     */
    public int getParamInt(String param) {

        if (param.equals("门诊发票")) {
            return 1;
        } else if (param.equals("费用明细单")) {
            return 2;
        } else if (param.equals("处方")) {
            return 3;

        } else if (param.equals("门诊病历")) {
            return 4;
        } else if (param.equals("报告")) {
            return 5;
        } else if (param.equals("住院发票")) {
            return 8;
        } else if (param.equals("费用明细")) {
            return 9;
        } else if (param.equals("结算明细")) {
            return 10;
        } else if (param.equals("住院病历")) {
            return 11;
        } else if (param.equals("出院小结")) {
            return 12;
        } else if (param.equals("意外证明")) {
            return 6;
        } else if (param.equals("分割单")) {
            return 7;
        } else if (param.equals("诊断证明")) {
            return 21;
        } else {
            return 0;
        }
    }

    /**
     * Registers for system connectivity broadcasts, so the receiver runs on every network change
     * while it stays registered.
     */
    private void registerReceiver() {
        // 实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }

    /**
     * Adds space pixels to the left and bottom of every cell so neighbouring photos in the grid do
     * not touch.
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

    /**
     * Checks mobile and wifi state on each connectivity broadcast. When neither is connected, the
     * progress dialog is closed and a toast is shown. Mobile is checked first, so with both
     * connected nettype becomes 0 and the wifi advice toast still appears; only wifi alone gives
     * 1.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {// 注册广播
        @SuppressWarnings("static-access")
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                if (dialog_progress.isshowing()) {
                    dialog_progress.dismissDialog();
                }
                mtoast.settext("网络不可用，请检查网络");
            } else {
                if (mobNetInfo != null && mobNetInfo.isConnected()) {// 移动网络
                    nettype = 0;
                    mtoast.settext("建议wifi环境下上传");
                } else if (wifiNetInfo.isConnected()) {// wifi
                    nettype = 1;
                } else {
                    nettype = 0;
                }
            }
        }
    }

}
