/*
 * Declares listing and cancelling appointment records, each taking JSON parameters.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import org.json.JSONObject;

/**
 * 预约记录接口
 */

public interface ReservationRecordPresenter {
    void GetReservationRecord (JSONObject params);
    void CancelReservationRecord (JSONObject params);
}
