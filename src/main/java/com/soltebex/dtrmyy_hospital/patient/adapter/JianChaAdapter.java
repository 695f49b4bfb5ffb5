package com.soltebex.dtrmyy_hospital.patient.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.model.JianCha;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * One row per examination: its class and report time.
 */
public class JianChaAdapter extends BaseRecyclerAdapter<JianCha.CheckListBean> {
    public JianChaAdapter(int layoutResId, List<JianCha.CheckListBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, JianCha.CheckListBean item) {
        holder.setText(R.id.tv_item_name, item.getItem_sub_class());
        holder.setText(R.id.tv_item_time, item.getReport_time());
    }
}
