/*
 * Contract for posting a JSON request and getting the parsed contract list back through
 * LiPeiBaoDanModelImle's listener.
 */
package com.bralario.aihealth.model.LiPeiBaoDanList;

import org.json.JSONObject;

/**
 * 理赔保单list的获取
 */
public interface LiPeiBaoDanModel {
    void getBaodanList(final String url, JSONObject jsonObject, LiPeiBaoDanModelImle.LipeiBaoDanListListener listener);
}
