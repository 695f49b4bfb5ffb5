/*
 * Shows the contacts of one department passed in by the caller, fetches them from ContactsApi, and
 * filters the list locally as the user types in the search box. initData reads the department,
 * initViews wires the search field, list and adapter, and loadData builds the request from the
 * department's id, so the department must be set before the request is made. allContacts holds the
 * fetched contacts and is the source for each filter pass, while the adapter holds only what is
 * currently shown. Tapping a row opens ContactsDetailActivity with that contact, and touching the
 * list hides the keyboard.
 */
package com.soltebex.dtrmyy_hospital.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.activity.BaseActivity;
import com.soltebex.dtrmyy_hospital.common.callback.ErrorHandlingCallback;
import com.soltebex.dtrmyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtrmyy_hospital.contacts.adapter.ContactAdapter;
import com.soltebex.dtrmyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtrmyy_hospital.contacts.model.Contacts;
import com.soltebex.dtrmyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;
import com.soltebex.txutils.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity implements View.OnTouchListener {

    ContactAdapter contactAdapter;
    ContactsApi contactsService;
    Dept.DeptsBean dept;
    /**
     * Held so onDestroy can cancel a request that is still pending.
     */
    HttpRequest<Contacts> contactsCall;
    /**
     * Fetched contacts; filtering reads this list and never changes it, so clearing the search
     * restores every contact.
     */
    private List<Contacts.ContactsBean> allContacts = new ArrayList<>();
    /**
     * Scratch list, emptied and rebuilt on each keystroke.
     */
    private List<Contacts.ContactsBean> filteredContacts = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @Override
    protected void initData() {
        // The "dept" extra is required: if the caller omits it, dept is null and the next line
        // throws.
        dept = (Dept.DeptsBean) getIntent().getSerializableExtra("dept");
        titleText.setText(dept.getDept_name());
    }

    @Override
    public void initViews() {
        // Pull-to-refresh is turned off, so the layout serves only as a container.
        srl.setEnabled(false);
        KeyboardUtils.bindKeyboardPadding(findViewById(R.id.ll_root), findViewById(R.id.ll_root));
        etSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("请输入医生名字");
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.addTextChangedListener(new ContactSearchWatcher());
        contactsService = ServiceFactory.create(ContactsApi.class);
        rv.setOnTouchListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Starts empty, and rows appear only after a successful load; until then the empty view is
        // shown.
        contactAdapter = new ContactAdapter(R.layout.item_activity_contacts, new ArrayList<>());
        contactAdapter.setEmptyView(createEmptyView());
        rv.setAdapter(contactAdapter);
        contactAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ContactsActivity.this, ContactsDetailActivity.class);
                // position indexes the adapter's current data, so while a filter is active it
                // picks from the filtered rows, not from allContacts.
                intent.putExtra("contact", contactAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        contactsCall = contactsService.getContactsByDept(dept.getId());
        contactsCall.enqueue(new ErrorHandlingCallback<Contacts>(this) {
            @Override
            public void onSuccess(Contacts result) {
                // An empty result leaves both the list and its visibility unchanged.
                if (!result.getContacts().isEmpty()) {
                    srl.setVisibility(View.VISIBLE);
                    // Copies the results into the search source before showing them, so later
                    // filtering works on the same set.
                    allContacts.addAll(result.getContacts());
                    contactAdapter.setNewData(result.getContacts());
                }
            }
            @Override
            public void onError(TxException e) {
                // Result code 30041 only makes the list visible and shows no toast; every other
                // error shows its message.
                if (e.getResultCode() == 30041) {
                    srl.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == rv.getId()) {
            KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        }
        // Returning false leaves the event unconsumed, so scrolling and row taps still work after
        // the keyboard is hidden.
        return false;
    }

    /**
     * Filtering runs after each text change; beforeTextChanged and onTextChanged do nothing.
     */
    public class ContactSearchWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String typing = s.toString();
            filteredContacts.clear();
            List<Contacts.ContactsBean> filterList = new ArrayList<>();
            // Empty text skips matching and shows all of allContacts.
            if (typing.length() > 0) {
                // match against name, full pinyin or pinyin initials
                for (int i = 0; i < allContacts.size(); i++) {
                    // indexOf is a case-sensitive substring test on each of the three fields. A
                    // contact whose name_pinyin_headchar is "zs" matches the input "zs" or "s",
                    // but not "ZS".
                    if (allContacts.get(i).getUsername().indexOf(typing) >= 0
                            || allContacts.get(i).getName_pinyin().indexOf(typing) >= 0
                            || allContacts.get(i).getName_pinyin_headchar().indexOf(typing) >= 0) {
                        filteredContacts.add(allContacts.get(i));
                    }
                }
                // Copying into filterList hands the adapter a list that is not the field cleared
                // on the next keystroke.
                filterList.addAll(filteredContacts);
            } else {
                filterList.addAll(allContacts);
            }
            contactAdapter.setNewData(filterList);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // contactsCall is null if loadData never ran; otherwise the pending call is cancelled
        // before the activity goes away.
        if (contactsCall != null)
            contactsCall.cancel();
        super.onDestroy();
    }
}
