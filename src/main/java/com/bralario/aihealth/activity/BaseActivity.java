/*
 * Gives each screen that extends it a check to run before a doctor consultation. The check asks
 * the ehr service whether the logged-in customer may fill a medical card for a given doctor, then
 * routes by the answer. The customer is the userId from the config preferences and the doctor
 * comes from the caller. A data value of 1 opens PictureWordActivity, 2 opens a one-to-one chat,
 * and anything else shows the server's message.
 */
package com.bralario.aihealth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.bralario.aihealth.activity.imchat.ChatActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.tencent.TIMConversationType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * The common parent of the app's screens: a FragmentActivity, so that screens with fragments can use
 * the support fragment manager.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 判断是否可以填写病历卡：1 填写病历卡，2 直接进入问诊，3 提示服务端消息
     */
    protected void isEditMedicalCard(final Activity activity, final int doctorId, final String doctorName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A missing userId falls back to an empty string, which is still sent.
            jsonObject.put("customerId", activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("userId", ""));
            jsonObject.put("doctorId", doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "medicalcard/input/can", jsonObject, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Both branches need code 100000. A code of 100000 with any other data, for
                    // example 3, falls through to the message toast.
                    if (json.getInt("code") == 100000 && json.getInt("data") == 1) {
                        Intent intent = new Intent(activity, PictureWordActivity.class);
                        intent.putExtra("doctorId", String.valueOf(doctorId));
                        intent.putExtra("expertName", doctorName);
                        // With payMethod "1" and no amount extra, PictureWordActivity labels the
                        // consultation free and creates the visit directly, without going to
                        // payment.
                        intent.putExtra("payMethod", "1");
                        activity.startActivity(intent);
                    } else if (json.getInt("code") == 100000 && json.getInt("data") == 2) {
                        Intent intent = new Intent(activity, ChatActivity.class);
                        // The chat is keyed by the doctor id as a string, the same identify that
                        // PictureWordActivity uses after sending a card.
                        intent.putExtra("identify", String.valueOf(doctorId));
                        intent.putExtra("type", TIMConversationType.C2C);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks code, data or message, is only
                    // logged, so the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(InputStream in) {

            }

            @Override
            public void onSuccess(byte[] result) {

            }

            @Override
            public void onFailure(Exception e) {
                // The toast uses the activity passed in, which need not be this one.
                Toast.makeText(activity, "网络忙请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
