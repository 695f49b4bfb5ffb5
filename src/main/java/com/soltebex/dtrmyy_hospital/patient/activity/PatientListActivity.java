/*
 * Builds a two-tab patient list. One PatientFragment scoped "my" and one scoped "other" are listed
 * alongside two string-resource titles and handed to a PatientFragmentAdapter set on the
 * ViewPager. The TabLayout is then linked to that pager. This screen loads no data of its own.
 */
package com.soltebex.dtrmyy_hospital.patient.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.patient.adapter.PatientFragmentAdapter;
import com.soltebex.dtrmyy_hospital.patient.fragment.PatientFragment;

import java.util.ArrayList;
import java.util.List;

public class PatientListActivity extends BaseActivity {
    @BindView(R.id.tl_patient_list)
    TabLayout tlPatientList;
    @BindView(R.id.vp_patient_list)
    ViewPager vpPatientList;

    /**
     * Replaced with a fresh list in initView, so each call builds the pages anew instead of
     * appending to old ones.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PatientFragment mineFragment,otherFragment;
    private PatientFragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.patient_list_title);
    }

    @Override
    public void initView() {
        List<String> titles = new ArrayList<>();

        mineFragment = new PatientFragment().setPatientScope("my");
        otherFragment = new PatientFragment().setPatientScope("other");

        // Titles are added in the same order as the fragments below: index 0 is the "my" scope and
        // index 1 is "other".
        titles.add(getString(R.string.patient_mine));
        titles.add(getString(R.string.patient_other));

        fragments=new ArrayList<>();
        fragments.add(mineFragment);
        fragments.add(otherFragment);


        //创建适配器实例
        adapter = new PatientFragmentAdapter(getSupportFragmentManager(), titles, fragments);
        vpPatientList.setAdapter(adapter);
        //关联TabLayout和Viewpage
        tlPatientList.setupWithViewPager(vpPatientList);
        // Rebuilds the tabs from the same adapter that setupWithViewPager has just been given.
        tlPatientList.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void loadData() {

    }
}
