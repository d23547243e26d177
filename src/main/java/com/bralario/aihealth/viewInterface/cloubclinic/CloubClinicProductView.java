/*
 * Receives product data as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.cloubclinic;

public interface CloubClinicProductView {
	public void onFailureGetProductData(String errorMessage);
	public void onSuccessGetProductData(String str);
}
