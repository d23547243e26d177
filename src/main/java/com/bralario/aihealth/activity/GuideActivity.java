/*
 * Shows a four-page swipe guide built from four inflated layouts held in one list that the adapter
 * reads by position. Tapping the last page opens MainActivity and finishes the guide. The adapter
 * hands out the same view objects each time, so each page is inflated only once.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralario.aihealth.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager pager;
    private List<View> pagers;
    private List<View> dotViewList;
    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setContentView(R.layout.guide_layout);
        pager = (ViewPager) findViewById(R.id.viewPager);
        initViewpager();
    }

    private void initViewpager() {
        LinearLayout.LayoutParams dotViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagers = new ArrayList<View>();
        View pagerView1 = View.inflate(getApplicationContext(), R.layout.guide_layout_1, null);
        pagers.add(pagerView1);
        View pagerView2 = View.inflate(getApplicationContext(), R.layout.guide_layout_2, null);
        pagers.add(pagerView2);
        View pagerView3 = View.inflate(getApplicationContext(), R.layout.guide_layout_3, null);
        pagers.add(pagerView3);
        View pagerView4 = View.inflate(getApplicationContext(), R.layout.guide_layout_4, null);
        // Only the fourth page has a click listener; pages one to three can only be swiped.
        pagerView4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        pagers.add(pagerView4);
        pagerAdapter = new MyPagerAdapter();
        pager.setAdapter(pagerAdapter);
        // The listener acts only in onPageScrollStateChanged, on state 0, once a swipe has
        // settled; it compares the current page against positions derived from the adapter count
        // and the list size.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (i == 0) {
                    if (pager.getCurrentItem() == pager.getAdapter().getCount() % pagers.size() - 1) {
                        pager.setCurrentItem(0);
                    } else if (pager.getCurrentItem() == 0) {
                        pager.setCurrentItem(pager.getAdapter().getCount() % pagers.size() - 1);
                    }
                }
            }
        });
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Pages are not created here: the view already inflated for this position is attached
            // to the container and reused on every visit.
            View view = pagers.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in pagers, so it can be attached
            // again later.
            container.removeView(pagers.get(position));
        }

        @Override
        public int getCount() {
            return pagers.size();
        }
    }


}
