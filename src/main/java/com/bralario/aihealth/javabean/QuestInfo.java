/*
 * Holds one question with its answer: names, content and time strings for each side, int icon
 * values, a like count and a list of comment strings. The class has only a no-argument constructor
 * and simple setters and getters, with no checks, so every field keeps whatever was last set.
 */
package com.bralario.aihealth.javabean;

import java.util.List;

/**
 * 问答模块信息实体类
 */

public class QuestInfo {

    private String questName;     // 提问者姓名
    /**
     * Both icons are stored as ints, not as URLs or paths, and default to 0 when never set.
     */
    private int questIcon;    // 提问者头像
    private String questContent;  // 问题内容
    private String questTime; // 问题提问时间
    /**
     * likeCount has no lower bound here, so a negative value is accepted as is.
     */
    private int likeCount;    // 问题被点赞次数
    /**
     * The setter stores the given list reference itself. Later changes to that list show through
     * getCommentList, and a null list stays null.
     */
    private List<String> commentList;  // 问题下面的评论
    private String answerName;      // 回答者姓名
    private int answerIcon;     // 回答者头像
    private String answerContent;   // 回答内容
    private String answerTime;  // 回答问题的时间

    /**
     * A fresh instance has null strings and list, and zero for the icons and like count.
     */
    public QuestInfo() {
    }

    public void setQuestName(String questName) {
        this.questName = questName;
    }

    public void setQuestIcon(int questIcon) {
        this.questIcon = questIcon;
    }

    public void setQuestContent(String questContent) {
        this.questContent = questContent;
    }

    public void setQuestTime(String questTime) {
        this.questTime = questTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentList(List<String> commentList) {
        this.commentList = commentList;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public void setAnswerIcon(int answerIcon) {
        this.answerIcon = answerIcon;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getQuestName() {
        return questName;
    }

    public int getQuestIcon() {
        return questIcon;
    }

    public String getQuestContent() {
        return questContent;
    }

    public String getQuestTime() {
        return questTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<String> getCommentList() {
        return commentList;
    }

    public String getAnswerName() {
        return answerName;
    }

    public int getAnswerIcon() {
        return answerIcon;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getAnswerTime() {
        return answerTime;
    }
}
