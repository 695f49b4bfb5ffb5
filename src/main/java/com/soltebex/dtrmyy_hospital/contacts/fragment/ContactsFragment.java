/*
 * Shows the hospital's departments as a list and lets the user search contacts by name over the
 * network. At start the list comes from DataCache, and only when that is empty does it call
 * onRefresh, which fetches departments, saves them back to the cache and rebuilds two pinyin lists
 * kept index-aligned with depts. Typing or pressing the search key sends the trimmed text to
 * searchContacts, which swaps in a fresh ContactAdapter, and clearing the text reattaches the
 * department adapter. Pending calls are kept in deptCall and searchCall so they can be cancelled
 * when the text changes or the view is destroyed, and the keyboard is hidden on touch, on pause
 * and when the page is hidden.
 */
package com.soltebex.dtrmyy_hospital.contacts.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.common.callback.ResponseCallback;
import com.soltebex.dtrmyy_hospital.common.fragment.BaseFragment;
import com.soltebex.dtrmyy_hospital.common.pinyin.PinyinUtils;
import com.soltebex.dtrmyy_hospital.common.utils.DataCache;
import com.soltebex.dtrmyy_hospital.common.utils.KeyboardUtils;
import com.soltebex.dtrmyy_hospital.common.utils.ToastUtils;
import com.soltebex.dtrmyy_hospital.contacts.activity.ContactsActivity;
import com.soltebex.dtrmyy_hospital.contacts.activity.ContactsDetailActivity;
import com.soltebex.dtrmyy_hospital.contacts.adapter.ContactAdapter;
import com.soltebex.dtrmyy_hospital.contacts.adapter.DeptAdapter;
import com.soltebex.dtrmyy_hospital.contacts.api.ContactsApi;
import com.soltebex.dtrmyy_hospital.contacts.model.Contacts;
import com.soltebex.dtrmyy_hospital.contacts.model.Dept;
import com.soltebex.txutils.ServiceFactory;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.adapter.base.BaseRecyclerAdapter;
import com.soltebex.txutils.db.util.LogUtil;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.util.ToastUtil;
import com.soltebex.txutils.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户通讯录模块
 */
public class ContactsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {
    @BindView(R.id.et_search)
    CleanableEditText etSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Created in initView, so onRefresh and searchContacts must not run before it.
     */
    ContactsApi apiService;
    DeptAdapter adapter;
    /**
     * Replaced in initView by whatever list DataCache returns; onRefresh then clears and refills
     * that list in place rather than assigning a new one.
     */
    private List<Dept.DeptsBean> depts = new ArrayList<>();
    private List<Dept.DeptsBean> allDepts = new ArrayList<>();
    /**
     * 保存科室列表对应的所有拼音
     */
    private List<String> deptPinyins = new ArrayList<>();
    /**
     * 保存科室列表对应的所有拼音首字母字符串
     */
    private List<String> deptInitials = new ArrayList<>();
    /**
     * Last requests started, kept so onDestroyView, and for searches the text watcher too, can
     * cancel them.
     */
    HttpRequest<Dept> deptCall;
    HttpRequest<Contacts> searchCall;

    @Override
    protected void initArgs() {
        titleText.setText(R.string.activity_main_index);
        leftIcon.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler_view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        apiService = ServiceFactory.create(ContactsApi.class);
        etSearch.setVisibility(View.VISIBLE);
        etSearch.setHint("请输入您需要查找的联系人姓名");
        etSearch.addTextChangedListener(new SearchTextWatcher());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; any other action returns
                // false so its default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.log("aaaaaaaaaaaaaaa");
                    // Blank input, such as only spaces, shows a toast and sends no request.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        ToastUtil.show("请输入医生名字");
                    } else {
                        //隐藏键盘
                        KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
                        //搜索
                        searchContacts();
                    }
                    return true;
                }
                return false;
            }
        });

        srl.setVisibility(View.VISIBLE);
        srl.setOnRefreshListener(this);
        srl.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        rv.setOnTouchListener(this);
        // Kept invisible until cached departments are shown, a refresh succeeds, or a refresh
        // fails with result code 30041.
        rv.setVisibility(View.INVISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // Starts empty and is filled from the cache or by onRefresh; this same adapter object is
        // reattached whenever the search text is cleared.
        adapter = new DeptAdapter(R.layout.item_fragment_contacts, new ArrayList<Dept.DeptsBean>());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ContactsActivity.class);
                intent.putExtra("dept", adapter.getItem(position));
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);

        depts = DataCache.getInstance().getDepts();
        // With nothing cached, the spinner is turned on by hand and onRefresh is called directly,
        // because setRefreshing(true) does not itself call the refresh listener.
        if (depts.isEmpty()) {
            srl.setRefreshing(true);
            onRefresh();
        } else {
            adapter.setNewData(depts);
            buildDeptIndex();
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        deptCall = apiService.getDepartments();
        deptCall.enqueue(new ResponseCallback<Dept>() {
            @Override
            public void onSuccess(Dept dept) {
                // An empty server list leaves the current departments, cache and pinyin lists
                // unchanged; the list is still made visible.
                if (!dept.getDepts().isEmpty()) {
                    DataCache.getInstance().saveDepts(dept.getDepts());
                    depts.clear();
                    depts.addAll(dept.getDepts());
                    adapter.setNewData(dept.getDepts());
                    buildDeptIndex();
                    // The view fields are null if this arrives after the views were unbound.
                    // Clearing the text fires SearchTextWatcher with empty input, which cancels
                    // any search and reattaches the department adapter.
                    if (etSearch != null) {
                        etSearch.setText("");
                    }
                }
                if (rv != null) {
                    rv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(TxException e) {
                // Result code 30041 only reveals the list without a toast; every other error shows
                // its message.
                if (e.getResultCode() == 30041) {
                    rv.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                // Stops the spinner whether it was started by a swipe or by initView; srl is null
                // once the views are unbound.
                super.onFinish();
                if (srl != null) {
                    srl.setRefreshing(false);
                }
            }
        });
    }

    private void searchContacts() {
        // Sends the trimmed text, so leading and trailing spaces never reach the server.
        searchCall = apiService.searchContacts(etSearch.getText().toString().trim());
        searchCall.enqueue(new ResponseCallback<Contacts>() {

            @Override
            public void onSuccess(Contacts contacts) {
                // Each successful search builds a new adapter and replaces whatever rv held, so
                // the department adapter stays detached until the search text is cleared.
                final ContactAdapter contactAdapter = new ContactAdapter(R.layout.item_activity_contacts, contacts.getContacts());
                // Supplies the view shown when the search returns no contacts.
                contactAdapter.setEmptyView(createEmptyView());
                rv.setAdapter(contactAdapter);

                contactAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), ContactsDetailActivity.class);
                        // The contact is passed as a Serializable extra, so its type must
                        // implement Serializable.
                        intent.putExtra("contact", contactAdapter.getItem(position));
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(TxException e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 保存当前科室对应的所有拼音首字母
     */
    private void buildDeptIndex() {
        // Both lists are rebuilt from scratch so entry i in each matches depts.get(i); call this
        // after every change to depts.
        deptPinyins.clear();
        deptInitials.clear();
        for (int i = 0; i < depts.size(); i++) {
            deptPinyins.add(PinyinUtils.toPinyin(depts.get(i).getDept_name()));
            deptInitials.add(PinyinUtils.toPinyinInitials(depts.get(i).getDept_name()));
        }
    }

    /**
     * 用户触摸RecyclerView时隐藏键盘
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == rv.getId()) {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        }
        // Returning false leaves the touch to RecyclerView, so scrolling and item clicks still
        // work.
        return false;
    }

    /**
     * Starts a search on every text edit, not only when the search key is pressed.
     */
    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            // Cancels the previous search before either restoring the list or starting a new one,
            // so only the latest request stays pending.
            if (searchCall != null) {
                searchCall.cancel();
            }
            // Empty or blank text restores the department list by reattaching the shared adapter,
            // undoing the swap made by searchContacts.
            if (input.trim().length() == 0) {
                adapter.setNewData(depts);
                rv.setAdapter(adapter);
            } else {
                searchContacts();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard when the fragment stops being visible, such as when the user swipes
        // to another page; getActivity is null before attach, hence the check.
        if (!getUserVisibleHint()) {
            if (getActivity() != null) {
                KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any requests still pending once the views are gone.
        if (deptCall != null) {
            deptCall.cancel();
        }
        if (searchCall != null) {
            searchCall.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
    }
}
