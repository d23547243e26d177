/*
 * Two success/failure pairs, one for the group list and one for a group's child details, each
 * delivering a raw string.
 */
package com.bralario.aihealth.viewInterface.iGroup;

public interface IGroupView {
	//得到爱护你群列表数据
	void GetiGroupDataSuccess(String data);
	void GetiGroupDataFailure(String msg);
	
	//得到爱护你群列表详情数据
	void GetiGroupChildDataSuccess(String data);
	void GetiGroupChildDataFailure(String msg);

}
