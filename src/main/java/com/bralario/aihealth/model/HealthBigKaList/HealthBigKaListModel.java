/*
 * Declares three JSON post requests that all report through the same HealthBigKaListListener, so
 * one implementation can serve every call.
 */
package com.bralario.aihealth.model.HealthBigKaList;

import org.json.JSONObject;

public interface HealthBigKaListModel {
    void GetBigKaDetailData(String url, JSONObject jsonObject, HealthBigKaListModelImpl.HealthBigKaListListener listener);
    void GetBasicListData(String url, JSONObject jsonObject, HealthBigKaListModelImpl.HealthBigKaListListener HealthBigKaListListener);
    void GetBigKaInfo(String url, JSONObject jsonObject, HealthBigKaListModelImpl.HealthBigKaListListener HealthBigKaListListener);
}
