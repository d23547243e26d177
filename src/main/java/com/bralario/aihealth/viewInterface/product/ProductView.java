/*
 * Product callbacks: a ProductDetail object on success, a message string on failure.
 */
package com.bralario.aihealth.viewInterface.product;

import com.bralario.aihealth.javabean.ProductDetail;

//产品接口类
public interface ProductView {
	
	void getProductSuccess(ProductDetail productDetail);
	void getFailure(String msg);

}
