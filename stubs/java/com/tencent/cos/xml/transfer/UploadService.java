// Stand-in for the Tencent COS SDK's upload service: uploads ResumeData's file through the
// CosXmlService stand-in on the calling thread, reporting progress, and answers its address.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class UploadService {
    private final CosXmlService service;
    private final ResumeData resumeData;
    private CosXmlProgressListener progressListener;

    public UploadService(CosXmlService service, ResumeData resumeData) {
        this.service = service;
        this.resumeData = resumeData;
    }

    public void setProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    /**
     * The upload is one putObject call covering the whole file, and sliceSize and uploadId are
     * ignored. The SDK's service uploads in slices and can resume by uploadId.
     */
    public UploadServiceResult upload() throws CosXmlClientException, CosXmlServiceException {
        PutObjectRequest request = new PutObjectRequest(resumeData.bucket, resumeData.cosPath, resumeData.srcPath);
        request.setProgressListener(progressListener);
        UploadServiceResult result = new UploadServiceResult();
        result.accessUrl = service.putObject(request).accessUrl;
        return result;
    }

    public static class ResumeData {
        public String bucket;
        public String cosPath;
        public String srcPath;
        public long sliceSize;
        public String uploadId;
    }

    public static class UploadServiceResult extends CosXmlResult {
    }
}
