/*
 * Posts the given JSON to the URL and passes the raw response string to GetAppendListener. A code
 * of "100000" gives onSuccess with the body, and any other code gives onFailure with the body. A
 * network error sends a fixed message instead. The failure string can therefore be raw JSON or
 * plain text, and the listener must tell the two apart.
 */
package com.bralario.aihealth.model.basichealthappendpicture;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Bhd_append_pic_ModelImpl implements Bhd_append_pic_Model {

   @Override
   public void GetAppendData(String url, JSONObject jsonObject, final GetAppendListener getAppendListener) {
      OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
         @Override
         public void onSuccess(String backstr) {
            try {
               JSONObject jsb = new JSONObject(backstr);
               // A missing code field throws JSONException here and falls to the catch below.
               if(jsb.getString("code").equals("100000")){
                  getAppendListener.onSuccess(backstr);
               }else{
                  getAppendListener.onFailure(backstr);
               }
            } catch (JSONException e) {
               // A parse failure sends the raw response body to onFailure.
               e.printStackTrace();
               getAppendListener.onFailure(backstr);
            }
         }

         @Override
         public void onFailure(Exception e) {
            getAppendListener.onFailure("数据返回异常");
         }

         @Override
         public void onSuccess(InputStream is) {

         }

         @Override
         public void onSuccess(byte[] bytearray) {

         }
      });
   }

   public interface GetAppendListener{
      void onSuccess(String backstr);
      void onFailure(String backstr);
   }
}
