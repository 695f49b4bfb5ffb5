package com.soltebex.dtrmyy_hospital.patient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.soltebex.dtrmyy_hospital.main.adapter.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the patient list, one fragment per tab, titled in the same order.
 */
public class PatientFragmentAdapter extends BaseFragmentPagerAdapter {
    private List<String> titles;

    public PatientFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, new ArrayList<>(fragments));
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
