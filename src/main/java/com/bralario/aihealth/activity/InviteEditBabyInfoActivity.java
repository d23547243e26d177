/*
 * Shows a static child-info screen with area, school and grade rows, where only the back button
 * has any effect and simply closes the screen.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class InviteEditBabyInfoActivity extends BaseActivity implements View.OnClickListener{
    private TextView top_title;
    private ImageView back_btn;
    private TextView area_tv;
    private TextView school_tv;
    private TextView grade_tv;
    private FrameLayout area_layout;
    private FrameLayout school_layout;
    private FrameLayout grade_layout;
    private Button surebtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.invite_babyinfo_layout);
        initView();

    }
    /**
     * Only the back button gets a listener here, so the other rows and buttons do nothing.
     */
    private void initView(){
        top_title = (TextView) this.findViewById(R.id.top_title);
        back_btn = (ImageView) this.findViewById(R.id.back_btn);
        area_tv = (TextView) this.findViewById(R.id.area_tv);
        school_tv = (TextView) this.findViewById(R.id.school_name_tv);
        grade_tv = (TextView) this.findViewById(R.id.grade_tv);
        area_layout = (FrameLayout) this.findViewById(R.id.area_framelayout);
        school_layout = (FrameLayout) this.findViewById(R.id.school_framelayout);
        grade_layout = (FrameLayout) this.findViewById(R.id.gradeclass_framelayout);
        back_btn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }

    }
}
