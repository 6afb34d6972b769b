/*
 * Builds a two-page ViewPager of DirectseedingFragment instances and keeps it in step with the
 * radio group above it, in both directions. onCreate sets the layout and calls findView.
 * initialization uses the bound views, so it has to run after binding: it fills the fragment list,
 * attaches the adapter, sets the starting page and registers both listeners. The back image closes
 * the activity.
 */
package com.zalrevan.xinxun_counselor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalrevan.xinxun_counselor.R;
import com.zalrevan.xinxun_counselor.adapter.ViewPagerFragmentAdapter;
import com.zalrevan.xinxun_counselor.fragments.BaseFragment;
import com.zalrevan.xinxun_counselor.fragments.DirectseedingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频：两页 DirectseedingFragment，直播（statusId 1）和录像（statusId 3），
 * 顶部单选按钮和 ViewPager 互相跟随。
 */
public class MyDirectseedingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rg_seeding)
    RadioGroup rgSeeding;
    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.rb_hot)
    RadioButton rbHot;
    @BindView(R.id.seeding_page)
    ViewPager seedPager;

    /**
     * The list index is the pager index, and both listeners depend on that: index 0 goes with
     * rbNew and index 1 with rbHot.
     */
    List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_directseeding);
        findView();
    }

    @Override
    protected void initialization() {
        fragments = new ArrayList<>();
        fragments.add(new DirectseedingFragment(1));
        fragments.add(new DirectseedingFragment(3));
        seedPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        // The starting page and button are set before any listener is attached, so this setup
        // fires neither listener.
        seedPager.setCurrentItem(0);
        rbNew.setChecked(true);
        rgSeeding.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_hot maps to page 0, including -1 from a cleared
                // group.
                seedPager.setCurrentItem(checkedId == R.id.rb_hot ? 1 : 0);
            }
        });
        seedPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires the group listener, which asks for the page already
                // shown, so the loop stops after one round.
                if (position == 1) {
                    rbHot.setChecked(true);
                } else {
                    rbNew.setChecked(true);
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
