package com.soltebex.dtrmyy_hospital.patient.adapter;

import android.widget.TextView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.patient.model.Advice;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * One row per doctor's order, in its group's colour. Long-term orders (type "1") also show the
 * stop time.
 */
public class AdviceAdapter extends BaseRecyclerAdapter<Advice.ListBean> {
    private String adviceType;

    public AdviceAdapter(int layoutResId, List<Advice.ListBean> items, String adviceType) {
        super(layoutResId, items);
        this.adviceType = adviceType;
    }

    public void setData(List<Advice.ListBean> items) {
        setNewData(items);
    }

    @Override
    protected void convert(CommonViewHolder holder, Advice.ListBean item) {
        holder.setText(R.id.tv_advice_time, item.getAdvice_time());
        holder.setText(R.id.tv_advice_content, item.getYzmc());
        ((TextView) holder.getView(R.id.tv_advice_content)).setTextColor(item.getColor());
        holder.setText(R.id.tv_advice_tzsj, item.getTzsj());
        holder.setVisible(R.id.tv_advice_tzsj, "1".equals(adviceType));
    }
}
