/*
 * Declares one request call whose result arrives through GetAppendListener.
 */
package com.bralario.aihealth.model.basichealthappendpicture;

import org.json.JSONObject;

public interface Bhd_append_pic_Model {
    void GetAppendData(String url, JSONObject jsonObject, Bhd_append_pic_ModelImpl.GetAppendListener l);
}
