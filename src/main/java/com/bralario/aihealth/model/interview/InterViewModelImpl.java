/*
 * Posts a request for the interview list and turns the reply into an InterviewData object for a
 * listener. ResultParser splits the JSON body into code, message and result. Code 100000 leads to
 * Gson mapping the result object onto InterviewData. Any other code passes the server message to
 * onFailure.
 */
package com.bralario.aihealth.model.interview;

import com.bralario.aihealth.javabean.InterviewData;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class InterViewModelImpl implements InterViewModel {

    /**
     * Caller callback: onSuccess receives the Gson-mapped data and onFailure receives text fit to
     * show the user.
     */
    public interface InterViewListener {
        void onSuccess(InterviewData mInterviewData);
        void onFailure(String msg);
    }

    @Override
    public void getInterViewList(String url, JSONObject params, final InterViewListener mInterViewListener) {
        // The listener is told of failure on a network error, a non-success code or a JSON
        // parse error.
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Result mResult=new ResultParser().parse(jsonObject);
                    // The code is compared as an integer, so both "100000" and "0100000" take the
                    // success path.
                    if (Integer.parseInt(mResult.getCode())==100000){
                        JSONObject resultjsonObject=mResult.getResult();
                        InterviewData mInterviewData=new Gson().fromJson(resultjsonObject.toString(),InterviewData.class);
                        mInterViewListener.onSuccess(mInterviewData);

                    }else {
                        mInterViewListener.onFailure(mResult.getMessage());
                    }
                }catch (JSONException e ){
                    e.printStackTrace();
                    mInterViewListener.onFailure("加载失败，请重试");
                }
            }

            // The byte-array and stream callbacks do nothing for this request.
            @Override
            public void onSuccess(byte[] data) {

            }

            @Override
            public void onSuccess(InputStream in) {
            }

            @Override
            public void onFailure(Exception e) {
                mInterViewListener.onFailure("加载失败，请重试");
            }
        });

    }
}
