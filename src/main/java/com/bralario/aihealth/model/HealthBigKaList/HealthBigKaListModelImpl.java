/*
 * Issues three JSON posts through OkHttpNetTask that share one reply routine. Each text body is
 * parsed; "100000" forwards the raw string to HealthBigKaListListener.onSuccess, "500002" calls
 * MyApplication.relogin on the stored context without notifying the listener, and any other code
 * yields the message that ResultParser extracts. Network failures and parse errors both report the
 * same fixed error text. Only GetBasicListData logs the reply before routing it.
 */
package com.bralario.aihealth.model.HealthBigKaList;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.umeng.socialize.utils.Log;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大咖的主集合
 */

public class HealthBigKaListModelImpl implements HealthBigKaListModel {
    /**
     * Needed only on code "500002", where it is cast to Activity, so a non-Activity context fails
     * with ClassCastException at that point.
     */
    private Context context;

    public HealthBigKaListModelImpl(Context context) {
        super();
        this.context = context;

    }

    /**
     * Shares its listener type with the two methods below, so a shared listener cannot tell which
     * request answered unless the caller gives each request its own instance.
     */
    public void GetBasicListData(String url, JSONObject jsonObject, final HealthBigKaListListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {

            @Override
            public void onSuccess(String result) {
                // Writes the whole raw reply to the log before parsing, so even bodies that later
                // fail JSON parsing appear there.
                Log.d("获取大咖列表数据", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "code" key makes getString throw JSONException into the catch. For
                    // example, a reply of {"code":"500002"} fails this check, matches the next
                    // one, skips the listener entirely and only starts relogin.
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(result);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    } else {
                        Result re = new ResultParser().parse(jsonObject);
                        listener.onFailure(re.getMessage());
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "code" field ends here with a listener
                    // failure callback.
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            // Transport exceptions are not inspected; their detail is dropped, and the listener
            // sees the same text as for a parse error.
            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常");
            }
        });
    }


    /**
     * Uses the same routing as GetBasicListData without the log line, and also reports a bad reply
     * through the catch.
     */
    public void GetBigKaDetailData(String url, JSONObject jsonObject, final HealthBigKaListListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(result);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    } else {
                        Result re = new ResultParser().parse(jsonObject);
                        listener.onFailure(re.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常");

            }
        });

    }

    /**
     * Follows the same flow as GetBigKaDetailData; only the url and body supplied by the caller
     * distinguish the two requests.
     */
    public void GetBigKaInfo(String url, JSONObject jsonObject, final HealthBigKaListListener listener) {
        OkHttpNetTask.post(true, url, jsonObject, new OkHttpNetTask.ResultCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("100000")) {
                        listener.onSuccess(result);
                    } else if (jsonObject.getString("code").equals("500002")) {
                        MyApplication.relogin((Activity) context);
                    } else {
                        Result re = new ResultParser().parse(jsonObject);
                        listener.onFailure(re.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure("数据返回异常");
                }
            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(InputStream is) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("数据返回异常");
            }
        });
    }
    /**
     * Receives the raw body on success and a message on failure; it has no relogin callback
     * because relogin is started here instead of being reported.
     */
    public interface HealthBigKaListListener {
        void onSuccess(String result);
        void onFailure(String msg);
    }

    public interface BigKaDetailListener {
        void onSuccess(String result);

        void onFailure(String msg);
    }

}
