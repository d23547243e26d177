// Stand-in for the Tencent COS SDK's service: asks the credential provider for credentials, then
// stores the file with the backend stand-in by an HTTP PUT of its bytes to
// <base>/cos/<bucket>/<key> (<base> is the system property aihealth.server), reporting progress,
// and answers that address as the object's access URL.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CosXmlService {
    private final BasicLifecycleCredentialProvider credentialProvider;

    /**
     * Context and config are ignored here; the SDK takes the region and protocol for its requests
     * from the config.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        try {
            // Credentials are fetched only so a provider failure aborts the upload; nothing is
            // signed with them, unlike the SDK.
            credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException(e.getMessage());
        }
        File file = new File(request.srcPath);
        if (!file.isFile()) {
            throw new CosXmlClientException("文件不存在：" + request.srcPath);
        }
        String url = System.getProperty("aihealth.server", "http://127.0.0.1:18080")
                + "/cos/" + encode(request.bucket) + "/" + encode(request.cosPath.replaceFirst("^/+", ""));
        long total = file.length();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (request.progressListener != null) {
                        request.progressListener.onProgress(sent, total);
                    }
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new CosXmlServiceException("存储服务返回 HTTP " + code);
            }
        } catch (IOException e) {
            throw new CosXmlClientException(e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        PutObjectResult result = new PutObjectResult();
        result.accessUrl = url;
        return result;
    }

    /** Runs putObject on a worker thread and reports to the listener there. */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onSuccess(request, putObject(request));
                } catch (CosXmlClientException e) {
                    listener.onFail(request, e, null);
                } catch (CosXmlServiceException e) {
                    listener.onFail(request, null, e);
                }
            }
        }).start();
    }

    private static String encode(String path) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String segment : path.split("/", -1)) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
