/*
 * Declares the lookup of one question post's details.
 */
package com.bralario.aihealth.model.ibabyquest;

import org.json.JSONObject;

public interface IBabyQuestModel {
    void queryQuestInfo(String urlString, JSONObject jsonObject, IBabyQuestModelImpl.IBabyQuestListener listener);
}
