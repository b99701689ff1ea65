/*
 * Shows the version guide as a swipeable pager with a circle indicator, built once in initFields
 * from the activity layout.
 */
package com.fendafen.android.base.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.adapter.FragmentTabAdapter;
import com.viewpagerindicator.CirclePageIndicator;

public class VersionGuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private CirclePageIndicator indicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_versionguide;
    }

    @Override
    protected void initFields() {
        super.initFields();

        viewPager = (ViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // FragmentTabAdapter is given a count of 3, and VersionGuideFragment only has images for
        // positions 0 to 2.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), 3);
        viewPager.setAdapter(pagerAdapter);
        // CirclePageIndicator requires the pager to already have an adapter, so this call must
        // follow setAdapter.
        indicator.setViewPager(viewPager);
    }

}
