/*
 * Renders one wallet card from intent extras alone, with no network call. The text fields get
 * their label prefixes and the rights list becomes a bulleted block. The card code is decoded from
 * Base64 into an image, and back closes the screen.
 */
package com.bralario.aihealth.activity.LoveWallet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;

import java.util.ArrayList;

/**
 * One right card of the love wallet, as the wallet list passes it: name, number, validity, the
 * card's code (a Base64 image, like the card covers), its usage and the rights it carries.
 */
public class LoveWalletCardDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lovewallet_carddetail_layout);
        ((TextView) findViewById(R.id.top_title)).setText("卡券详情");
        ((TextView) findViewById(R.id.cardName_tv)).setText(getIntent().getStringExtra("cardName_tv"));
        ((TextView) findViewById(R.id.cardNo_tv)).setText("卡号：" + getIntent().getStringExtra("cardNo"));
        ((TextView) findViewById(R.id.times_tv)).setText("有效期：" + getIntent().getStringExtra("times_tv"));
        ((TextView) findViewById(R.id.usage_tv)).setText("使用说明：" + getIntent().getStringExtra("usage"));
        // With rights ["A", "B"] the text becomes 权益： followed by two bulleted lines; a missing
        // list leaves just the label.
        StringBuilder rights = new StringBuilder("权益：");
        ArrayList<String> list = getIntent().getStringArrayListExtra("rights");
        if (list != null) {
            for (String right : list) {
                rights.append("\n· ").append(right);
            }
        }
        ((TextView) findViewById(R.id.rights_tv)).setText(rights);
        // A missing code extra or invalid Base64 throws and is only logged, leaving the image view
        // empty. Bytes that are not an image give a null bitmap, which also leaves it blank.
        try {
            byte[] bytes = Base64.decode(getIntent().getStringExtra("code"), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ((ImageView) findViewById(R.id.code_iv)).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
