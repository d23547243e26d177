/*
 * Declares one parameterless call that loads the home page icon set.
 */
package com.bralario.aihealth.presenter.mainactivity;

/**
 * 首页button接口
 */

public interface HomepageIconsPresenter {
    void GetHomepageIconsPresenter();
}
