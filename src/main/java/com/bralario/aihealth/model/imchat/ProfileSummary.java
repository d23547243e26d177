package com.bralario.aihealth.model.imchat;

import android.content.Context;

import java.util.Map;

/**
 * 用户关系链
 */
public interface ProfileSummary {

    /**
     * 获取标识
     * @return 返回用户标识
     */
    String getIdentify();

    /**
     * 获取昵称
     * @return 返回用户昵称
     */
    String getName();

    /**
     * 获取头像
     * @return 返回用户头像url
     */
    String getAvatarUrl();

    /**
     * 获取用户本地头像
     * @return
     */
    int getAvatarRes();

    /**
     * 获取用户签名
     * @return
     */
    String getDescription();

    /**
     * 获取资料
     * @return
     */
    Map<String, byte[]> getSelfParams();

    /**
     * 点击视图
     * @param context
     */
    void onClick(Context context);

}
