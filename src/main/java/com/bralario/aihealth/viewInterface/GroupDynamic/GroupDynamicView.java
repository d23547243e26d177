/*
 * View callbacks for group dynamic data and its child data, each with a success path and a failure
 * path carrying strings.
 */
package com.bralario.aihealth.viewInterface.GroupDynamic;

public interface GroupDynamicView {
    void GetGroupDynamicDataSuccess(String groupdynamicjson);
    void GetGroupDynamicDataFailure(String data);
    void GetGroupDynamicChildDataSuccess(String groupdynamicjson);
    void GetGroupDynamicChildDataFailure(String groupdynamicjson);
}
