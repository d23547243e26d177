/*
 * Posts JSON to the URL and routes the raw response string to BasicHealthDetailListener according
 * to its code field. "100000" gives onSuccess with the body. "500002" hands control to
 * MyApplication.relogin and calls no listener method. Other codes give onFailure with the body.
 * Network errors send a fixed message to onFailure instead.
 */
package com.bralario.aihealth.model.basichealthitemdetail;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicHealthItemDetailImpl implements BasicHealthItemDetail {

   /**
    * This field is used only by the relogin branch, which casts it to Activity. Passing a context
    * that is not an Activity would throw ClassCastException when code 500002 arrives.
    */
   private Context context;
   public BasicHealthItemDetailImpl(Context context){
      this.context = context;
   }

   @Override
   public void GetBasicHealthItemDetailData(String url, JSONObject jsonObject, final BasicHealthDetailListener basicHealthDetailListener) {
      OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
         @Override
         public void onSuccess(String backstr) {
            try {
               JSONObject jsb = new JSONObject(backstr);
               if(jsb.getString("code").equals("100000")){
                  basicHealthDetailListener.onSuccess(backstr);
               }else if(jsb.getString("code").equals("500002")){
                  // No listener method runs on this path, so the caller is never told that this
                  // request ended.
                  MyApplication.relogin((Activity) context);
               }else{
                  basicHealthDetailListener.onFailure(backstr);
               }
            } catch (JSONException e) {
               // A parse failure passes the raw response to the failure listener.
               e.printStackTrace();
               basicHealthDetailListener.onFailure(backstr);
            }
         }

         @Override
         public void onFailure(Exception e) {
            // The exception is dropped, and the listener gets only the fixed message.
            basicHealthDetailListener.onFailure("数据返回异常");
         }

         @Override
         public void onSuccess(InputStream is) {

         }

         @Override
         public void onSuccess(byte[] bytearray) {

         }
      });
   }

   public interface BasicHealthDetailListener{
      void onSuccess(String backstr);
      void onFailure(String backstr);
   }
}
