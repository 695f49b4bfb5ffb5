/*
 * Binds the nine view fields of ContactsDetailActivity to their ids and routes clicks on iv_left
 * to its onClick method, then undoes both on unbind. Each lookup throws if the id is missing or
 * the view has another type, so the layout must contain every id used here. The iv_left view is
 * the only view given a listener, and unbind needs it to remove that listener.
 */
package com.soltebex.dtrmyy_hospital.contacts.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class ContactsDetailActivity_ViewBinding implements Unbinder {
    private ContactsDetailActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View ivLeftView;

    public ContactsDetailActivity_ViewBinding(final ContactsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivContactsDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contacts_detail_avatar, "field 'ivContactsDetailAvatar'", ImageView.class);
        target.tvContactsDetailName = Utils.findRequiredViewAsType(source, R.id.tv_contacts_detail_name, "field 'tvContactsDetailName'", TextView.class);
        target.tvActivityContactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_activity_contacts_phone, "field 'tvActivityContactsPhone'", TextView.class);
        target.tvActivityContactsPost = Utils.findRequiredViewAsType(source, R.id.tv_activity_contacts_post, "field 'tvActivityContactsPost'", TextView.class);
        target.tvActivityContactsDept = Utils.findRequiredViewAsType(source, R.id.tv_activity_contacts_dept, "field 'tvActivityContactsDept'", TextView.class);
        target.tvActivityContactsEmail = Utils.findRequiredViewAsType(source, R.id.tv_activity_contacts_email, "field 'tvActivityContactsEmail'", TextView.class);
        target.tvContactTel = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'tvContactTel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the previous one has been
        // handled, so a quick double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ContactsDetailActivity target = this.target;
        // target is cleared on the first unbind, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.tvTitle = null;
        target.ivContactsDetailAvatar = null;
        target.tvContactsDetailName = null;
        target.tvActivityContactsPhone = null;
        target.tvActivityContactsPost = null;
        target.tvActivityContactsDept = null;
        target.tvActivityContactsEmail = null;
        target.tvContactTel = null;

        // Detaches the listener so the view no longer holds the activity through it.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
