/*
 * Posts the JSON body through OkHttpNetTask, wraps the reply with ResultParser, and on code 100000
 * maps the Result's payload into a ProductDetail with Gson before calling onSuccess. A server
 * error code passes the Result message to onFailure, a JSON error passes the exception message,
 * and a transport error passes a fixed text.
 */
package com.bralario.aihealth.model.product;

import com.bralario.aihealth.javabean.ProductDetail;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductModelImpl implements ProductModel {
    @Override
    public void getProductDetail(String url, JSONObject jo, final ProductDetailListener listener) {
        OkHttpNetTask.post(true, url, jo, new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    ResultParser parser=new ResultParser();
                    Result result=parser.parse(jsonObject);
                    // The code string is read as an int, so "100000" matches; 500002 gets no
                    // special branch here and reaches onFailure like any other code.
                    if(Integer.parseInt(result.getCode())==100000) {
                        JSONObject jsonresult = result.getResult();
                        Gson gson=new Gson();
                        // Gson fills ProductDetail from the payload's string form by field name or
                        // serialization annotations, so payload keys without a matching field are
                        // dropped.
                        ProductDetail productDetail=gson.fromJson(jsonresult.toString(), ProductDetail.class);
                        listener.onSuccess(productDetail);
                    }else{
                        listener.onFailure(result.getMessage());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The JSONException message is passed through as-is, so the caller sees parser
                    // text rather than a fixed message.
                    listener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(InputStream inputStream) {

            }

            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure("网络加载失败");
            }
        });
    }


    public interface ProductDetailListener{
        void onSuccess(ProductDetail productDetail);
        void onFailure(String error_message);
    }
}
