package com.soltebex.dtrmyy_hospital.patient.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.model.JianYanDetail;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * One row per result of a lab report: the item, its value with unit, and the reference range.
 */
public class JianYanDetailAdapter extends BaseRecyclerAdapter<JianYanDetail.ResultListBean> {
    public JianYanDetailAdapter(int layoutResId, List<JianYanDetail.ResultListBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, JianYanDetail.ResultListBean item) {
        holder.setText(R.id.tv_item_name, item.getItem_name());
        holder.setText(R.id.tv_item_result, item.getResult() + " " + item.getUnit());
        holder.setText(R.id.tv_item_range, item.getRange());
    }

    public void addResults(List<JianYanDetail.ResultListBean> results) {
        addData(results);
    }
}
