/*
 * Declares one call that posts JSON and reports visit records through a listener.
 */
package com.bralario.aihealth.model.diagnosticrecord;

import org.json.JSONObject;

/**
 * 功能：获取就诊记录的接口
 */
public interface DiagnosticRecordModel {
    void getDiagnosticRecord(String url, JSONObject json, DiagnosticRecordModelImpl.DiagnosticRecordListener listener);
}
