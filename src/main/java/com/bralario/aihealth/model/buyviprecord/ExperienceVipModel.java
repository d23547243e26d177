/*
 * Declares the trial-membership verification request, which is answered through a listener.
 */
package com.bralario.aihealth.model.buyviprecord;

import org.json.JSONObject;

/**
 * 体验会员接口
 */
public interface ExperienceVipModel {
    void GetExperienceVip(String Url,JSONObject params, ExperienceVipModelImpl.ExperiencevipListener listener);
}
