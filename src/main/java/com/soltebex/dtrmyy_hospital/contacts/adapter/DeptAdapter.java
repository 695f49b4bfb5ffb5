/*
 * Renders each department as one row that shows only its dept_name in tv_fragment_contact, using a
 * row layout supplied by the caller. That layout must contain this id for convert to set the text.
 */
package com.soltebex.dtrmyy_hospital.contacts.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

public class DeptAdapter extends BaseRecyclerAdapter<Dept.DeptsBean> {

    public DeptAdapter(int layoutResId, List<Dept.DeptsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Dept.DeptsBean item) {
        helper.setText(R.id.tv_fragment_contact, item.getDept_name());
    }
}
