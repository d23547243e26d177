/*
 * Shows the details of one order from string extras in the launching intent, such as those the
 * orders list in this package puts there, and lets an order awaiting payment go on to payment.
 * onCreate must run initView before initData, because initData writes into the view fields that
 * initView assigns. The order's status code picks the label, its colour and whether the pay button
 * shows. The pay button forwards the order number and price to CommodityPayActivity.
 */
package com.bralario.aihealth.activity.cloudtrading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.commodity.CommodityPayActivity;
import com.bralario.aihealth.customview.ArcImageView;
import com.bumptech.glide.Glide;

public class CloudTradOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    //左上角返回键
    private ImageView back_btn;

    private TextView top_title;

    private ArcImageView cto_detail_icon;

    private TextView cto_detail_name;

    private TextView cto_detail_price;
    private TextView cto_detail_productName;
    private TextView cto_detail_time;

    private TextView cto_detail_status;

    private TextView cto_detail_ordernumber;

    private TextView cto_detail_other;

    private Button cloudtrad_toPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_trad_order_detail);
        // Must come before initData; the other order would leave every view field null when
        // initData uses it.
        initView();
        initData();
    }

    private void initData() {
        String cto_detail_icon_url=getIntent().getStringExtra("icon");
        Glide.with(this).load(cto_detail_icon_url).into(cto_detail_icon);
        // The "" + prefix turns a missing extra into the text "null". The same "name" extra fills
        // both the name and the product-name views.
        cto_detail_name.setText(""+getIntent().getStringExtra("name"));
        // The list screen sends payPrice as a double turned into text, so 12.5 shows as "￥12.5".
        cto_detail_price.setText("￥"+getIntent().getStringExtra("price"));
        cto_detail_productName.setText(""+getIntent().getStringExtra("name"));
        cto_detail_time.setText(""+getIntent().getStringExtra("time"));
        cto_detail_ordernumber.setText(""+getIntent().getStringExtra("order"));
        String other=getIntent().getStringExtra("other");
        // The list builds this extra as "" + remark, so a null remark arrives as the literal text
        // "null". That value, an empty string and a missing extra all show "无".
        if (other==null||other.equals("")||other.equals("null")){
            cto_detail_other.setText("无");
        }else {
            cto_detail_other.setText(""+ getIntent().getStringExtra("other"));
        }
        String status=getIntent().getStringExtra("status");
        // Codes "-1", "2" and "3" all show the closed label in colour cloudtrad_03. "0" shows the
        // unpaid label and is the only case that shows the pay button. "1" shows completed. This
        // mapping matches the list adapter's switch, so change both together.
        switch (status) {
            case "-1":
                //已关闭
                cto_detail_status.setTextColor(getResources().getColor(R.color.cloudtrad_03));
                cto_detail_status.setText("已关闭");
                cloudtrad_toPay.setVisibility(View.GONE);
                break;
            case "0":
                //待支付
                cto_detail_status.setTextColor(getResources().getColor(R.color.cloudtrad_01));
                cto_detail_status.setText("待支付");
                cloudtrad_toPay.setVisibility(View.VISIBLE);
                break;
            case "1":
                //已完成
                cto_detail_status.setTextColor(getResources().getColor(R.color.cloudtrad_02));
                cto_detail_status.setText("已完成");
                cloudtrad_toPay.setVisibility(View.GONE);
                break;
            case "2":
                //已关闭
                cto_detail_status.setTextColor(getResources().getColor(R.color.cloudtrad_03));
                cto_detail_status.setText("已关闭");
                cloudtrad_toPay.setVisibility(View.GONE);
                break;
            case "3":
                //已关闭
                cto_detail_status.setTextColor(getResources().getColor(R.color.cloudtrad_03));
                cto_detail_status.setText("已关闭");
                cloudtrad_toPay.setVisibility(View.GONE);
                break;
            // Any other code gives an empty label and hides the pay button.
            default:
                cto_detail_status.setTextColor(getResources().getColor(R.color.cloudtrad_03));
                cto_detail_status.setText("");
                cloudtrad_toPay.setVisibility(View.GONE);
                break;
        }

    }

    private void initView() {
        back_btn=(ImageView)findViewById(R.id.back_btn);
        top_title=(TextView)findViewById(R.id.top_title);
        cto_detail_icon=(ArcImageView)findViewById(R.id.cto_detail_icon);
        cto_detail_name=(TextView)findViewById(R.id.cto_detail_name);
        cto_detail_price=(TextView)findViewById(R.id.cto_detail_price);
        cto_detail_productName=(TextView)findViewById(R.id.cto_detail_productName);
        cto_detail_status=(TextView)findViewById(R.id.cto_detail_status);
        cto_detail_time=(TextView)findViewById(R.id.cto_detail_time);
        cto_detail_ordernumber=(TextView)findViewById(R.id.cto_detail_ordernumber);
        cto_detail_other=(TextView)findViewById(R.id.cto_detail_other);
        back_btn.setOnClickListener(this);
        top_title.setText("订单详情");
        // The button's visibility is set later by the status switch in initData, not here.
        cloudtrad_toPay=(Button)findViewById(R.id.cloudtrad_toPay);
        cloudtrad_toPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.cloudtrad_toPay:
                // The payment screen reads the key "orderNumber", while this screen received the
                // same value under "order". A missing extra is forwarded as the text "null".
                Intent intent=new Intent(CloudTradOrderDetailActivity.this,CommodityPayActivity.class);
                intent.putExtra("orderNumber",""+getIntent().getStringExtra("order"));
                intent.putExtra("price",""+getIntent().getStringExtra("price"));
                startActivity(intent);
                break;
        }
    }
}
