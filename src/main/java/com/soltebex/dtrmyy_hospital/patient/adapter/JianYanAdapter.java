package com.soltebex.dtrmyy_hospital.patient.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.model.JianYan;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * One row per lab report: its name and time.
 */
public class JianYanAdapter extends BaseRecyclerAdapter<JianYan.ListBean> {
    public JianYanAdapter(int layoutResId, List<JianYan.ListBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, JianYan.ListBean item) {
        holder.setText(R.id.tv_item_name, item.getReport_name());
        holder.setText(R.id.tv_item_time, item.getReport_time());
    }
}
