/*
 * Fetches a list of BaoxianData with OkHttpNetTask.get and reports the outcome through
 * BaoxianListListener. The string body is parsed into a Result, and its numeric code chooses the
 * branch. Code 100000 delivers parsed data, 500002 asks the caller to log in again, and any other
 * code passes the server message as a failure. Network errors and JSON errors both end in
 * onFailure, each with a fixed message and the exception.
 */
package com.bralario.aihealth.model.baoxian;

import com.bralario.aihealth.javabean.BaoxianData;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.BaoxianParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoxianModelImpl implements BaoxianModel {

   @Override
   public void getBaoxianList(String url, JSONObject jsonObject, final BaoxianListListener  baoxianListListener) {

      // Only the string-body callback does any work. The stream and byte-array callbacks are
      // empty, so a reply delivered through them never reaches the listener.
      OkHttpNetTask.get(url, jsonObject, new OkHttpNetTask.ResultCallback() {

         @Override
         public void onSuccess(String backstr) {
            try {
               JSONObject backjson = new JSONObject(backstr);
               Result result = new ResultParser().parse(backjson);
               // The code is compared as an integer, so it must be numeric text; "100000" matches
               // this branch.
               if(Integer.parseInt(result.getCode()) == 100000){
                     JSONObject rsjson = result.getResult();
                     // groupPolicy may be an array or a single object; both cases are passed on as
                     // a list so callers see one shape. If it is neither, a failure is
                     // reported.
                     if(rsjson.get("groupPolicy") instanceof JSONArray){
                         JSONArray groupPolicy = rsjson.getJSONArray("groupPolicy");
                         ArrayList<BaoxianData> la = new BaoxianParser().parseArray(groupPolicy);
                         baoxianListListener.onSuccess(la);
                     }else if(rsjson.get("groupPolicy") instanceof JSONObject){
                         JSONObject groupPolicy = rsjson.getJSONObject("groupPolicy");
                         BaoxianData bd = new BaoxianParser().parse(groupPolicy);
                         ArrayList<BaoxianData> la = new ArrayList<>();
                         la.add(bd);
                         baoxianListListener.onSuccess(la);
                     }else{
                         baoxianListListener.onFailure("数据异常",null);
                     }
                  }else if(Integer.parseInt(result.getCode()) == 500002){
                     baoxianListListener.onRelogin(result.getMessage());
                  } else{
                     baoxianListListener.onFailure(result.getMessage(),null);
                  }

            } catch (JSONException e) {
               e.printStackTrace();
               // The exception is passed on here, while the server-error branch above passes null,
               // so a null exception tells the listener that the server answered.
               baoxianListListener.onFailure("数据异常",e);
            }
         }

         @Override
         public void onFailure(Exception e) {
            // A network failure keeps the exception but replaces any server text with a fixed
            // message.
            baoxianListListener.onFailure("网络忙请稍后再试",e);
         }

         @Override
         public void onSuccess(InputStream is) {

         }

         @Override
         public void onSuccess(byte[] bytearray) {

         }
      });
   }

   /**
    * On the string path, each response leads to exactly one of these three methods.
    */
   public interface BaoxianListListener {
      void onSuccess(List<BaoxianData> la);
      void onFailure(String msg,Exception e);
      void onRelogin(String msg);
   };
}
