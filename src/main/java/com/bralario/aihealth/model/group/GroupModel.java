/*
 * Declares the group calls create, list, detail and join. Create, detail and join share
 * GroupModelImpl.GroupListener, and list uses GroupListListener.
 */
package com.bralario.aihealth.model.group;

import org.json.JSONObject;

public interface GroupModel {
	public void createGroup(String url, JSONObject json,
			GroupModelImpl.GroupListener groupListener);

	public void queryGroupList(String url, JSONObject json,
			GroupModelImpl.GroupListListener groupListener);

	public void queryGroupDetail(String url, JSONObject json,
			GroupModelImpl.GroupListener groupListener);
	
	public void joinGroup(String url, JSONObject json,
			GroupModelImpl.GroupListener groupListener);
}
