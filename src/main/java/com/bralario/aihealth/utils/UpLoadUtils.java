/*
 * Uploads a batch of local files to cloud object storage under a folder picked by a numeric
 * document type, and signals progress to a caller's Handler. uploadCOSFile resets the shared
 * counters, maps the type to a folder, counts entries already given as http or https URLs as done,
 * and starts one worker thread per local path through uploadPhoto. Each successful upload adds its
 * returned data and bumps the shared counter under a lock on this object. Depending on typeNumber,
 * the Handler then gets a message whose what is the type, either once every entry is counted or
 * after each upload. A failed upload sends message 18 instead.
 */
package com.bralario.aihealth.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bralario.aihealth.presenter.Upload.ICOSUploadListener;

import java.util.ArrayList;
import java.util.List;

public class UpLoadUtils {
    private static final String TAG = "Test UpLoadUtils";
    private Context context;
    private Handler mHandler;
    /**
     * Filled by worker threads in the order uploads finish, not in pathList order; URL entries add
     * nothing here.
     */
    private List<String> returnDatas = new ArrayList<String>();
    /**
     * Counts finished entries, meaning skipped URLs plus successful uploads; failed uploads do not
     * advance it.
     */
    private int currentIndex = 0;
    private int mTotalSize = 0;
    private int mType = 0;
    private int typeNumber; //0表示全部文件上传完成后才通知，1表示每个文件上传完成即通知

    public UpLoadUtils(Context context, Handler handler, int typenumber) {
        this.context = context;
        this.mHandler = handler;
        this.typeNumber=typenumber;
    }

    /**
     * @param pathList 上传文件列表（本地路径）
     */
    public void uploadCOSFile(int type, ArrayList<String> pathList) {
        // Call this again only after the previous batch has finished, because that batch's threads
        // still write these same fields.
        currentIndex = 0;
        mType = type;
        returnDatas.clear();
        // Example: 3 paths, one of them https. The loop counts 1, and two successful uploads bring
        // it to 3, which equals mTotalSize, so mType is sent once.
        mTotalSize = pathList.size();
        String folder = "";
        // Types 16 and 21 share /OTHER; 18 and any unlisted value fall to default and upload with
        // an empty folder.
        switch (type) {
            case 1://门诊发票
                folder = "/OUTPATIENT_INVOICE";
                break;
            case 2://门诊清单
                folder = "/OUTPATIENT_DETAIL";
                break;
            case 3://处方笺
                folder = "/PRESCRIPTION";
                break;
            case 4://门诊病历
                folder = "/OUTPATIENT_HISTORY";
                break;
            case 5://检测报告,
                folder = "/INSPECT_REPORT";
                break;
            case 6://事故证明
                folder = "/ACCIDENT_PROOF";
                break;
            case 7://理赔申请表
                folder = "/CLAIM_SHEET";
                break;
            case 8://住院发票
                folder = "/INPATIENT_INVOICE";
                break;
            case 9://住院清单
                folder = "/INPATIENT_DETAIL";
                break;
            case 10://结算单
                folder = "/SETTLEMENT_SHEET";
                break;
            case 11://住院病历
                folder = "/INPATIENT_HISTORY";
                break;
            case 12://出院小结,
                folder = "/DISCHARGE_SUMMARY";
                break;
            case 13: // : 身份证
                folder = "/IDENTITY";
                break;
            case 14:// 户口本,
                folder = "/HOUSEHOLD_CARD";
                break;
            case 15:// 保险卡
                folder = "/INSURANCE_CARD";
                break;
            case 16:
            case 21://其他
                folder = "/OTHER";
                break;
            case 17://客户头像
                folder="/CUSTOMER_AVATAR";
                break;
            case 19: //健心检测
                folder = "/ABLEHEALTH";
                break;
            case 20:
                folder = "/EHR";
                break;
            default:
                folder = "";
                break;
        }
        // With an empty pathList nothing is counted, so no message is ever sent.
        for (int i = 0; i < pathList.size(); i++) {
            if (pathList.get(i).startsWith("http://") || pathList.get(i).startsWith("https://")) {
                // Locks the same monitor as the worker callbacks, since uploads started earlier in
                // this loop may already be finishing.
                synchronized (this) {
                    currentIndex++;
                    // Only mode 0 notifies here, so in mode 1 a URL entry sends no message.
                    if (typeNumber == 0 && currentIndex == mTotalSize) {
                        //全部文件上传完成后才通知
                        mHandler.sendEmptyMessage(mType);
                    }
                }
            } else {
                // This returns at once; results arrive later on the worker thread.
                uploadPhoto(pathList.get(i), folder);
            }
        }
    }

    /**
     * If called directly, the counters and mTotalSize from the last uploadCOSFile call still
     * decide when to notify.
     */
    public void uploadPhoto(final String srcFileName, final String cosPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                QCloundCOSUtils.syncUploadFile(context, srcFileName, cosPath, new ICOSUploadListener() {
                    @Override
                    public void onUploadSucceed(String data) {
                        Log.d(TAG, "上传成功后返回数据内容" + data);
                        // returnDatas and currentIndex are changed from several worker threads,
                        // so they are updated under a lock.
                        synchronized (UpLoadUtils.this) {
                        returnDatas.add(data);
                        currentIndex++;
                        if (typeNumber==0){
                            //全部文件上传完成后才通知
                            if (currentIndex == mTotalSize) {
                                // Using the type as what lets one Handler tell apart batches of
                                // different document types.
                                mHandler.sendEmptyMessage(mType);
                            }
                        }else if(typeNumber==1){
                            //每个文件上传完成即通知
                            mHandler.sendEmptyMessage(mType);
                        }
                        }

                    }

                    @Override
                    public void onUploadFailed(int errCode, String errMsg) {
                        // Sent in every mode, and it touches neither the counter nor returnDatas.
                        mHandler.sendEmptyMessage(18);
                        Log.d(TAG, "上传失败, errorCode is " + errCode + " , errorMsg is " + errMsg);
                    }

                    @Override
                    public void onUploadProgress(long current, long total) {
                        // Example: current 512, total 2048 logs 25.0%; a total of 0 gives NaN or
                        // Infinity in float division.
                        Log.d(TAG, "onUploadProgress percent is " + current * 1.0f / total * 100 + "%");
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the live list shared with the worker threads, so read it after the completion
     * message.
     */
    public List<String> getReturnDatas() {
        return returnDatas;
    }
}
