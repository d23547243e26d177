/*
 * Posts a member-detail query and turns the reply into a BaodanMember for the listener. The body
 * is parsed into a Result first. Code 100000 with a non-null result object is parsed by
 * BaodanMemberParser. Code 100000 with no result object becomes a failure with a fixed message and
 * a null exception. Other codes end in onRelogin or onFailure with the server message.
 */
package com.bralario.aihealth.model.baodanmember;

import com.bralario.aihealth.javabean.BaodanMember;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.BaodanMemberParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like the bank card model, this method routes code 500002 to onRelogin. The relogin check
 * nested inside the code-100000 branch never runs.
 */
public class MemberModelImpl implements MemberModel {

    @Override
    public void getMemberDetail(String url, JSONObject object, final MemberListener listener) {
        OkHttpNetTask.post(true, url, object, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Result response= null;
                try {
                    JSONObject json=new JSONObject(result);
                    ResultParser rp=new ResultParser();
                    response = rp.parse(json);
                    // As in the bank card model, Integer.parseInt means a non-numeric code throws
                    // NumberFormatException, which is not caught here.
                    if(Integer.parseInt(response.getCode())==100000) {
                        JSONObject object=response.getResult() ;
                        // A success reply without a result object is treated as a failure and
                        // never reaches the parser.
                        if (object!=null){
                            if(Integer.parseInt(response.getCode())==500002) {
                                listener.onRelogin(response.getMessage());
                            }else {
                                BaodanMemberParser rp2=new BaodanMemberParser();
                                BaodanMember baodanMember=rp2.parse(object);
                                // The type argument is always 2 in this class.
                                listener.onSuccess(baodanMember,2);
                            }
                        }else {
                            listener.onFailure("未查询到相关客户信息",null);
                        }
                    }else if(Integer.parseInt(response.getCode())==500002) {
                        listener.onRelogin(response.getMessage());
                    }else {
                        // A null exception marks a server-side rejection; the JSON and network
                        // error paths below pass their exception.
                        listener.onFailure(response.getMessage(),null);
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
                // Fixed message for any transport error; the exception is passed so the caller can
                // inspect it.
                listener.onFailure("网络忙请稍后再试",e);
            }
        });
    }

    public interface MemberListener {
        void onSuccess(BaodanMember baodanMember,int type);
        void onFailure(String msg,Exception e);
        void onRelogin(String response);
    }
}
