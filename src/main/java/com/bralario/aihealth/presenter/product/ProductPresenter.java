/*
 * Declares the request for a product's details, taking JSON parameters.
 */
package com.bralario.aihealth.presenter.product;

import org.json.JSONObject;

/**
 * 获取产品详细Presenter
 */

public interface ProductPresenter {
    void getProductDetail(JSONObject jsonObject);
}
