/*
 * Renders each contact as one row that shows only the username in tv_activity_contact. The caller
 * supplies the row layout; ContactsActivity passes item_activity_contacts, and other contact
 * fields are not displayed.
 */
package com.soltebex.dtrmyy_hospital.contacts.adapter;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.contacts.model.Contacts;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.adapter.base.CommonViewHolder;

import java.util.List;

public class ContactAdapter extends BaseRecyclerAdapter<Contacts.ContactsBean> {

    public ContactAdapter(int layoutResId, List<Contacts.ContactsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Contacts.ContactsBean item) {
        helper.setText(R.id.tv_activity_contact, item.getUsername());
    }

}
