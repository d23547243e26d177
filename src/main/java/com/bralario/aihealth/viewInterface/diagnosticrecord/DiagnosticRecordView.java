/*
 * Receives diagnostic record data as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.diagnosticrecord;

public interface DiagnosticRecordView {
    public void onFailureGetDiagnosticRecord(String errorMessage);
    public void onSuccessGetDiagnosticRecord(String str);
}
