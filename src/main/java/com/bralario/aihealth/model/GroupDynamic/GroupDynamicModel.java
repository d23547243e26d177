/*
 * Declares two JSON post requests, a group fetch and a child fetch, each with its own listener
 * type.
 */
package com.bralario.aihealth.model.GroupDynamic;

import org.json.JSONObject;

public interface GroupDynamicModel {

        void GetGroupData(String url, JSONObject jsonObject, GroupDynamicModelImpl.GroupDynamicListener listener);

        void GetChildData(String url, JSONObject jsonObject, GroupDynamicModelImpl.GroupDynamicChildListener listener);

}
