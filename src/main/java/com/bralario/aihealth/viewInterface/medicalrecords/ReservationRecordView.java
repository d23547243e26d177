/*
 * Two success/failure pairs, one for fetching reservation records and one for cancelling a
 * reservation, each passing a raw string or a message.
 */
package com.bralario.aihealth.viewInterface.medicalrecords;

/**
 * 预约记录接口类
 * 
 */
public interface ReservationRecordView {
	void onSuccessGetReservationRecord(String data);
	void onFailureGetReservateionRecord(String msg);
	void onSuccessCancelReservationRecord(String data);
	void onFailureCancelReservationRecord(String msg);

}
