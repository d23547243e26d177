/*
 * Callbacks that deliver a list of VideoRecord entries, or a message when loading visit records
 * fails.
 */
package com.bralario.aihealth.viewInterface.visit;

import com.bralario.aihealth.javabean.VideoRecord;

import java.util.List;

public interface VisitRecordView {

	void executeRecordVisitList(List<VideoRecord> videoRecords);

	void onVisitRecordFailure(String message);

}
