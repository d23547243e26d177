/*
 * Posts JSON to the URL and reports the result of DelectItem through DelectItemListener, based on
 * the response's code field. "100000" calls onSuccessDelect with the full body. "500002" calls
 * MyApplication.relogin with the stored context and notifies no listener. Any other code passes
 * the body to onFailureDelect. Network errors and unparsable bodies both send the same fixed
 * message to onFailureDelect.
 */
package com.bralario.aihealth.model.basichealthlist;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.network.OkHttpNetTask;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicHealthListDelectModelImpl implements BasicHealthListDelectModel {

   /**
    * This field is needed only for the relogin call, which casts it to Activity, so it must be an
    * Activity or code 500002 throws ClassCastException.
    */
   private Context context;
   public BasicHealthListDelectModelImpl(Context context){
      this.context = context;
   }

   @Override
   public void DelectItem(String url, JSONObject jsonObject, final DelectItemListener delectingListener) {
      OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {
         @Override
         public void onSuccess(String backstr) {
            try {
               JSONObject backjson = new JSONObject(backstr);
               if(backjson.getString("code").equals("100000")){
                  // The success callback receives the whole response text, not a parsed field, so
                  // the caller parses it again if it needs data.
                  delectingListener.onSuccessDelect(backstr);
               }else if(backjson.getString("code").equals("500002")) {
                  // The listener gets no callback on this path. Any state the caller set before
                  // the request stays as it was.
                  MyApplication.relogin((Activity) context);
               }else {
                  delectingListener.onFailureDelect(backstr);
               }

            } catch (JSONException e) {
               // A parse failure sends the same fixed message as a network error.
               e.printStackTrace();
               delectingListener.onFailureDelect("数据返回异常");
            }
         }

         @Override
         public void onFailure(Exception e) {
            delectingListener.onFailureDelect("数据返回异常");
         }

         @Override
         public void onSuccess(InputStream is) {

         }

         @Override
         public void onSuccess(byte[] bytearray) {

         }
      });
   }

   public interface DelectItemListener{
      void onSuccessDelect(String backstr);
      void onFailureDelect(String backstr);
   }
}
