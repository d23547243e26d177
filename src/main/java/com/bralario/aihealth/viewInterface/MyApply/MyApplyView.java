/*
 * View callbacks for a list request, where success and failure each pass a string.
 */
package com.bralario.aihealth.viewInterface.MyApply;

public interface MyApplyView {
    void GetMyApplyListDataSuccess(String successmyapplylistjson);
    void GetMyApplyListDataFailure(String failuremyapplylistjson);
}
