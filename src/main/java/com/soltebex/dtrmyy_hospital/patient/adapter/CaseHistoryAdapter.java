package com.soltebex.dtrmyy_hospital.patient.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.model.CaseHistory;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * One row per case-history entry: its diagnosis and time.
 */
public class CaseHistoryAdapter extends BaseRecyclerAdapter<CaseHistory.ListBean> {
    public CaseHistoryAdapter(int layoutResId, List<CaseHistory.ListBean> items) {
        super(layoutResId, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, CaseHistory.ListBean item) {
        holder.setText(R.id.tv_item_name, item.getDiagnose());
        holder.setText(R.id.tv_item_time, item.getCase_time());
    }
}
