/*
 * Posts JSON to the URL and hands the raw response string to BasicListListener according to its
 * code field. "100000" calls onSuccess with the body. "500002" calls MyApplication.relogin and
 * skips the listener. Other codes call onFailure with the body. Network errors and unparsable
 * bodies send one fixed message to onFailure.
 */
package com.bralario.aihealth.model.basichealthlist;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicHealthListModelImpl implements BasicHealthListModel {

   /**
    * This field is used only to call relogin, where it is cast to Activity, so callers must pass
    * an Activity.
    */
   private Context context;
   public BasicHealthListModelImpl(Context context){
      this.context = context;
   }
   @Override
   public void GetBasicListData(String url, JSONObject jsonObject, final BasicListListener basicListListener) {
      OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
         @Override
         public void onSuccess(String backstr) {
            JSONObject jsb = null;
            try {
               jsb = new JSONObject(backstr);
               if(jsb.getString("code").equals("100000")){
                  basicListListener.onSuccess(backstr);
               }else if(jsb.getString("code").equals("500002")){
                  // The listener is not called here, so the caller is not told that this request
                  // finished.
                  MyApplication.relogin((Activity) context);
               }else{
                  // The failure string here is the full JSON body, while in the catch and network
                  // paths it is plain text.
                  basicListListener.onFailure(backstr);
               }
            } catch (JSONException e) {
               // A parse failure is reported with the same fixed message as a network error.
               e.printStackTrace();
               basicListListener.onFailure("数据返回异常");
            }

         }

         @Override
         public void onFailure(Exception e) {
            basicListListener.onFailure("数据返回异常");
         }

         @Override
         public void onSuccess(InputStream is) {

         }

         @Override
         public void onSuccess(byte[] bytearray) {

         }
      });
   }

   public interface BasicListListener{
      void onSuccess(String backstr);
      void onFailure(String backstr);
   }
}
