/*
 * Shows the clinic appointment screen: it loads the clinic's name, address and office grid through
 * the presenter, and separately posts a fee request whose reply fills a fee-schedule dialog. The
 * two requests run independently and call back later, so the fee text (hisFees) and the dialog are
 * set some time after onCreate returns. The presenter reports back through executeHisOfficeList or
 * showOfficeFailMsg, and both of them close the wait dialog opened in onCreate. A result with
 * request code 1024 that carries a "close" extra is passed up to this screen's own caller.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.adapter.HisOfficeAdapter;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.MyGridView;
import com.bralario.aihealth.customview.StandardOfTariffDialog;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.javabean.HisOffice;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.presenter.office.HisOfficePresenter;
import com.bralario.aihealth.presenter.office.HisOfficePresenterImpl;
import com.bralario.aihealth.viewInterface.office.HisOfficeView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约就诊科室页面
 */

public class ReservationVisitActivity extends BaseActivity implements View.OnClickListener, HisOfficeView {
    private ImageView back_btn;

    private MyGridView office_gridView;

    private RelativeLayout clinic_layout;

    private TextView top_title;

    private TextView clinic_name_tv;

    private TextView clinic_addr_tv;

    private TextView zlzfbz_tv;

    private HisOfficeAdapter adapter;

    /**
     * Backing list handed to the adapter; executeHisOfficeList appends to this same instance, so
     * the grid shows new items once notifyDataSetChanged runs.
     */
    private List<HisOffice> hisOfficeList = new ArrayList<HisOffice>();

    /**
     * Stays null until the fee request succeeds, which is why onClick checks it before showing.
     */
    private StandardOfTariffDialog dialog;

    private WaitDialog waitDialog;

    private HisOfficePresenter presenter;

    private SharedPreferences sp;

    private String hisFees;

    /**
     * Built up front so the fee callback can attach the "hisFees" extra whenever the reply
     * arrives.
     */
    private Intent timeIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before configParams runs, since that method reads userId from these
        // preferences.
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        setContentView(R.layout.reservation_visit_layout);
        waitDialog = new WaitDialog(this, "");
        presenter = new HisOfficePresenterImpl(this);
        timeIntent = new Intent(ReservationVisitActivity.this,
                ReservationVisitTimeActivity.class);
        top_title = (TextView) findViewById(R.id.top_title);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        clinic_name_tv = (TextView) findViewById(R.id.clinic_name_tv);
        clinic_addr_tv = (TextView) findViewById(R.id.clinic_addr_tv);
        office_gridView = (MyGridView) findViewById(R.id.office_gridView);
        clinic_layout = (RelativeLayout) findViewById(R.id.clinic_layout);
        top_title.setText("就诊预约");
        back_btn.setOnClickListener(this);
        clinic_layout.setOnClickListener(this);
        zlzfbz_tv = (TextView) findViewById(R.id.zlzfbz_tv);
        zlzfbz_tv.setOnClickListener(this);



        // Only the String variant does work; on failure or a bad reply the dialog is never built,
        // so tapping the fee text does nothing.
        OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
            @Override
            public void onSuccess(byte[] bytes) {

            }

            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject responseJson = new JSONObject(response);
                    JSONObject info = new ResultParser().parse(responseJson).getResult();
                    // Turns literal backslash-n pairs from the server into real line breaks, e.g.
                    // "A\\nB" becomes two lines, "A" and "B".
                    hisFees = info.getString("fees").replace("\\n", "\n");
                    timeIntent.putExtra("hisFees", hisFees);
                    // Inflated with no parent because the dialog takes ownership of the view.
                    View view = LayoutInflater.from(ReservationVisitActivity.this)
                            .inflate(R.layout.standardoftariffdialog_layout, null);
                    TextView zlf_tv = (TextView) view.findViewById(R.id.zlf_tv);
                    TextView fees_title_tv = (TextView) view.findViewById(R.id.fees_title_tv);
                    zlf_tv.setText(hisFees);
                    fees_title_tv.setText(info.getString("feeTitle"));
                    ImageView zszlzf_close = (ImageView) view.findViewById(R.id.zszlzf_close);
                    dialog = new StandardOfTariffDialog(ReservationVisitActivity.this, view,
                            R.style.standardoftariffdialog);
                    // Both flags let the user dismiss by tapping outside or pressing back, in
                    // addition to the close icon.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    zszlzf_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(InputStream imageStream) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        // Asynchronous post whose body is {"customerId": userId}; the callback fires later, so the
        // lines below run before the fee data exists.
        OkHttpNetTask.post(true, UrlConfig.AIServiceUrl_ehr + "his/fee/get_v_202", configParams(), callback);

        adapter = new HisOfficeAdapter(this, hisOfficeList, 1, hisFees);
        office_gridView.setAdapter(adapter);
        // Opened before the office request so both presenter callbacks have a dialog to dismiss.
        if (!waitDialog.isshowing()) {
            waitDialog.showDialog();
        }

        // The office list is requested with an empty parameter object.
        presenter.getHisOfficeList(new JSONObject());

    }

    @Override
    protected void onResume() {
        super.onResume();

        //MobclickAgent
        MobclickAgent.onPageStart("aixin_clinic");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //MobclickAgent
        MobclickAgent.onPageEnd("aixin_clinic");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.clinic_layout:
                /**补充地图功能**/

                if(checkMapAppIsExist(this)){
                    // Opens a fixed geo URI with ACTION_VIEW; no coordinates are taken from the
                    // loaded clinic data.
                    Uri mUri = Uri.parse("geo:39.9,116.38?q=北京");
                    Intent mIntent = new Intent(Intent.ACTION_VIEW,mUri);
                    startActivity(mIntent);

                }else{
                    Toast.makeText(this, "您尚未安装任何地图应用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.zlzfbz_tv:
                // 收费标准对话框在费用信息返回后才创建
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    /**判断是否安装软件**/
    public boolean checkMapAppIsExist(Context context){
        List<String> packagename = new ArrayList<String>();
        packagename.add("com.autonavi.minimap");
        packagename.add("com.autonavi.minimap");
        packagename.add("com.tencent.map");
        packagename.add("com.google.android.apps.maps");
        PackageInfo packageInfo = null;
        for (int i = 0; i < packagename .size(); i++) {
            try {
                packageInfo = context.getPackageManager()
                        .getPackageInfo(packagename.get(i), 0);
                break;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                packageInfo = null;
            }
        }
        return packageInfo != null;
    }

    @Override
    public void executeHisOfficeList(String res) {
        // Dismissed before parsing, so a JSONException below still leaves the wait dialog closed.
        if (waitDialog.isshowing()) {
            waitDialog.dismissDialog();
        }
        try {
            // Expects an object holding "list", "name" and "address"; if any key is missing,
            // JSONException skips the rest, and the grid and labels keep their old content.
            JSONObject clinicJson = new JSONObject(res);
            JSONArray jsonArray = clinicJson.getJSONArray("list");
            clinic_name_tv.setText(clinicJson.getString("name"));
            clinic_addr_tv.setText(clinicJson.getString("address"));
            List<HisOffice> clinicList = new ArrayList<HisOffice>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                // Each array element is mapped to HisOffice by Gson, field by field, from its JSON
                // text.
                HisOffice his = new Gson().fromJson(item.toString(), HisOffice.class);
                // Appends without clearing first, so repeated calls add to the entries already in
                // the grid.
                hisOfficeList.add(his);
            }
            // Required because the list was changed in place; without it the grid would not
            // redraw.
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private JSONObject configParams() {
        JSONObject json = new JSONObject();
        try {
            // An absent userId is sent as an empty string rather than being left out.
            json.put("customerId", sp.getString("userId", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void showOfficeFailMsg(String res) {
        if (waitDialog.isshowing()) {
            waitDialog.dismissDialog();
        }
        // The presenter's message is shown to the user as it stands.
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1024 with non-null data is handled; a "close" extra returns RESULT_OK with
        // refresh=true to this screen's caller and finishes, so the close passes up the stack.
        if(requestCode==1024 && data!=null) {
            if (data.hasExtra("close")) {
                Intent intent = new Intent();
                intent.putExtra("refresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
