/*
 * Read-only record of an avatar, content, creation time text and an int likeCount that reads 0
 * when unset.
 */
package com.bralario.aihealth.javabean;

public class MyHelpBean {
    private String avatar;
    private String content;
    private String createTime;
    private int likeCount;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
