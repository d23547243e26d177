/*
 * Shows the details of a booked appointment taken from intent extras and fetches a fee schedule to
 * show in a dialog. onCreate fills in office, time, ID card and name, and shows the items row and
 * guide link only when an "items" extra is present. It then calls initprice, whose success
 * callback builds the StandardOfTariffDialog from the server's fees and feeTitle. Both back
 * controls finish with RESULT_OK and a "close" flag, and ToubaoTextView is a clickable span that
 * opens the guide page in WebViewActivity.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.StandardOfTariffDialog;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约成功
 */
public class ReservationSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private ImageView add_calendar_iv;
    private TextView top_title;
    private TextView clinic_adress_tv;//门诊地址
    private TextView reservation_office_tv;//科室
    private TextView reservation_time_tv;//预约时间
    private TextView reservation_username_tv;//预约就诊人
    private RelativeLayout items_layout;//二级目录
    private TextView items_tv;//二级目录内容
    private TextView reservation_guide_tv;//《就诊指南》
    private TextView idcard_tv;
    private Button backbtn;
    private SharedPreferences sp;
    private StandardOfTariffDialog dialog;
    /**
     * Fee text from the server, with each literal backslash-n sequence turned into a real line
     * break.
     */
    private String hisFees;
    private TextView zlzfbz_tv;
    /**
     * Text of the guide link, which is also the value ToubaoTextView compares its clickStr
     * against.
     */
    private String reservationStr = "《就诊指南》";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_success_layout);
        sp = getSharedPreferences("config", MODE_PRIVATE);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        add_calendar_iv = (ImageView) findViewById(R.id.add_calendar_iv);
        clinic_adress_tv = (TextView) findViewById(R.id.clinic_adress_tv);
        reservation_office_tv = (TextView) findViewById(R.id.reservation_office_tv);
        reservation_time_tv = (TextView) findViewById(R.id.reservation_time_tv);
        reservation_username_tv = (TextView) findViewById(R.id.reservation_username_tv);
        items_layout = (RelativeLayout) findViewById(R.id.items_layout);
        items_tv = (TextView) findViewById(R.id.items_tv);
        reservation_guide_tv = (TextView) findViewById(R.id.reservation_guide_tv);
        idcard_tv = (TextView) findViewById(R.id.idcard_tv);
        backbtn = (Button) findViewById(R.id.backbtn);
        top_title.setText("预约详情");
        back_btn.setOnClickListener(this);
        add_calendar_iv.setOnClickListener(this);
        backbtn.setOnClickListener(this);
        reservation_office_tv.setText(getIntent().getStringExtra("officeName"));
        reservation_time_tv.setText(getIntent().getStringExtra("timeStr"));
        idcard_tv.setText(getIntent().getStringExtra("idcard"));
        reservation_username_tv.setText(getIntent().getStringExtra("name"));
        // Only an "items" extra makes the items row and guide link visible; without one, their
        // visibility stays as the layout sets it.
        if (getIntent().hasExtra("items")) {
            items_layout.setVisibility(View.VISIBLE);
            reservation_guide_tv.setVisibility(View.VISIBLE);
            items_tv.setText(getIntent().getStringExtra("items"));
        }
        zlzfbz_tv = (TextView) findViewById(R.id.zlzfbz_tv);
        zlzfbz_tv.setOnClickListener(this);
        initprice();
    }
    private void initprice() {
        // Only the String success path does any work; the stream, byte and failure callbacks do
        // nothing, so dialog stays null when the request fails.
        OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // ResultParser yields the result object, which must hold "fees" and
                    // "feeTitle"; a missing key throws JSONException, which is only printed and
                    // leaves dialog unset.
                    JSONObject hisFeesObj = new ResultParser().parse(object).getResult();
                    // replace turns the two characters backslash and n into a newline; for
                    // example, a server value of A\nB written with a literal backslash becomes two
                    // lines.
                    hisFees = hisFeesObj.getString("fees").replace("\\n", "\n");
                    LayoutInflater inflater=(LayoutInflater) ReservationSuccessActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);//获取LayoutInflater实例
                    // Inflated with no parent because the view becomes the dialog's content, not
                    // part of the activity layout.
                    View layout=inflater.inflate(R.layout.standardoftariffdialog_layout, null);
                    TextView zlf_tv = (TextView) layout.findViewById(R.id.zlf_tv);
                    TextView fees_title_tv = (TextView) layout.findViewById(R.id.fees_title_tv);
                    zlf_tv.setText(hisFees);
                    fees_title_tv.setText(hisFeesObj.getString("feeTitle"));
                    ImageView zszlzf_close = (ImageView) layout.findViewById(R.id.zszlzf_close);
                    dialog = new StandardOfTariffDialog(ReservationSuccessActivity.this, layout, R.style.standardoftariffdialog);
                    // The dialog can be closed by touching outside it, by pressing Back, or by the
                    // close icon wired below.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    zszlzf_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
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

            }
        };
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "his/fee/get_v_202", configParams(), resultCallback);
    }
    private JSONObject configParams() {
        JSONObject params = new JSONObject();
        try {
            // customerId is the logged-in userId from the shared "config" preferences, or empty if
            // none is saved.
            params.put("customerId", sp.getString("userId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.backbtn:
                // Both back controls return RESULT_OK with "close" set to true, so the launching
                // screen receives a close flag along with the result.
                Intent intent = new Intent();
                intent.putExtra("close", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.zlzfbz_tv://诊疗总费标准
                // dialog is only created once the fee request has succeeded
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }
    /**
     * Clickable text span drawn in the main colour with no underline; a click opens
     * WebViewActivity.
     */
    public class ToubaoTextView<T> extends ClickableSpan {
        private String clickStr;
        private Context mContext;
        public ToubaoTextView(String flag,  Context context) {
            mContext = context;
            clickStr = flag;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.main_color));
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The guide title and page URL are added only when clickStr equals reservationStr, so
            // any other label starts WebViewActivity with neither extra.
            if (clickStr.equals(reservationStr)) {
                intent.putExtra("title", reservationStr);
                intent.putExtra("url", "http://www.health-app.example/app/needTo.html");
            }
            startActivity(intent);
        }
    }
}
