/*
 * Contract for one request whose parsed CityData list goes to GetCityAreaSchoolListener.
 */
package com.bralario.aihealth.model.cityareaschool;

import org.json.JSONObject;

public interface CityAreaSchoolModel {
    //获取城市区域学校等数据
    public void getCityAreaSchoolData(String url, JSONObject data, final CityAreaSchoolModelImpl.GetCityAreaSchoolListener listener);
}
