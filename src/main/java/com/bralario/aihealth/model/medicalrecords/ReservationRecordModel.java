/*
 * Declares two reservation record requests, one fetching and one cancelling, each answered through
 * its own listener interface.
 */
package com.bralario.aihealth.model.medicalrecords;

import org.json.JSONObject;

public interface ReservationRecordModel {
	void GetReservationRecord(String url, JSONObject json, ReservationRecordModelImpl.ReservationRecordListener listener);
	void CancelReservationRecord(String url, JSONObject json, ReservationRecordModelImpl.CancelReservationRecordListener listener);
}
