/*
 * Loads one insurance contract and shows it. onCreate creates the presenter with this activity as
 * its view, binds the views, then requests the contract using the id carried by the launching
 * Intent. The result comes back through showBaodanDetail or showLoadFailMsg. showBaodanDetail
 * keeps the contract in detailData, fills the header fields, and appends one coverage card chosen
 * by the first risk's name. onClick reads the same detailData to open the contract link, so the
 * link works only after a successful load.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.javabean.ContractDetail;
import com.bralario.aihealth.presenter.baodan.ContractDetailPresenter;
import com.bralario.aihealth.presenter.baodan.ContractDetailPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.baodan.ContractDetailView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ContractDetailView to receive the presenter's result, and OnClickListener for the
 * back button and the contract link.
 */
public class PersonalInsurancePolicyActivity extends BaseActivity implements ContractDetailView, View.OnClickListener {

  /**
   * Created in onCreate with this activity passed in, so the presenter's callbacks land in this
   * instance.
   */
  ContractDetailPresenter presenter;

  private TextView top_title;
  private ImageView back_btn;
  private TextView policycode_tv;
  private TextView status_tv;
  private TextView toubao_name_tv;
  private TextView beibao_name_tv;
  private TextView price_tv;
  private TextView starttime_tv;
  private TextView endtime_tv;
  private TextView elect_policy;
  private LinearLayout insurance_detail_layout;

  /**
   * Stays null until showBaodanDetail runs. onClick checks it, so a tap before loading shows a
   * toast instead of failing.
   */
  private ContractDetail detailData= null;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new ContractDetailPresenterImpl(this);
    setContentView(R.layout.personal_insurance_layout);
    initView();
    // Must come after initView, because the result callbacks write straight into the bound views.
    presenter.getContractDetail(configParams());
  }

  private void initView(){
    back_btn = (ImageView)findViewById(R.id.back_btn);
    top_title = (TextView)findViewById(R.id.top_title);
    policycode_tv = (TextView)findViewById(R.id.policycode_tv);
    status_tv = (TextView)findViewById(R.id.status_tv);
    toubao_name_tv = (TextView)findViewById(R.id.toubao_name_tv);
    beibao_name_tv = (TextView)findViewById(R.id.beibao_name_tv);
    price_tv = (TextView)findViewById(R.id.price_tv);
    starttime_tv = (TextView)findViewById(R.id.starttime_tv);
    endtime_tv = (TextView)findViewById(R.id.endtime_tv);
    elect_policy = (TextView)findViewById(R.id.elect_policy);
    insurance_detail_layout = (LinearLayout)findViewById(R.id.insurance_detail_layout);

    top_title.setText("保单详情");
    elect_policy.setOnClickListener(this);
    back_btn.setOnClickListener(this);
  }

  /**
   * Builds the request body. If the Intent has no "contractId" extra, an empty object is sent and
   * no id is included.
   */
  JSONObject configParams() {
      JSONObject params = new JSONObject();
    try{
        if(getIntent().hasExtra("contractId")){
            params.put("contractId", getIntent().getStringExtra("contractId"));
        }
    }catch (JSONException e){
            e.printStackTrace();
        }
        return params;
    }

    @Override
  public void showBaodanDetail(ContractDetail data) {
      detailData = data;
      // The policycode string resource is used as a format pattern, with the policy code as its
      // only argument.
      String policyCodeText = String.format(getResources().getString(R.string.policycode), detailData.getPolicyCode());
      policycode_tv.setText(policyCodeText);
      toubao_name_tv.setText(detailData.getApplicantName());
      beibao_name_tv.setText(detailData.getInsuredName());
      // The premium is shown as-is with a currency suffix, with no unit scaling, unlike the
      // amounts in the coverage card.
      price_tv.setText(String.valueOf(detailData.getPremium())+"元");
      // getInvalidDate must be a numeric millisecond string, or parseLong throws. One day
      // (24*60*60*1000 = 86,400,000 ms, which fits an int) is subtracted. An invalid instant of T
      // is therefore shown as 24:00 on the day before T.
      long endTimeStamp = Long.parseLong(detailData.getInvalidDate()) - 1*24*60*60*1000;
      // The start day is labelled hour 0, so together with the end line the shown period covers
      // whole days.
      starttime_tv.setText(StringUtil.stampToDate(detailData.getValidDate())+"    0时");
      endtime_tv.setText(StringUtil.stampToDate(String.valueOf(endTimeStamp))+"    24时");
      // Each call appends a new card without clearing the container, so a second result would show
      // two cards.
      addInsuranceDetailView();
  }

  /**
   * Picks a card layout only by an exact match on the first risk's name. Any other name adds
   * nothing. It assumes at least one risk and, for that risk, at least two duties. Otherwise the
   * get calls throw IndexOutOfBoundsException.
   */
  private void addInsuranceDetailView(){
      if(detailData.getRisks().get(0).getRiskName().equals("爱心人寿住院医疗保险")){ //住院保险
          View baodan_cell_layout = LayoutInflater.from(PersonalInsurancePolicyActivity.this).inflate(R.layout.inpatient_cell_layout, null);
          ContractDetail.RisksBean insuranceData = detailData.getRisks().get(0);
          TextView riskName_tv = (TextView) baodan_cell_layout.findViewById(R.id.riskName_tv);
          TextView free_amount_tv = (TextView) baodan_cell_layout.findViewById(R.id.free_amount_tv);
          TextView duty_name_tv1 = (TextView) baodan_cell_layout.findViewById(R.id.duty_name_tv1);
          TextView duty_amount_tv1 = (TextView) baodan_cell_layout.findViewById(R.id.duty_amount_tv1);
          TextView duty_name_tv2 = (TextView) baodan_cell_layout.findViewById(R.id.duty_name_tv2);
          TextView duty_amount_tv2 = (TextView) baodan_cell_layout.findViewById(R.id.duty_amount_tv2);
          TextView pay_percent_tv = (TextView) baodan_cell_layout.findViewById(R.id.pay_percent_tv);
          TextView valid_time_tv = (TextView) baodan_cell_layout.findViewById(R.id.valid_time_tv);

          riskName_tv.setText(insuranceData.getRiskName());
          // Amounts are shown in units of 10000. If the value is not a whole multiple, the double
          // cast keeps the fraction: 5000 gives "0.5". A whole multiple uses integer division, so
          // 20000 gives "2" rather than "2.0".
          if(insuranceData.getDeductible()%10000 != 0){
              free_amount_tv.setText(String.valueOf((double)insuranceData.getDeductible()/10000));
          }else {
              free_amount_tv.setText(String.valueOf(insuranceData.getDeductible()/10000));
          }

          // The payout ratio text is shown exactly as the server sends it.
          pay_percent_tv.setText(insuranceData.getDutyGet());
          valid_time_tv.setText(insuranceData.getInsurePeriod()+"年");
          // Only the first two duties are shown. Extra duties are ignored, and fewer than two
          // throws.
          List<ContractDetail.RisksBean.DutysBean> dutysBeanList = insuranceData.getDutys();

          duty_name_tv1.setText(dutysBeanList.get(0).getDutyName());
          duty_name_tv2.setText(dutysBeanList.get(1).getDutyName());
          // Same 10000-unit rule as the deductible: 15000 gives "1.5", 30000 gives "3".
          if(dutysBeanList.get(0).getDutyAmt()%10000 != 0){
              duty_amount_tv1.setText(String.valueOf((double)dutysBeanList.get(0).getDutyAmt()/10000));
          }else {
              duty_amount_tv1.setText(String.valueOf(dutysBeanList.get(0).getDutyAmt()/10000));
          }
          if(dutysBeanList.get(1).getDutyAmt()%10000 != 0){
              duty_amount_tv2.setText(String.valueOf((double)dutysBeanList.get(1).getDutyAmt()/10000));
          }else {
              duty_amount_tv2.setText(String.valueOf(dutysBeanList.get(1).getDutyAmt()/10000));
          }

          insurance_detail_layout.addView(baodan_cell_layout);
      }else if(detailData.getRisks().get(0).getRiskName().equals("爱心人寿意外伤害保险")){ //意外保险

          // The accident card repeats the inpatient filling steps, then adds an optional section
          // for an attached risk.
          View baodan_cell_layout = LayoutInflater.from(PersonalInsurancePolicyActivity.this).inflate(R.layout.accident_cell_layout, null);
          ContractDetail.RisksBean insuranceData = detailData.getRisks().get(0);
          TextView riskName_tv = (TextView) baodan_cell_layout.findViewById(R.id.riskName_tv);
          TextView free_amount_tv = (TextView) baodan_cell_layout.findViewById(R.id.free_amount_tv);
          TextView duty_name_tv1 = (TextView) baodan_cell_layout.findViewById(R.id.duty_name_tv1);
          TextView duty_amount_tv1 = (TextView) baodan_cell_layout.findViewById(R.id.duty_amount_tv1);
          TextView duty_name_tv2 = (TextView) baodan_cell_layout.findViewById(R.id.duty_name_tv2);
          TextView duty_amount_tv2 = (TextView) baodan_cell_layout.findViewById(R.id.duty_amount_tv2);
          TextView pay_percent_tv = (TextView) baodan_cell_layout.findViewById(R.id.pay_percent_tv);
          TextView valid_time_tv = (TextView) baodan_cell_layout.findViewById(R.id.valid_time_tv);

          riskName_tv.setText(insuranceData.getRiskName());
          if(insuranceData.getDeductible()%10000 != 0){
              free_amount_tv.setText(String.valueOf((double)insuranceData.getDeductible()/10000));
          }else {
              free_amount_tv.setText(String.valueOf(insuranceData.getDeductible()/10000));
          }

          pay_percent_tv.setText(insuranceData.getDutyGet());
          valid_time_tv.setText(insuranceData.getInsurePeriod()+"年");
          List<ContractDetail.RisksBean.DutysBean> dutysBeanList = insuranceData.getDutys();
          duty_name_tv1.setText(dutysBeanList.get(0).getDutyName());
          duty_name_tv2.setText(dutysBeanList.get(1).getDutyName());
          if(dutysBeanList.get(0).getDutyAmt()%10000 != 0){
              duty_amount_tv1.setText(String.valueOf((double)dutysBeanList.get(0).getDutyAmt()/10000));
          }else {
              duty_amount_tv1.setText(String.valueOf(dutysBeanList.get(0).getDutyAmt()/10000));
          }
          if(dutysBeanList.get(1).getDutyAmt()%10000 != 0){
              duty_amount_tv2.setText(String.valueOf((double)dutysBeanList.get(1).getDutyAmt()/10000));
          }else {
              duty_amount_tv2.setText(String.valueOf(dutysBeanList.get(1).getDutyAmt()/10000));
          }

          // Looked up before the size check so the section can be hidden when there is no second
          // risk.
          LinearLayout attach_linearlayout = (LinearLayout)baodan_cell_layout.findViewById(R.id.attach_linearlayout);
          // Only the second risk is shown as the attachment. Any further risks are never
          // displayed.
          if(detailData.getRisks().size() > 1){
              ContractDetail.RisksBean insuranceData1 = detailData.getRisks().get(1);
              TextView attach_riskName_tv = (TextView) baodan_cell_layout.findViewById(R.id.attach_riskName_tv);
              TextView free_amount_tv1 = (TextView) baodan_cell_layout.findViewById(R.id.free_amount_tv1);
              TextView attach_amount_tv = (TextView) baodan_cell_layout.findViewById(R.id.attach_amount_tv);
              TextView pay_percent_tv1 = (TextView) baodan_cell_layout.findViewById(R.id.pay_percent_tv1);
              TextView valid_time_tv1 = (TextView) baodan_cell_layout.findViewById(R.id.valid_time_tv1);

              attach_riskName_tv.setText(insuranceData1.getRiskName());
              if(insuranceData1.getDeductible()%10000 != 0){
                  free_amount_tv1.setText(String.valueOf((double)insuranceData1.getDeductible()/10000));
              }else {
                  free_amount_tv1.setText(String.valueOf(insuranceData1.getDeductible()/10000));
              }

              // The attachment amount comes from the attached risk's first duty alone, using the
              // same 10000-unit formatting. An empty duty list throws here.
              if(insuranceData1.getDutys().get(0).getDutyAmt()%10000 != 0){
                  attach_amount_tv.setText(String.valueOf((double)insuranceData1.getDutys().get(0).getDutyAmt()/10000));
              }else {
                  attach_amount_tv.setText(String.valueOf(insuranceData1.getDutys().get(0).getDutyAmt()/10000));
              }

              pay_percent_tv1.setText(insuranceData1.getDutyGet());
              valid_time_tv1.setText(insuranceData1.getInsurePeriod()+"年");
          }else {
              // GONE removes the section from layout, so no empty attachment rows or space are
              // left behind.
              attach_linearlayout.setVisibility(View.GONE);
          }

          // The card is inflated with no parent, so its root layout params come from addView
          // rather than the XML parent.
          insurance_detail_layout.addView(baodan_cell_layout);

      }

  }

  @Override
  public void showLoadFailMsg(String error) {
      // Shows the presenter's error text. The screen stays as it was, and detailData keeps its
      // previous value.
      Toast.makeText(PersonalInsurancePolicyActivity.this, error, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
    case R.id.back_btn:
        finish();
        break;
    case R.id.elect_policy:
      // Needs both loaded data and a non-null contract URL. Otherwise a toast says the contract is
      // still being generated and to try later.
      if(detailData != null && detailData.getContractUrl() != null){
          Uri uri = Uri.parse(detailData.getContractUrl());
          // ACTION_VIEW lets the system choose an app that can open the URI. startActivity throws
          // ActivityNotFoundException if none can.
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          startActivity(intent);
      }else {
        Toast.makeText(PersonalInsurancePolicyActivity.this, "保单合同正在生成中，请稍后再试。", Toast.LENGTH_SHORT).show();
      }
      break;
    }
  }
}
