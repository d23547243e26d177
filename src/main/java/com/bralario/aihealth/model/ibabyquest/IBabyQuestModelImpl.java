/*
 * Queries the details of one question post with a POST through OkHttpNetTask and reports the
 * outcome to an IBabyQuestListener. A string reply is only logged and triggers no callback. When
 * the request fails, a QuestInfo is filled with fixed text, counts and the launcher icon and
 * handed to onSuccess. So in that case the listener sees a success.
 */
package com.bralario.aihealth.model.ibabyquest;

import android.util.Log;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.QuestInfo;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IBabyQuestModelImpl implements IBabyQuestModel {
    public interface IBabyQuestListener {
        void onSuccess(QuestInfo questInfo);
        void onFailure(String result, Exception e);
        void onRelogin(String result);
    }

    public void queryQuestInfo(String urlString, JSONObject jsonObject, final IBabyQuestListener listener) {
        //TODO 调接口，查询单个提问贴详情
        OkHttpNetTask.post(true, urlString, jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] response) {

            }

            @Override
            public void onSuccess(InputStream response) {

            }

            @Override
            public void onSuccess(String response) {
                // Only logs the reply body and calls no listener method, so no QuestInfo is built
                // from a real reply.
                Log.d("aaa提问帖详情（成功）", response);
            }

            @Override
            public void onFailure(Exception e) {
                // Every field below is a fixed value, so each failure produces an identical
                // QuestInfo.
                QuestInfo questInfo = new QuestInfo();

                //提问者信息
                questInfo.setQuestName("李宝宝妈妈");
                questInfo.setQuestContent("我家孩子9岁，湿疹较严重，抹了很多药，例如肤乐霜、桂双等等，可总不见好，请问有什么比较奏效的办法吗？");
                questInfo.setQuestTime("2017-7-22 8:35");
                questInfo.setQuestIcon(R.mipmap.ic_launcher);

                questInfo.setLikeCount(8);

                //评论者信息
                List<String> commentList = new ArrayList<String>();
                commentList.add("杨阳洋妈妈：没有什么特效药，但可以少吃零食，多喝水，多运动，增强体质。");
                commentList.add("李二丫爸爸：没有什么特效药，但可以少吃零食，多喝水，多运动，增强体质。");
                questInfo.setCommentList(commentList);

                //回答者信息
                questInfo.setAnswerIcon(R.mipmap.ic_launcher);
                questInfo.setAnswerName("杨阳洋妈妈");
                questInfo.setAnswerContent("没有什么特效药，但可以少吃零食，多喝水，多运动，增强体质。");
                questInfo.setAnswerTime("2017-7-22 14:00");

                // TODO 这里需要有一个从网络获取数据的逻辑，将获取到的网络数据转换成QuestInfo对象，传给listener,现在是先假数据
                listener.onSuccess(questInfo);

            }
        });


    }
}
