/*
 * Loads schedule and visit data through HisSheduleModelImpl and shows it on a HisScheduleView.
 * Both request methods call the model's getHisSheduleList with this presenter as listener and
 * differ only in the path after the EHR base. Either reply therefore arrives as a List of
 * HisSchedule in onSuccess and reaches executeHisSchedule, while failures reach showFailMessage.
 */
package com.bralario.aihealth.presenter.schedule;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.HisSchedule;
import com.bralario.aihealth.model.schedule.HisScheduleModel;
import com.bralario.aihealth.model.schedule.HisSheduleModelImpl;
import com.bralario.aihealth.viewInterface.schedule.HisScheduleView;

import java.util.List;

import org.json.JSONObject;

public class HisSchedulePresenterImpl implements HisSchedulePresenter, HisSheduleModelImpl.HisScheduleListener {

    private HisScheduleView scheduleView;
    private HisScheduleModel model;

    public HisSchedulePresenterImpl(HisScheduleView scheduleView){
        this.scheduleView = scheduleView;
        model = new HisSheduleModelImpl();
    }

    @Override
    public void getHisScheduleList(JSONObject params) {
        model.getHisSheduleList(UrlConfig.AIServiceUrl_ehr + "his/schedule/info", params, this);
    }

    @Override
    public void getHisVisitInfo(JSONObject params) {
        model.getHisSheduleList(UrlConfig.AIServiceUrl_ehr + "his/visit/info", params, this);
    }

    @Override
    public void onSuccess(List<HisSchedule> scheduleList) {
        scheduleView.executeHisSchedule(scheduleList);
    }

    @Override
    public void onFailure(String msg) {
        scheduleView.showFailMessage(msg);
    }
}
