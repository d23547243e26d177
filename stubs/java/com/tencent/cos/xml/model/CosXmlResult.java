// Stand-in for the Tencent COS SDK's result base: the address of the stored object.
package com.tencent.cos.xml.model;

public abstract class CosXmlResult {
    public String accessUrl;
}
