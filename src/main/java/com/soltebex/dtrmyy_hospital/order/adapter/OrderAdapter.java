package com.soltebex.dtrmyy_hospital.order.adapter;

import android.content.Context;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.utils.DateUtils;
import com.soltebex.dtrmyy_hospital.order.model.Order;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

/**
 * One row per registration of the day: the time, the patient and the department.
 */
public class OrderAdapter extends BaseRecyclerAdapter<Order> {

    public OrderAdapter(int layoutResId, List<Order> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, Order item) {
        holder.setText(R.id.tv_order_time, DateUtils.convertDateFormat(item.getReg_date_time(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        holder.setText(R.id.tv_order_name, item.getPatient_name());
        holder.setText(R.id.tv_order_dept, item.getDept_name());
    }
}
