/*
 * Receives a list of CityData, or an error message together with the Exception behind it.
 */
package com.bralario.aihealth.viewInterface.cityareaschool;

import com.bralario.aihealth.javabean.CityData;

import java.util.List;

public interface CityAreaSchoolView {
    public void onSuccessGetCASData(List<CityData> list);
    public void onFailureGetCASData(String errorMessage, Exception e);
}
