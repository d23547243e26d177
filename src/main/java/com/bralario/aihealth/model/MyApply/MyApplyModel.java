/*
 * Declares a list request whose outcome goes to a MyApplyListListener.
 */
package com.bralario.aihealth.model.MyApply;

import org.json.JSONObject;

public interface MyApplyModel {
    void GetBasicListData(String url, JSONObject jsonObject, MyApplyModelImpl.MyApplyListListener listener);
}
