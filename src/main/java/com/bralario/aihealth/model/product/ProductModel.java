/*
 * Declares one request call taking a URL and a JSON body, answered through ProductDetailListener.
 */
package com.bralario.aihealth.model.product;

import org.json.JSONObject;

public interface ProductModel {
    void getProductDetail(String url, JSONObject jo, ProductModelImpl.ProductDetailListener listener);
}
