/*
 * Receives the advertising list as a raw string, or an error message.
 */
package com.bralario.aihealth.viewInterface.advertisinglist;

public interface AdvertisingListView {
    public void OnSuccessGetAdvertisingList(String str);
    public void OnFailureGetAdvertisintList(String errorMessage);
}
