/*
 * Shows a screen of two tabs, each backed by its own AdviceFragment, tagged with types "1" and
 * "2". initView passes the titles and fragments to a SlidingTabLayout attached to the ViewPager,
 * and loadData is empty here.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.patient.fragment.AdviceFragment;

import java.util.ArrayList;

public class AdviceActivity extends BaseActivity {

    @BindView(R.id.stl_advice)
    SlidingTabLayout stlAdvice;
    @BindView(R.id.vp_advice)
    ViewPager vpAdvice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.patient_detail_advice);
    }

    @Override
    public void initView() {
        // Titles and fragments pair up by index, so the first title labels the type "1" fragment
        // and the second labels type "2". Reordering one array without the other mislabels the
        // tabs.
        String[] tabTitles = new String[]{"长期医嘱", "临时医嘱"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        // setAdviceType returns the fragment itself, which is why its result can be added to the
        // list directly.
        fragments.add(new AdviceFragment().setAdviceType("1"));
        fragments.add(new AdviceFragment().setAdviceType("2"));
        stlAdvice.setViewPager(vpAdvice, tabTitles, this, fragments);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through AdviceActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
