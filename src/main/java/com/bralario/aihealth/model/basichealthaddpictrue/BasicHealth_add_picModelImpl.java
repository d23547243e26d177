/*
 * Posts the given JSON to the URL and forwards the raw response string to GetAddPicListener. A
 * body whose code field equals "100000" goes to onSuccess. Any other code sends the whole body to
 * onFailure, so the listener must parse it again to get details. Network errors and bodies that
 * don't parse both give onFailure a fixed message.
 */
package com.bralario.aihealth.model.basichealthaddpictrue;

import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicHealth_add_picModelImpl implements BasicHealth_add_picModel {

   @Override
   public void GetAddPicData(String url, JSONObject jsonObject, final GetAddPicListener getAddPicListener) {
      OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
         @Override
         public void onSuccess(String backstr) {
            try {
               JSONObject jsb = new JSONObject(backstr);
               // There is no 500002 relogin branch here, so that code lands in onFailure along
               // with every other non-success code.
               if(jsb.getString("code").equals("100000")){
                  getAddPicListener.onSuccess(backstr);
               }else{
                  getAddPicListener.onFailure(backstr);
               }
            } catch (JSONException e) {
               // A body that does not parse or lacks "code" is reported through onFailure with a
               // fixed message.
               e.printStackTrace();
               getAddPicListener.onFailure("数据返回异常");
            }
         }

         @Override
         public void onFailure(Exception e) {
            getAddPicListener.onFailure("数据返回异常");
         }

         @Override
         public void onSuccess(InputStream is) {

         }

         @Override
         public void onSuccess(byte[] bytearray) {

         }
      });
   }

   public interface GetAddPicListener{
      void onSuccess(String backstr);
      void onFailure(String backstr);
   }
}
