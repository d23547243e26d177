/*
 * Declares the health-archive fetch, reported through HealthArchListener.
 */
package com.bralario.aihealth.model.healtharch;

import org.json.JSONObject;

public interface HealthArchModel {
	public void getHealArchInfo(String url, JSONObject json,HealthArchModelImpl.HealthArchListener healthArchListener);
}
