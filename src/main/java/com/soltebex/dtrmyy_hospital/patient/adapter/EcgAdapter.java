package com.soltebex.dtrmyy_hospital.patient.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.model.ECG;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * One row per ECG record: the examination and its time.
 */
public class EcgAdapter extends BaseRecyclerAdapter<ECG.ListBean> {
    public EcgAdapter(int layoutResId, List<ECG.ListBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, ECG.ListBean item) {
        holder.setText(R.id.tv_item_name, item.getJcxm());
        holder.setText(R.id.tv_item_time, item.getJcsj());
    }
}
