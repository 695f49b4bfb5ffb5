/*
 * Displays one contact's details from the "contact" extra and lets the user open the dialer with
 * that contact's mobile number after a confirmation dialog. The screen draws its own title bar,
 * named by hasNoTitle and getTitleBarId, with a transparent background and a back button that
 * finishes the activity. Empty fields show the contacts_detail_nodata string, and post and email
 * always show it. The call listener set in loadData reads the contact set in initViews, so
 * initViews must run first.
 */
package com.soltebex.dtrmyy_hospital.contacts.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.contacts.model.Contacts;

public class ContactsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_activity_contacts_phone)
    TextView tvActivityContactsPhone;
    @BindView(R.id.tv_contact_tel)
    TextView tvContactTel;
    @BindView(R.id.tv_contacts_detail_name)
    TextView tvContactsDetailName;
    @BindView(R.id.tv_activity_contacts_dept)
    TextView tvActivityContactsDept;
    @BindView(R.id.tv_activity_contacts_post)
    TextView tvActivityContactsPost;
    @BindView(R.id.tv_activity_contacts_email)
    TextView tvActivityContactsEmail;
    @BindView(R.id.iv_contacts_detail_avatar)
    ImageView ivContactsDetailAvatar;
    @BindView(R.id.rl_title)
    LinearLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set from the intent in initViews; the "contact" extra is required, or the setText calls that
     * follow throw.
     */
    Contacts.ContactsBean contact;

    @Override
    public Boolean hasNoTitle() {
        return true;
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.contacts_detail_title);
        rlTitle.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initViews() {
        contact = (Contacts.ContactsBean) getIntent().getSerializableExtra("contact");

        tvContactsDetailName.setText(contact.getUsername());
        tvActivityContactsPhone.setText(valueOrNoData(contact.getMobile_phone()));
        tvActivityContactsPost.setText(R.string.contacts_detail_nodata);
        // A non-empty dept wins; otherwise dept_name is used, and if both are empty the no-data
        // string is shown.
        tvActivityContactsDept.setText(TextUtils.isEmpty(contact.getDept())?
                valueOrNoData(contact.getDept_name()):contact.getDept());
        tvActivityContactsEmail.setText(R.string.contacts_detail_nodata);
    }

    /**
     * Returns the no-data string for null or empty values, otherwise the value itself.
     */
    private String valueOrNoData(String value){
        if (TextUtils.isEmpty(value))
            return getString(R.string.contacts_detail_nodata);
        return value;
    }

    @Override
    public void loadData() {
        tvContactTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the contact, not the displayed text, so with no mobile_phone the dialer
                // opens with no number rather than the no-data string.
                final String phoneNumber = TextUtils.isEmpty(contact.getMobile_phone()) ? "" : contact.getMobile_phone();
                new AlertDialog.Builder(ContactsDetailActivity.this).setTitle(R.string.dialog_prompt).setMessage("确认拨打电话？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // ACTION_DIAL only opens the dialer with the number filled in, and
                                // the user still places the call. With an empty number the URI is
                                // just "tel:".
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    // If no app can handle the intent, startActivity throws, the
                                    // exception is caught, and the dialog simply closes.
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        }).setNegativeButton(R.string.dialog_cancel, null).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_details;
    }

    @Override
    public int getTitleBarId() {
        return R.id.rl_title;
    }

    /**
     * Back button in the custom title bar.
     */
    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }
}
