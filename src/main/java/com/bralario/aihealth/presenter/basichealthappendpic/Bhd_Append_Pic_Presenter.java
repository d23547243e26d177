/*
 * Declares the one request method that starts an append-picture call.
 */
package com.bralario.aihealth.presenter.basichealthappendpic;

import org.json.JSONObject;

/**
 * 追加图片Presenter
 */
public interface Bhd_Append_Pic_Presenter {
    void GetAppendPicData(JSONObject jsonObject);
}
