/*
 * Declares the DelectItem request call, answered through DelectItemListener.
 */
package com.bralario.aihealth.model.basichealthlist;

import org.json.JSONObject;

public interface BasicHealthListDelectModel {
   void DelectItem(String url, JSONObject jsonObject, BasicHealthListDelectModelImpl.DelectItemListener l);
}
