/*
 * Contract for loading homepage icon data from a URL.
 */
package com.bralario.aihealth.model.mainactivity;

public interface HomepageIconsModel {

    public void getHomepageIconsModel(String url, HomepageIconsModelImpl.HomepageIconsListener mIconsListener);
}
