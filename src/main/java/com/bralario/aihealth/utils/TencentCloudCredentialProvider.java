/*
 * Supplies temporary COS credentials to the Tencent SDK by overriding fetchNewCredentials of
 * BasicLifecycleCredentialProvider. It asks the app's backend at UrlConfig.AIServiceUrl +
 * "txcos/preupload" with a blocking OkHttp GET. It then reads tmpSecretId, tmpSecretKey,
 * sessionToken and expiredTime from the "data" object of the JSON reply and wraps them in
 * SessionQCloudCredentials.
 */
package com.bralario.aihealth.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.bralario.aihealth.common.UrlConfig;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class TencentCloudCredentialProvider extends BasicLifecycleCredentialProvider {
    //腾讯云鉴权日志输出
    private static final String TAG = "Test QCloudCredentialProvider";

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("LongLogTag")
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

        //到业务服务器获取临时密钥
        String tmpSecretId = "";        //临时密钥 SecretId
        String tmpSecretKey = "";       //临时密钥 SecretKey
        String sessionToken = "";       //临时密钥 securityToken
        long expiredTime = 0;           //临时密钥有效截止时间戳
        // Any failure here, such as a network error, a missing body or a missing JSON key, is
        // logged and rethrown as a QCloudClientException, so no credentials are returned.
        try {
            OkHttpClient client = new OkHttpClient();

            URL url = new URL(UrlConfig.AIServiceUrl+"txcos/preupload");

            Request request = new Request.Builder()
                    .get().url(url)
                    .build();

            // execute() blocks the calling thread until the backend answers.
            String responseData = client.newCall(request).execute().body().string();

            Log.d(TAG,"credential response received");

            //数据返回示例：{"data":{"tmpSecretKey":"<tmpSecretKey>",
            // "sessionToken":"<sessionToken>",
            // "tmpSecretId":"<tmpSecretId>",
            // "expiredTime":<expiredTime>},
            // "error_message":"",
            // "success":true}

            JSONObject responseObject = new JSONObject(responseData);
            JSONObject dataObject = responseObject.getJSONObject("data");

            tmpSecretId = dataObject.getString("tmpSecretId");
            tmpSecretKey = dataObject.getString("tmpSecretKey");
            sessionToken = dataObject.getString("sessionToken");
            // expiredTime is passed unchanged to SessionQCloudCredentials as the expiry of this
            // key set.
            expiredTime = dataObject.getLong("expiredTime");

        } catch (Exception e) {
            Log.e(TAG,e.getMessage());
            throw new QCloudClientException(e.getMessage());
        }

        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, expiredTime);
    }
}
