/*
 * Both methods post the JSON body, wrap the reply with ResultParser and branch on the numeric
 * code. Code 100000 parses the payload with QuestionParser and calls the matching onsuccess
 * overload. Code 500002 calls onRelogin with the server message, and any other code calls
 * onFailure. JSON and transport errors also reach onFailure, with the exception attached.
 */
package com.bralario.aihealth.model.question;

import com.bralario.aihealth.javabean.Question;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.QuestionParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionModelImpl implements QuestionModel {
    @Override
    public void getQuestionList(String url, JSONObject jo, final QuestioinListener listener) {
        OkHttpNetTask.post(true, url, jo, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    ResultParser parser=new ResultParser();
                    Result result=parser.parse(jsonObject);
                    if(Integer.parseInt(result.getCode())==100000) {
                        JSONObject jsonresult = result.getResult();
                        QuestionParser questionParser = new QuestionParser();
                        // For a payload shaped like {"questionList":{"list":[...]}} the array
                        // under list is parsed; if either key is missing a JSONException is thrown
                        // and the data-error message is reported.
                        ArrayList<Question> questionList = questionParser.parseArray(jsonresult.getJSONObject("questionList").getJSONArray("list"));
                        // Calls the List overload while the detail method calls the Question
                        // overload, so a listener serving both requests must implement each.
                        listener.onsuccess(questionList);
                    }else if(Integer.parseInt(result.getCode())==500002){
                       listener.onRelogin(result.getMessage());
                    }else{
                       // A null exception marks a failure reported by the server, as opposed to
                       // parsing or transport errors, which carry their exception.
                       listener.onFailure(result.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常",e);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }



            @Override
            public void onSuccess(byte[] bytes) {

            }

            // Transport failures are passed to the listener together with the exception.
            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络异常",e);
            }
        });
    }

    @Override
    public void getQuestionDetail(String url, JSONObject jo, final QuestioinListener listener) {
        OkHttpNetTask.post(true, url, jo, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    ResultParser parser=new ResultParser();
                    Result result=parser.parse(jsonObject);
                    if(Integer.parseInt(result.getCode())==100000) {
                        JSONObject jsonresult = result.getResult();
                        QuestionParser questionParser = new QuestionParser();
                        // The whole payload is parsed as one Question, unlike the list call, which
                        // reaches two levels down for its array.
                        Question question = questionParser.parse(jsonresult);
                        listener.onsuccess(question);
                    }else if(Integer.parseInt(result.getCode())==500002){
                        // Unlike the classes that call MyApplication.relogin themselves, this
                        // leaves the relogin step to the listener, so no Context is needed.
                        listener.onRelogin(result.getMessage());
                    }else{
                        listener.onFailure(result.getMessage(),null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据异常",e);
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络异常",e);
            }
        });
    }


    /**
     * Each reply to either request reaches just one of these methods, yet every implementer must
     * supply all four.
     */
    public interface QuestioinListener{
        void onsuccess(List<Question> questionList);
        void onsuccess(Question question);
        void onFailure(String errormessage,Exception e);
        void onRelogin(String errormessage);
    }

}
