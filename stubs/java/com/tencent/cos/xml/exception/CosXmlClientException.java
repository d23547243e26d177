// Stand-in for the Tencent COS SDK's client-side error (file or network trouble).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }
}
