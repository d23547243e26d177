// Stand-in for the Tencent COS SDK's progress listener: bytes sent so far and in all.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long progress, long max);
}
