/*
 * Sends the list query to ehrvideorecord/listForAPP under UrlConfig.AIServiceUrl_ehr through the
 * model's queryVideoRecordList, with this presenter as the listener. A parsed VideoRecord list
 * goes to the view's executeRecordVisitList. A failure message goes to onVisitRecordFailure. The
 * list reference is passed straight through, with no copying or filtering here.
 */
package com.bralario.aihealth.presenter.visit;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.VideoRecord;
import com.bralario.aihealth.model.visit.VideoAppointmentModel;
import com.bralario.aihealth.model.visit.VideoAppointmentModelImpl;
import com.bralario.aihealth.viewInterface.visit.VisitRecordView;

import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @ClassName: VideoAppointmentPresenterImpl
 * @Description: 视频记录列表
 */
public class VideoAppointmentPresenterImpl implements
		VideoAppointmentPresenter, VideoAppointmentModelImpl.VideoAppointListener {

	VisitRecordView visitRecordView;
	VideoAppointmentModel model;

	public VideoAppointmentPresenterImpl(VisitRecordView visitRecordView) {
		super();
		this.visitRecordView = visitRecordView;
		this.model = new VideoAppointmentModelImpl();
	}

	// 视频记录列表
	@Override
	public void queryVideoAppointList(JSONObject object) {
		model.queryVideoRecordList(UrlConfig.AIServiceUrl_ehr
				+ "ehrvideorecord/listForAPP", object, this);
	}

	/**
	 * 视频记录列表onsuccess方法
	 */
	@Override
	public void onSuccess(List<VideoRecord> videoRecord) {
		visitRecordView.executeRecordVisitList(videoRecord);
	}

	/**
	 * 视频记录错误
	 */
	@Override
	public void onFailure(String msg) {
		visitRecordView.onVisitRecordFailure(msg);
	}
}
