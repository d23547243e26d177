/*
 * Shows the clinic health assessment entries passed in the Intent as swipeable pages, one inflated
 * view per entry, with a row of dot indicators under the pager. initView builds every page and dot
 * up front. The page-change listener then keeps the green dot, the evaluate button's visibility
 * and assessmentId in step with the visible page. The evaluate button opens
 * CloudClinicEvaluationActivity for the current assessmentId with request code 0. A successful
 * result makes this screen return RESULT_OK with a "close" flag and finish.
 */
package com.bralario.aihealth.activity.cloudclinic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.javabean.ClinicHealthAssListBean;
import com.bralario.aihealth.utils.DisplayUtil;

import java.util.ArrayList;

public class ClinicHealthAssessentDetailActivity extends BaseActivity implements View.OnClickListener{
    private ViewPager clinichealthass_vp;
    private LayoutInflater inflater;
    private LinearLayout vp_point;
    private VpAdapter adapter;
   private ImageView back_btn;
    private TextView   top_title;
    private String title = "";
    private ArrayList<ClinicHealthAssListBean.DataBean.ListBean> data;
    private ArrayList<View> datalist = new ArrayList<>();
    /**
     * Index of the dot that is currently green; onPageSelected turns this one gray before storing
     * the new index.
     */
    private int oldPoint = 0;
    private TextView top_right;
    private TextView cc_requestDoctor;
    /**
     * Assessment id of the visible page: it starts as entry 0's id, is replaced in onPageSelected
     * and is read when the evaluate button is tapped.
     */
    private int assessmentId;
    private String doctorName;
    private String doctorId;
    private String avator ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clinichealthassessmentdetail);
        // Parcelable list under the "data" key; initView reads data.get(0), so the list must hold
        // at least one entry.
        data = getIntent().getParcelableArrayListExtra("data");
        title =  getIntent().getStringExtra("title");
        doctorName = getIntent().getStringExtra("doctorName");
        avator = getIntent().getStringExtra("avator");
        doctorId = getIntent().getStringExtra("doctorId");


        initView();
    }

    private void initView() {
        back_btn = (ImageView)findViewById(R.id.back_btn);
        top_title = (TextView)findViewById(R.id.top_title);
        top_right = (TextView)findViewById(R.id.top_right);
        clinichealthass_vp = (ViewPager)findViewById(R.id.clinichealthass_vp);
        back_btn.setOnClickListener(this);
        top_right.setOnClickListener(this);
        inflater = LayoutInflater.from(ClinicHealthAssessentDetailActivity.this);
        vp_point = (LinearLayout)findViewById(R.id.vp_point);

        top_title.setText(""+title);
        top_right.setTextColor(getResources().getColor(R.color.clinic_to_evaluate));
        top_right.setText("去评价");
        // The evaluate button shows only for entries not yet evaluated; the pager opens on page 0,
        // so its first state comes from entry 0.
        if( data.get(0).isHasEvaluate())
        {
            top_right.setVisibility(View.GONE);
        }else{
            top_right.setVisibility(View.VISIBLE);
        }
        assessmentId = data.get(0).getAssessmentId();

        // Each entry becomes a fully built page view in datalist plus one dot in vp_point, so page
        // i and dot child i share the same index, which onPageSelected relies on.
        for (int i = 0;i<data.size();i++){
            View item = inflater.inflate(R.layout.clinichealthass_detail_item,null);
            TextView clinichealth_alladvice = (TextView)item.findViewById(R.id.clinichealth_alladvice);
            TextView clinichealth_healthBMI = (TextView)item.findViewById(R.id.clinichealth_healthBMI);
            TextView member_name = (TextView)item.findViewById(R.id.member_name);
            TextView clinichealth_healthOther = (TextView)item.findViewById(R.id.clinichealth_healthOther);

            TextView clinichealth_allTitle = (TextView)item.findViewById(R.id.clinichealth_allTitle);
            TextView clinichealth_BMITitle = (TextView)item.findViewById(R.id.clinichealth_BMITitle);
            TextView clinichealth_OtherTitle = (TextView)item.findViewById(R.id.clinichealth_OtherTitle);
            String assessmentTitle = data.get(i).getAssessmentTitle();
            // Each text field uses the entry's value when it is non-null and a fixed fallback
            // string otherwise; the ""+ prefix makes the argument a String for setText.
            if(assessmentTitle!=null)
            {
                clinichealth_allTitle.setText(""+assessmentTitle);
            }else {
                clinichealth_allTitle.setText("主要疾病风险预估");
            }

            String adviceTitle = data.get(i).getAdviceTitle();
            if(adviceTitle!=null)
            {
                clinichealth_BMITitle.setText(""+adviceTitle);
            }else {
                clinichealth_BMITitle.setText("健康指导建议");
            }
            String otherTitle = data.get(i).getOtherTitle();
            if(otherTitle!=null)
            {
                clinichealth_OtherTitle.setText(""+otherTitle);
            }else {
                clinichealth_OtherTitle.setText("其他");
            }
            String memberName = data.get(i).getMemberName();
            if(memberName!=null)
            {
                member_name.setText(""+memberName);
            }else {
                member_name.setText("暂无");
            }

            String  Assessment= data.get(i).getAssessment();
            if(Assessment!=null)
            {
                clinichealth_alladvice.setText(""+Assessment);
            }else {
                clinichealth_alladvice.setText("暂无");
            }
            String  adviceQ= data.get(i).getAdvice();

            if(adviceQ!=null)
            {
                clinichealth_healthBMI.setText(""+adviceQ);
            }else {
                clinichealth_healthBMI.setText("暂无");
            }
            String  adviceOther= data.get(i).getOther();
            if(adviceOther!=null)
            {
                clinichealth_healthOther.setText(""+adviceOther);
            }else {
                clinichealth_healthOther.setText("暂无");
            }
            datalist.add(item);
            TextView point = new TextView(this);
            // Dots are 19 by 6 dp with 7 dp margins on each side; only the first starts green, to
            // match page 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this,19f),DisplayUtil.dip2px(this,6f));
            point.setLayoutParams(params);
            if(i == 0)
            {
                point.setBackground(getResources().getDrawable(R.drawable.clinichealth_vp_point_bg_green));
            }else {
                point.setBackground(getResources().getDrawable(R.drawable.clinichealth_vp_point_bg_gray));
            }
            params.setMarginStart(DisplayUtil.dip2px(this,7f));
            params.setMarginEnd(DisplayUtil.dip2px(this,7f));
            point.setTag(i);
            vp_point.addView(point);
        }
        clinichealthass_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs on each page change: resets the button's visibility and assessmentId from
                // the new page's entry, then greens the new dot and grays the previous one.
                if( data.get(i).isHasEvaluate())
                {
                    top_right.setVisibility(View.GONE);
                }else{
                    top_right.setVisibility(View.VISIBLE);
                }
                assessmentId = data.get(i).getAssessmentId();
                TextView  point = (TextView) vp_point.getChildAt(i);
                point.setBackground(getResources().getDrawable(R.drawable.clinichealth_vp_point_bg_green));
                TextView  oldpoint = (TextView) vp_point.getChildAt(oldPoint);
                oldpoint.setBackground(getResources().getDrawable(R.drawable.clinichealth_vp_point_bg_gray));

                oldPoint = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
      adapter = new VpAdapter(datalist);
        clinichealthass_vp.setAdapter(adapter);
      cc_requestDoctor = (TextView)findViewById(R.id.cc_requestDoctor);
        cc_requestDoctor.setOnClickListener(this);
    }
    /**
     * Serves the prebuilt page views instead of inflating one per position. The same View object
     * is added on instantiate and removed on destroy, so a page keeps its texts when it is
     * recreated after scrolling away.
     */
    public class VpAdapter extends PagerAdapter{
        private ArrayList<View> data ;
         public VpAdapter(ArrayList<View> data)
         {
              this.data = data;

         }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return  view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            container.addView(data.get(position));
            return data.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(data.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.top_right:
                // Passes the visible page's assessmentId and the doctor extras; request code 0
                // must match the case handled in onActivityResult.
                Intent intent = new Intent(this, CloudClinicEvaluationActivity.class);
                intent.putExtra("assessmentId",assessmentId);
                intent.putExtra("doctorName",doctorName);
                intent.putExtra("avatar",avator);
                intent.putExtra("doctorId",doctorId);
                startActivityForResult(intent,0);

                break;
            case R.id.cc_requestDoctor:

                // doctorId must be a decimal integer string; Integer.valueOf throws
                // NumberFormatException for anything else, including null.
                isEditMedicalCard(this,Integer.valueOf(doctorId),doctorName);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case 0:
                // Only a successful evaluation closes this screen, and the result carries "close"
                // set to true for the caller.
                if(resultCode == RESULT_OK)
                {
                    Intent intent = new Intent();
                    intent.putExtra("close",true);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;

        }
    }
}
