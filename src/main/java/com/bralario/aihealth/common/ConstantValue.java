/*
 * Holds one fixed setting, the region name for cloud object storage.
 */
package com.bralario.aihealth.common;

public class ConstantValue {
    //腾讯云对象存储所在地域
    public static final String COS_REGION = "ap-guangzhou";
}
