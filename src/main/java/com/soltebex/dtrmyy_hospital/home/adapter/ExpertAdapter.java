/*
 * Binds each expert to one row by putting its name in the contact text view.
 */
package com.soltebex.dtrmyy_hospital.home.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.home.model.Expert;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

public class ExpertAdapter extends BaseRecyclerAdapter<Expert.ExpertsBean> {

    /**
     * Holds the list object the caller passed to the constructor.
     */
    List<Expert.ExpertsBean> experts;

    public ExpertAdapter(int layoutResId, List<Expert.ExpertsBean> data) {
        super(layoutResId, data);
        this.experts = data;
    }

    @Override
    protected void convert(CommonViewHolder helper, Expert.ExpertsBean item) {
        helper.setText(R.id.tv_activity_contact,item.getName());
    }
}
