/*
 * Declares three requests, one creating a Toubaoren and two querying a Toubaoren or a Beibaoren,
 * all reporting through one shared ToubaoListener.
 */
package com.bralario.aihealth.model.toubao;

import org.json.JSONObject;

public interface ToubaoModel {
    void createToubaoren(String url,JSONObject jsonObject,ToubaoModelImpl.ToubaoListener toubaoListener );
    void queryToubaoren(String url,JSONObject jsonObject,ToubaoModelImpl.ToubaoListener toubaoListener );
    void queryBeibaoren(String url,JSONObject jsonObject,ToubaoModelImpl.ToubaoListener toubaoListener );
}
