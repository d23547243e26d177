/*
 * Loads one product's details for a view: getProductDetail sends the JSON parameters to the model
 * at the product/detail path of the AIServiceUrl_cloudtrade base, with this presenter as listener.
 * The model's callbacks deliver either a parsed ProductDetail or a failure string, and each is
 * forwarded to the view unchanged.
 */
package com.bralario.aihealth.presenter.product;

import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.ProductDetail;
import com.bralario.aihealth.model.product.ProductModel;
import com.bralario.aihealth.model.product.ProductModelImpl;
import com.bralario.aihealth.viewInterface.product.ProductView;

import org.json.JSONObject;

/**
 * 产品详细逻辑类
 */

public class ProductPresenterImpl implements ProductPresenter, ProductModelImpl.ProductDetailListener {

    private ProductView productView; // View
    private ProductModel model; // Model

    public ProductPresenterImpl(ProductView view) {
        this.productView = view;
        model = new ProductModelImpl();
    }

    @Override
    public void getProductDetail(JSONObject jsonObject) {
        model.getProductDetail(UrlConfig.AIServiceUrl_cloudtrade+"product/detail", jsonObject, this);
    }

    @Override
    public void onSuccess(ProductDetail productDetail) {
        productView.getProductSuccess(productDetail);
    }

    @Override
    public void onFailure(String result) {
        productView.getFailure(result);
    }
}
