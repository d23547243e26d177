/*
 * Hosts the consultation screens as fragments inside content_layout and picks the first one from
 * the launching intent's doctorTab, changeDoctor and doctorId extras. initView decides which
 * fragment to add and how the title and bars look. Later, switchContent_keep swaps fragments by
 * hiding the current one and adding or showing the next, so earlier fragments keep their state.
 * selectedType and mContent track the current tab and fragment and go through saved instance
 * state, so the tab styling survives recreation.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.fragment.FamilyDoctorFragment;
import com.bralario.aihealth.activity.fragment.QuestExpertFragment;
import com.bralario.aihealth.activity.fragment.SelectDoctorFragment;
import com.umeng.analytics.MobclickAgent;

public class OnlineActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView my_doctor_tv, quest_expert_tv;
    private View my_doctor_line, quest_expert_line;
    /**
     * The fragment currently shown. It is set only by switchContent_keep and by state restore, not
     * by initView.
     */
    private Fragment mContent;
    private QuestExpertFragment questExpertFragment;
    private FamilyDoctorFragment doctorFragment;
    private SelectDoctorFragment selectDoctorFragment;
    private FragmentManager fragmentManager;

    /**
     * Selected tab: 1 for my doctor, 2 for expert questions. It is saved under the "selected" key.
     */
    private int selectedType = 1;
    private TextView top_right, title_text;
    private String doctorTab = "";
    private String doctorId;
    private boolean changeDoctor = false;

    private LinearLayout top_bar_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online);

        // Needed before initView, which calls equals on it; only "Y" and "N" lead to a fragment
        // being added.
        doctorTab = getIntent().getStringExtra("doctorTab");
        // changeDoctor only ever becomes true here; when the extra is absent or false, it keeps
        // its default of false.
        if (getIntent().hasExtra("changeDoctor") && getIntent().getBooleanExtra("changeDoctor", false)) {
            changeDoctor = getIntent().getBooleanExtra("changeDoctor", false);
        }

        // Read only when present. The "Y" path and the my-doctor tab parse it with
        // Integer.valueOf, so there it must hold a decimal integer.
        if (getIntent().hasExtra("doctorId")) {
            doctorId = getIntent().getStringExtra("doctorId");
        }


        initView();

        // Only the back and top-right views get this activity as their click listener here.
        back_btn.setOnClickListener(this);
        top_right.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initView() {
        top_bar_layout = (LinearLayout) findViewById(R.id.top_bar_layout);
        fragmentManager = getSupportFragmentManager();

        title_text = (TextView) findViewById(R.id.top_title);
        top_right = (TextView) findViewById(R.id.top_right);
        top_right.setTextColor(getResources().getColor(R.color.main_color));
        top_right.setText("咨询记录");
        top_right.setVisibility(View.GONE);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        my_doctor_tv = (TextView) findViewById(R.id.online_my_doctor_tv);
        quest_expert_tv = (TextView) findViewById(R.id.online_quest_expert_tv);
        my_doctor_line = findViewById(R.id.online_my_doctor_line);
        quest_expert_line = findViewById(R.id.online_quest_expert_line);
        // The title is the familydoctor_service string when switching doctors or on the "Y" tab,
        // and the online string otherwise.
        title_text.setText(changeDoctor || doctorTab.equals("Y") ? getString(R.string
                .familydoctor_service) :
                getString(R.string.online));
        // Branch order matters because changeDoctor takes priority over doctorTab. Example:
        // changeDoctor true with doctorTab "N" still shows SelectDoctorFragment. After recreation
        // the restored fragment is already in content_layout, so no second one is added.
        if (changeDoctor) {
            if (selectDoctorFragment == null)
                selectDoctorFragment = SelectDoctorFragment.newInstance("selectDoctor");
            if (fragmentManager.findFragmentById(R.id.content_layout) == null)
                fragmentManager.beginTransaction().add(R.id.content_layout, selectDoctorFragment).commit();
        } else if (doctorTab.equals("Y")) {
            // A positive doctorId shows FamilyDoctorFragment with the top bar hidden; zero or
            // negative shows SelectDoctorFragment with the bar visible. Example: "12" gives the
            // family doctor fragment, "0" gives the picker.
            if (Integer.valueOf(doctorId) > 0) {
                top_bar_layout.setVisibility(View.GONE);
                if (doctorFragment == null)
                    doctorFragment = FamilyDoctorFragment.newInstance("familydoctor");
                if (fragmentManager.findFragmentById(R.id.content_layout) == null)
                    fragmentManager.beginTransaction().add(R.id.content_layout, doctorFragment).commit();
            } else {
                top_bar_layout.setVisibility(View.VISIBLE);
                if (selectDoctorFragment == null)
                    selectDoctorFragment = SelectDoctorFragment.newInstance("selectDoctor");
                if (fragmentManager.findFragmentById(R.id.content_layout) == null)
                    fragmentManager.beginTransaction().add(R.id.content_layout, selectDoctorFragment).commit();
            }
        } else if (doctorTab.equals("N")) {
            top_bar_layout.setVisibility(View.VISIBLE);
            // The consultation-record action appears only on the "N" branch.
            top_right.setVisibility(View.VISIBLE);
            if (questExpertFragment == null)
                questExpertFragment = QuestExpertFragment.newInstance("questExport");
            if (fragmentManager.findFragmentById(R.id.content_layout) == null)
                fragmentManager.beginTransaction().add(R.id.content_layout, questExpertFragment).commit();
        }


    }

    /**
     * button点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                OnlineActivity.this.finish();
                break;
            // Tab 1 hides the record action and restyles the labels and underlines. It then shows
            // the family doctor fragment or the picker, using the same doctorId rule as initView.
            case R.id.online_my_doctor_ll:
                selectedType = 1;
                top_right.setVisibility(View.GONE);
                my_doctor_tv.setTextColor(getResources().getColor(R.color.help_to_me));
                quest_expert_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                my_doctor_line.setVisibility(View.VISIBLE);
                quest_expert_line.setVisibility(View.INVISIBLE);
                if (Integer.valueOf(doctorId) > 0) {
                    switchContent_keep(mContent, doctorFragment);
                } else {
                    switchContent_keep(mContent, selectDoctorFragment);
                }
                break;
            case R.id.online_quest_expert_ll:
                top_right.setVisibility(View.VISIBLE);
                selectedType = 2;
                // The expert fragment is created lazily so that it exists before it is switched
                // to.
                if (questExpertFragment == null) {
                    questExpertFragment = QuestExpertFragment.newInstance("questExport");
                }
                my_doctor_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                quest_expert_tv.setTextColor(getResources().getColor(R.color.help_to_me));
                my_doctor_line.setVisibility(View.INVISIBLE);
                quest_expert_line.setVisibility(View.VISIBLE);

                switchContent_keep(mContent, questExpertFragment);
                break;
            // Opens MyConsulationActivity on top of this one; this activity stays in the back
            // stack.
            case R.id.top_right:
                Intent intent = new Intent(OnlineActivity.this, MyConsulationActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment needs the fragment attached to this manager, and the step is skipped while
        // mContent is still null.
        if (mContent != null) {
            getSupportFragmentManager().putFragment(outState, "fragment", mContent);
        }
        outState.putInt("selected", selectedType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the current fragment and tab, then reapplies the matching label colours and
        // underline. getInt gives 0 for an absent key, and values other than 1 or 2 leave the
        // styling unchanged.
        if (null != savedInstanceState) {
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
            selectedType = savedInstanceState.getInt("selected");
            switch (selectedType) {
                case 1:
                    my_doctor_tv.setTextColor(getResources().getColor(R.color.help_to_me));
                    quest_expert_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                    my_doctor_line.setVisibility(View.VISIBLE);
                    quest_expert_line.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    my_doctor_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                    quest_expert_tv.setTextColor(getResources().getColor(R.color.help_to_me));
                    my_doctor_line.setVisibility(View.INVISIBLE);
                    quest_expert_line.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Does nothing when from and to are the same fragment. Otherwise it records to as mContent,
     * hides from, and either adds to into content_layout on first use or just shows it, committing
     * its own transaction each time.
     */
    public void switchContent_keep(Fragment from, Fragment to) {
        if (from != to) {
            mContent = to;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.content_layout, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics start and end use the fixed page name medical_consultation, paired across
        // onResume and onPause.
        MobclickAgent.onPageStart("medical_consultation");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("medical_consultation");
        MobclickAgent.onPause(this);
    }

}
