/*
 * Loads family members by posting through OkHttpNetTask and parsing replies with ResultParser and
 * FamilyMemberParser. Both queries share the FamilyMemberListener type, whose two onSuccess
 * overloads separate the list reply from the single-member reply. A caller implements both, but
 * each query calls only its own. Code 100000 carries data, 500002 triggers onRelogin, and any
 * other code reports the server message through onFailure.
 */
package com.bralario.aihealth.model.familymember;

import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.FamilyMemberParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家庭成员
 *
 */
public class FamilyMemberModelImpl implements FamilyMemberModel{

    @Override
    public void getFamilyMemberList(String url, JSONObject params, final FamilyMemberListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if(Integer.parseInt(result.getCode()) == 100000){
                        JSONObject obj = result.getResult();
                        // The list starts empty so that a null member list still reaches the
                        // caller as an empty list rather than as a failure.
                        ArrayList<FamilyMember> familyMemberList = new ArrayList<FamilyMember>();
                        // In org.json a JSON null is stored as JSONObject.NULL, whose equals(null)
                        // is true, so this detects an explicit null value. A key that is absent
                        // makes get throw JSONException, which ends in onFailure instead.
                        if(obj.get("familyMembersList").equals(null)){
                            listener.onSuccess(familyMemberList);
                        }
                        else {
                            JSONArray array = obj.getJSONArray("familyMembersList");
                            FamilyMemberParser mParser = new FamilyMemberParser();
                            familyMemberList = mParser.parseArray(array);
                            listener.onSuccess(familyMemberList);
                        }
                    }
                    else if(Integer.parseInt(result.getCode()) == 500002){
                        listener.onRelogin(result.getMessage());
                    }else{
                        listener.onFailure(result.getMessage(),null);
                    }

                }catch(JSONException e){
                    e.printStackTrace();
                    // Unlike the expert queries, JSON errors here forward the exception itself
                    // along with the fixed message.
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
                // Transport failures use a different fixed message from parse failures, and they
                // keep the exception.
                listener.onFailure("网络忙请稍后再试",e);
            }
        });

    }

    @Override
    public void getFamilyMember(String url, JSONObject params, final FamilyMemberListener listener) {
        OkHttpNetTask.post(true, url, params, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Result result = new ResultParser().parse(jsonObject);
                    if(Integer.parseInt(result.getCode()) == 100000){
                        JSONObject obj = result.getResult();
                        // The whole result object describes one member, so it goes straight to
                        // FamilyMemberParser without reading any nested field.
                        FamilyMember familyMember = new FamilyMemberParser().parse(obj);
                        listener.onSuccess(familyMember);
                    }
                    else if(Integer.parseInt(result.getCode()) == 500002){
                        listener.onRelogin(result.getMessage());
                    }else{
                        listener.onFailure(result.getMessage(),null);
                    }
                }catch(JSONException e){
                    // A parse error here is logged and forwarded to the listener.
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
                listener.onFailure("网络忙请稍后再试",e);
            }
        });
    }

    /**
     * getFamilyMemberList calls only the List overload and getFamilyMember only the single-member
     * overload. onRelogin is reached only for code 500002.
     */
    public interface FamilyMemberListener{
        void onSuccess(FamilyMember familyMember);
        void onSuccess(List<FamilyMember> familyMemberList);
        void onFailure(String message,Exception e);
        void onRelogin(String message);
    }
}
