/*
 * Handles both listing and cancelling appointment records for one view. Each request method builds
 * its own URL on the EHR base and passes it with the parameters to the same model, giving itself
 * as the listener. The list reply arrives through onSuccess or onFailure, and the cancel reply
 * arrives through onCancelSuccess or onCancelFailure, so the view receives the two outcomes on
 * separate methods.
 */
package com.bralario.aihealth.presenter.medicalrecords;

import android.content.Context;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.model.medicalrecords.ReservationRecordModel;
import com.bralario.aihealth.model.medicalrecords.ReservationRecordModelImpl;
import com.bralario.aihealth.viewInterface.medicalrecords.ReservationRecordView;

import org.json.JSONObject;

/**
 * 预约记录接口实现类
 */

public class ReservationRecordPresenterImpl implements ReservationRecordPresenter,ReservationRecordModelImpl.ReservationRecordListener,ReservationRecordModelImpl.CancelReservationRecordListener{
    private Context context;
    private ReservationRecordView reservationRecordView;
    private ReservationRecordModel reservationRecordModel;

    public ReservationRecordPresenterImpl(Context context, ReservationRecordView reservationRecordView) {
        this.context = context;
        this.reservationRecordView = reservationRecordView;
        // One model instance serves both the list and the cancel requests.
        reservationRecordModel = new ReservationRecordModelImpl(context);
    }

    @Override
    public void GetReservationRecord(JSONObject params) {
        String GetReservationRecordUrl = UrlConfig.AIServiceUrl_ehr + "his/appoint/list";
        // Here this presenter is passed in its role as the list listener, so the reply comes back
        // on onSuccess or onFailure.
        reservationRecordModel.GetReservationRecord(GetReservationRecordUrl,params,this);
    }

    @Override
    public void CancelReservationRecord(JSONObject params) {
        String CancelReservationRecordUrl = UrlConfig.AIServiceUrl_ehr + "his/appoint/cancel";
        // Here this presenter is passed in its role as the cancel listener, so the reply comes
        // back on onCancelSuccess or onCancelFailure.
        reservationRecordModel.CancelReservationRecord(CancelReservationRecordUrl,params,this);
    }

    @Override
    public void onSuccess(String response) {
        reservationRecordView.onSuccessGetReservationRecord(response);
    }

    @Override
    public void onFailure(String response) {
        reservationRecordView.onFailureGetReservateionRecord(response);
    }

    /**
     * A cancel result goes only to the view's cancel callbacks and does not itself reload the
     * list.
     */
    @Override
    public void onCancelSuccess(String response) {
        reservationRecordView.onSuccessCancelReservationRecord(response);
    }

    @Override
    public void onCancelFailure(String response) {
        reservationRecordView.onFailureCancelReservationRecord(response);
    }
}
