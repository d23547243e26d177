/*
 * Shows two question fragments in a ViewPager, the no page at index 0 and the yes page at index 1,
 * with a pair of buttons above it. Tapping a button only moves the pager. The page-change listener
 * then sets both buttons' selected state and text colors, so taps and swipes end in the same
 * state. The back button returns RESULT_OK with an empty intent.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.fragment.NQuestionFragment;
import com.bralario.aihealth.activity.fragment.YQuestionFragment;

import java.util.ArrayList;
import java.util.List;

public class AbleToHelpActivity extends BaseActivity implements View.OnClickListener {
    private ImageView icon_back;
    private TextView title;
    private Button yes_btn, no_btn;
    private ViewPager fragmentPager;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private NQuestionFragment nQuestionFragment;
    private YQuestionFragment yQuestionFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ibaby_to_help);
        // The order matters: views must be found before the other steps use them, initSet needs
        // the list and manager built by initFragment, and listeners come last.
        initView();
        initFragment();
        initSet();
        initListener();
    }

    private void initView() {
        icon_back = (ImageView) findViewById(R.id.back_btn);
        title = (TextView) findViewById(R.id.top_title);
        yes_btn = (Button) findViewById(R.id.answer_yes_btn);
        no_btn = (Button) findViewById(R.id.answer_no_btn);
        fragmentPager = (ViewPager) findViewById(R.id.ibaby_to_help_fragment_vp);
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        nQuestionFragment = NQuestionFragment.newInstance("Nquestion");
        yQuestionFragment = YQuestionFragment.newInstance("Yquestion");
        fragmentList.add(nQuestionFragment);
        fragmentList.add(yQuestionFragment);
        fragmentManager = getSupportFragmentManager();
    }

    private void initSet() {
        title.setText(getString(R.string.help_to_me));
        // The pager opens on page 0, and the listener only reacts to later changes, so the no
        // button is marked selected here by hand.
        no_btn.setSelected(true);
        QuestFragmentAdapter mTabAdapter = new QuestFragmentAdapter(fragmentManager, fragmentList);
        fragmentPager.setAdapter(mTabAdapter);
    }

    private void initListener() {
        icon_back.setOnClickListener(this);
        yes_btn.setOnClickListener(this);
        no_btn.setOnClickListener(this);
        fragmentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Page 0 selects the no button and page 1 the yes button; the selected one gets
                // white text and the other gets the help_to_me color.
                if (arg0 == 0) {
                    no_btn.setSelected(true);
                    no_btn.setTextColor(getResources().getColor(R.color.white));
                    yes_btn.setSelected(false);
                    yes_btn.setTextColor(getResources().getColor(R.color.help_to_me));
                } else if (arg0 == 1) {
                    no_btn.setSelected(false);
                    no_btn.setTextColor(getResources().getColor(R.color.help_to_me));
                    yes_btn.setSelected(true);
                    yes_btn.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // The result intent carries no extras; callers only see RESULT_OK.
                Intent back = new Intent();
                setResult(RESULT_OK, back);
                finish();
                break;
            case R.id.answer_yes_btn:
                // Button state is left to onPageSelected, which runs when this changes the page;
                // tapping the button for the page already shown changes nothing.
                fragmentPager.setCurrentItem(1);
                break;
            case R.id.answer_no_btn:
                fragmentPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the fragments from the given list by position; FragmentPagerAdapter asks getItem
     * only for a position it has no fragment for yet, and keeps that fragment in the manager
     * afterwards.
     */
    public class QuestFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public QuestFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            // Two pages, one per fragment added in initFragment.
            return fragments.size();
        }
    }
}
