/*
 * Declares one request call whose result arrives through GetAddPicListener.
 */
package com.bralario.aihealth.model.basichealthaddpictrue;

import org.json.JSONObject;

public interface BasicHealth_add_picModel {
   void GetAddPicData(String url, JSONObject jsonObject,BasicHealth_add_picModelImpl.GetAddPicListener l);
}
