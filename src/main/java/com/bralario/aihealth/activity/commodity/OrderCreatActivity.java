/*
 * Shows the product passed in by the launching intent (name, price and image URL). When purchase
 * is tapped, it posts an order/create request for the stored userId with productId and productNum
 * both fixed at 1. When ResultParser reports code 100000, the returned orderNumber and the same
 * price extra are passed to CommodityPayActivity. Any other code, or a failed request, re-enables
 * the purchase button so the user can try again.
 */
package com.bralario.aihealth.activity.commodity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.ArcImageView;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：订单创建（结算）
 */

public class OrderCreatActivity extends BaseActivity implements View.OnClickListener {
    private TextView top_title, commodity_name_tv, commodity_price_tv;
    private ImageView back_btn;
    private ArcImageView commodity_iv;
    private Button money_btn, purchase_btn;
    private ImageLoader imageloader;
    private DisplayImageOptions options;
    private SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        imageloader = MyApplication.getImageLoader();
        // ARGB_4444 uses 2 bytes per pixel instead of ARGB_8888's 4, so a 1000x500 image takes
        // about 1 MB instead of 2 MB. The commodity_banner drawable shows while loading, and
        // results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.commodity_banner)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();
        setContentView(R.layout.order_layout);
        initView();
    }
    private void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        commodity_iv=(ArcImageView)findViewById(R.id.commodity_iv);
        commodity_name_tv = (TextView) findViewById(R.id.commodity_name_tv);
        commodity_price_tv = (TextView) findViewById(R.id.commodity_price_tv);
        money_btn = (Button) findViewById(R.id.money_btn);
        purchase_btn = (Button) findViewById(R.id.purchase_btn);
        top_title.setText("订单填写");
        commodity_name_tv.setText(getIntent().getStringExtra("name"));
        // The price extra is shown as-is in two places and later forwarded unchanged to the
        // payment screen, so whatever string the caller passes is what the user sees.
        commodity_price_tv.setText("￥"+getIntent().getStringExtra("price"));
        money_btn.setText("应付总额：￥"+getIntent().getStringExtra("price"));
        imageloader.getInstance().displayImage(getIntent().getStringExtra("imageUrl"),commodity_iv,options);
        back_btn.setOnClickListener(this);
        purchase_btn.setOnClickListener(this);
    }
    /**
     * Product and quantity are fixed at 1 whatever the intent carried; only userId comes from the
     * config preferences, defaulting to an empty string.
     */
    private JSONObject configParams() {
        JSONObject j = new JSONObject();
        try {
            j.put("userId", sp.getString("userId", ""));
            j.put("productId",1);
            j.put("productNum", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;

    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.purchase_btn:
                OkHttpNetTask.ResultCallback resultCall = new OkHttpNetTask.ResultCallback() {
                    @Override
                    public void onSuccess(byte[] response) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject js = null;
                        try {
                            js = new JSONObject(response);
                            Result mResult = new ResultParser().parse(js);
                            // The code is compared as an integer, so the string "100000" matches.
                            // The result object must hold orderNumber; otherwise getString throws
                            // and the JSONException is only printed.
                            if (Integer.parseInt(mResult.getCode()) == 100000) {
                                JSONObject jo =mResult.getResult();
                                Intent intent=new Intent(OrderCreatActivity.this,CommodityPayActivity.class);
                                intent.putExtra("orderNumber",jo.getString("orderNumber"));
                                intent.putExtra("price",getIntent().getStringExtra("price"));
                                // This activity is not finished, so pressing Back on the payment
                                // screen returns here.
                                startActivity(intent);
                            } else {
                                purchase_btn.setEnabled(true);
                                Toast.makeText(OrderCreatActivity.this, mResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(InputStream response) {

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed request re-enables the button without showing any message.
                        purchase_btn.setEnabled(true);
                    }
                };
                String url = UrlConfig.AIServiceUrl_cloudtrade + "order/create";
                OkHttpNetTask.post(true, url, configParams(), resultCall);
                // Disabled right after posting to avoid duplicate orders; only the non-100000 code
                // path and the failure path re-enable it.
                purchase_btn.setEnabled(false);
                break;
        }
    }
}
