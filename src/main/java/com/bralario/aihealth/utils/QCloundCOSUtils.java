/*
 * Uploads a local file to Tencent Cloud COS and reports progress, success and failure to an
 * ICOSUploadListener. Each method builds its own CosXmlServiceConfig and CosXmlService, with a
 * TencentCloudCredentialProvider that fetches temporary keys, so no client is shared between
 * calls. asynUploadFile sends one PutObjectRequest and returns at once, and the outcome arrives
 * later on SDK callbacks. The two sync methods run an UploadService slice upload on the calling
 * thread and call the listener before they return. Failure code -1 marks an error reported by the
 * upload itself, and -2 marks any other exception thrown in the method.
 */
package com.bralario.aihealth.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.ConstantValue;
import com.bralario.aihealth.presenter.Upload.ICOSUploadListener;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.transfer.UploadService;

import java.io.File;

public class QCloundCOSUtils {
    //腾讯云对象存储日志输出
    private static final String TAG = "Test QCloundCOSUtils";
    /**
     * 异步方式上传文件
     * @param context Activity上下文
     * @param srcPath 本地文件完整路径
     * @param cosPath COS 路径
     */
    public static void asynUploadFile(Context context, String srcPath, String cosPath, ICOSUploadListener listener) {
        // The try covers only building the request and handing it to the SDK. Failures of the
        // transfer itself arrive later in onFail, not in this catch.
        try{
            //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setAppidAndRegion("YOUR_COS_APPID", ConstantValue.COS_REGION)
                    .setDebuggable(true)
                    .builder();

            //创建获取签名类
            TencentCloudCredentialProvider credentialProvider = new TencentCloudCredentialProvider();

            //创建 CosXmlService 对象，实现对象存储服务各项操作.
            CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);

            //上传文件
            String bucket = AppConfig.Bucket; //存储桶，格式：BucketName-APPID
            //cosPath string COS 路径 要在对象存储中存储为文件的完整路径，不可包含起始符号 /，否则会被自动过滤
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath, srcPath);
            // Progress values (bytes sent, total) are forwarded unchanged. The listener is first
            // used inside these callbacks, so a null listener only fails once the SDK calls back.
            putObjectRequest.setProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long progress, long max) {
                    listener.onUploadProgress(progress,max);
                }
            });

            //使用异步回调
            cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    // The cast holds because this result comes from putObjectAsync. A null or
                    // empty accessUrl is turned into "", so onUploadSucceed never receives null.
                    PutObjectResult objResult = (PutObjectResult) result;
                    String finalUrl = objResult.accessUrl;
                    if (TextUtils.isEmpty(finalUrl)){
                        finalUrl = "";
                    }
                    listener.onUploadSucceed(finalUrl);
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                    // A client exception whose toString() contains the DNS text "No address
                    // associated with hostname" is treated as lost connectivity and gets a fixed
                    // network message. The match is a plain substring test.
                    if (exception!=null && exception.toString().contains("No address associated with hostname")) {
                        listener.onUploadFailed(-1,"网络中断，请检查网络连接并重新上传");
                    } else {
                        // When the client exception is null, the service exception supplies the
                        // message, so one of the two is expected to be non-null here.
                        Log.d(TAG,"Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                        listener.onUploadFailed(-1,"上传文件出错，" + (exception == null ? serviceException.getMessage() : exception.toString()));
                    }
                }
            });
        } catch (Exception e) {
            // Reached for errors thrown while building the config, the service or the request,
            // before the upload is queued. These are reported with code -2.
            Log.e(TAG,e.getMessage());
            listener.onUploadFailed(-2,e.getMessage());
        }
    }

    /**
     * 同步方式上传文件
     * @param context Activity上下文
     * @param srcPath 本地文件完整路径
     * @param cosPath COS路径
     */
    public static void syncUploadFile(Context context, String srcPath, String cosPath, ICOSUploadListener listener){
        // Starts as "", so the success callback gets "" when there is no result or no URL.
        String accessUrl = "";
        try {
            //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setAppidAndRegion("YOUR_COS_APPID", ConstantValue.COS_REGION)
                    .setDebuggable(true)
                    .builder();

            TencentCloudCredentialProvider credentialProvider = new TencentCloudCredentialProvider();
            CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);

            //上传文件
            UploadService.ResumeData resumeData = new UploadService.ResumeData();
            resumeData.bucket = AppConfig.Bucket; //存储桶，格式：BucketName-APPID
            // Unlike the other two methods, cosPath is used as a folder here: the name returned by
            // FileUtil.getFileName(srcPath) is appended after File.separator to form the object
            // key.
            resumeData.cosPath = cosPath + File.separator + FileUtil.getFileName(srcPath); //cosPath string COS 路径 要在对象存储中存储为文件的完整路径，不可包含起始符号 /，否则会被自动过滤
            resumeData.srcPath = srcPath; //需要上传的本地文件路径
            // 1024 * 1024 = 1,048,576 bytes per slice.
            resumeData.sliceSize = 1024 * 1024; //分片上传时的分片大小，1M
            resumeData.uploadId = null;
            UploadService uploadService = new UploadService(cosXmlService, resumeData);
            uploadService.setProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long progress, long max) {
                    listener.onUploadProgress(progress,max);
                }
            });

            UploadService.UploadServiceResult result = null;
            try {
                // upload() blocks until every slice is sent. On Android, network calls on the main
                // thread throw, so callers must run this on a worker thread.
                result = uploadService.upload();
            } catch (CosXmlClientException e) {
                if (e.toString().contains("No address associated with hostname")) {
                    listener.onUploadFailed(-1,"网络中断，请检查网络连接并重新上传");
                } else {
                    listener.onUploadFailed(-1,"文件上传出错，" + e.toString());
                }
                Log.e(TAG,"文件上传出错，错误信息:"+e.toString());
                // Returning here skips the success call below, so the listener gets exactly one
                // outcome per call.
                return;
            } catch (CosXmlServiceException e1) {
                listener.onUploadFailed(-1,"文件上传出错，" + e1.getMessage());
                Log.e(TAG,"文件上传出错，错误信息:"+e1.getMessage());
                return;
            }
            // If upload() returned null, accessUrl stays "" and that is still reported as success.
            if (result!=null) {
                accessUrl = result.accessUrl;
            }
            if (TextUtils.isEmpty(accessUrl)) {
                accessUrl = "";
            }
            listener.onUploadSucceed(accessUrl);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
            // Any other exception, for example from building the service, is reported with code -2
            // and the exception message.
            listener.onUploadFailed(-2,e.getMessage());
        }
    }

    /**
     * 同步方式上传视频封面
     * @param context Activity上下文
     * @param srcPath 本地文件完整路径
     * @param cosPath COS路径
     */
        public static void syncUploadVideoCover(Context context, String srcPath, String cosPath,ICOSUploadListener listener) {
            String accessUrl = "";
            try {
                //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
                CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                        .setAppidAndRegion("YOUR_COS_APPID", ConstantValue.COS_REGION)
                        .setDebuggable(true)
                        .builder();

                TencentCloudCredentialProvider credentialProvider = new TencentCloudCredentialProvider();
                CosXmlService cosXmlService = new CosXmlService(context, serviceConfig, credentialProvider);

                //上传文件
                UploadService.ResumeData resumeData = new UploadService.ResumeData();
                // Uses AppConfig.COS_BUCKET instead of AppConfig.Bucket, which the other two
                // methods use. cosPath is taken as the full object key, with nothing appended.
                resumeData.bucket = AppConfig.COS_BUCKET; //存储桶，格式：BucketName-APPID
                resumeData.cosPath = cosPath; //cosPath string COS 路径 要在对象存储中存储为文件的完整路径，不可包含起始符号 /，否则会被自动过滤
                resumeData.srcPath = srcPath; //需要上传的本地文件路径
                resumeData.sliceSize = 1024 * 1024; //分片上传时的分片大小，1M
                resumeData.uploadId = null;
                UploadService uploadService = new UploadService(cosXmlService, resumeData);
                uploadService.setProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long progress, long max) {
                        listener.onUploadProgress(progress,max);
                    }
                });
                UploadService.UploadServiceResult result = null;
                try {
                    // The failure and success handling below matches syncUploadFile: client and
                    // service exceptions report -1 and return before the success call.
                    result = uploadService.upload();
                } catch (CosXmlClientException e) {
                    if (e.toString().contains("No address associated with hostname")) {
                        listener.onUploadFailed(-1,"网络中断，请检查网络连接并重新上传");
                    } else {
                        listener.onUploadFailed(-1,"文件上传出错，" + e.toString());
                    }
                    Log.e(TAG,"文件上传出错，错误信息:"+e.toString());
                    return;
                } catch (CosXmlServiceException e1) {
                    listener.onUploadFailed(-1,"文件上传出错，" + e1.getMessage());
                    Log.e(TAG,"文件上传出错，错误信息:"+e1.getMessage());
                    return;
                }
                if (result!=null) {
                    accessUrl = result.accessUrl;
                }
                if (TextUtils.isEmpty(accessUrl)) {
                    accessUrl = "";
                }
                listener.onUploadSucceed(accessUrl);
            } catch (Exception e) {
                Log.e(TAG,e.getMessage());
                listener.onUploadFailed(-2,e.getMessage());
            }
        }

}
