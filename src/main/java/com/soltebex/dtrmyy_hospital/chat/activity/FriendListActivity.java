/*
 * Shows the signed-in user's friends as a letter-grouped, searchable list and lets the user open a
 * private chat with a friend or delete one. initView wires up the list, the side letter bar and
 * the search box, and reads the user id. initData then fetches the friends, gives each one a
 * letter, sorts them, hands the sorted list to the adapter and builds a FriendFilter over it.
 * Typing in the search box runs that filter, and its results replace the adapter's data through
 * the friends field. A successful delete or a RefreshFriendListEvent reloads through initData, and
 * onDestroy cancels the stored request and unregisters from the EventBus.
 */
package com.soltebex.dtrmyy_hospital.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.UserInfoManager;
import com.soltebex.dtrmyy_hospital.chat.adapter.FriendListAdapter;
import com.soltebex.dtrmyy_hospital.chat.api.FriendApiClient;
import com.soltebex.dtrmyy_hospital.chat.event.RefreshFriendListEvent;
import com.soltebex.dtrmyy_hospital.chat.initials.PinyinInitials;
import com.soltebex.dtrmyy_hospital.chat.model.FriendInfoBean;
import com.soltebex.dtrmyy_hospital.chat.model.FriendListBean;
import com.soltebex.dtrmyy_hospital.chat.pinyin.FriendComparator;
import com.soltebex.dtrmyy_hospital.chat.pinyin.SideBar;
import com.soltebex.dtrmyy_hospital.user.model.User;
import com.soltebex.txutils.UserManager;
import com.soltebex.txutils.activity.base.BaseTxTitleActivity;
import com.soltebex.txutils.activity.recyclerview.DividerItemDecoration;
import com.soltebex.txutils.network.HttpRequest;
import com.soltebex.txutils.network.callback.HttpCallback;
import com.soltebex.txutils.network.exception.TxException;
import com.soltebex.txutils.network.model.HttpResult;
import com.soltebex.txutils.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendListActivity extends BaseTxTitleActivity {

    /**
     * Set to this activity in initView and used to start chats, the two entry screens and the
     * delete request's callback.
     */
    private Context context;
    /**
     * Nulled in onDestroy; hideKeyboard checks for null, so touches that arrive late do nothing.
     */
    private InputMethodManager imm;
    /**
     * Null until the first successful load, so text typed before then only toggles the clear
     * button; each reload replaces it with a filter over the new list.
     */
    private FriendFilter filter;
    /**
     * Holds whichever request was started last, either the list load or a delete; onDestroy
     * cancels only that one.
     */
    private HttpRequest request;

    @BindView(R.id.query)
    EditText query;
    @BindView(R.id.search_clear)
    ImageButton clearSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.group_dialog)
    TextView groupDialog;

    private FriendListAdapter adapter;
    /**
     * friends is what the adapter shows after filtering. allFriends is the full sorted list from
     * the last load; a search scans its filter's own list of that load instead.
     */
    private List<FriendListBean.FriendsBean> friends = new ArrayList<>();
    private List<FriendListBean.FriendsBean> allFriends = new ArrayList<>();

    /**
     * The current user's uid as a string, set at the end of initView and sent with both the list
     * and the delete requests, so initData depends on initView having run first.
     */
    private String uid;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FriendListActivity.class));
    }

    @Override
    protected String getTitleString() {
        return "医患交流";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_friend_list;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        context = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(this);

        rv.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Touching the list hides the keyboard; returning false leaves the touch to the
        // RecyclerView, so scrolling and item clicks still work.
        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });

        // The adapter starts on the empty friends list; after a load it holds the sorted response
        // list, and after a search it holds the friends field again.
        adapter = new FriendListAdapter(friends);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, so position refers to the filtered list while
                // a search is active.
                FriendListBean.FriendsBean friendsBean = (FriendListBean.FriendsBean) FriendListActivity.this.adapter.getData().
                        get(position);
                // The chat is opened with the friend's user id, while the long-press delete below
                // sends friends_id, which is a different field.
                int id = friendsBean.getUserInfo().getId();
                String name = friendsBean.getUserInfo().getName();
                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE,
                        String.valueOf(id), name);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                FriendListBean.FriendsBean friendsBean = (FriendListBean.FriendsBean) FriendListActivity.this.adapter.getData().get(position);
                int friendsId = friendsBean.getFriends_id();
                String name = friendsBean.getUserInfo().getName();
                // Returning true marks the long press as handled.
                confirmDelete(String.valueOf(friendsId), name);
                return true;
            }
        });
        adapter.bindToRecyclerView(rv);

        sideBar.setTextView(groupDialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int pos = adapter.findPositionByLetter(letter.charAt(0));
                // findPositionByLetter returns -1 when no row has that letter, and the list then
                // stays where it is.
                if (pos != -1) {
                    rv.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    // With offset 0 the row lands flush with the top edge, not just somewhere on
                    // screen; for example, if the first M friend is at row 5, touching M puts row
                    // 5 at the top.
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });

        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.contacts_search);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        query.setCompoundDrawables(drawable, null, null, null);
        query.setHintTextColor(ContextCompat.getColor(this, R.color.hinttext));
        query.setHint("搜索患者");
        query.setCompoundDrawablePadding(10);
        query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change re-runs the current filter, and the clear button is visible
                // only while there is text.
                if (filter != null) {
                    filter.filter(s);
                }
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full list and hides this button.
                query.getText().clear();
                hideKeyboard();
            }
        });

        uid = String.valueOf(UserManager.getCurrentUser(User.class).getUid());
    }

    @Override
    public void initData() {
        // A reload shows the whole new list; the current search text isn't applied to it.
        hideKeyboard();
        request = FriendApiClient.requestFriendList(uid, new HttpCallback<HttpResult<FriendListBean>>(false) {
            @Override
            public void onSuccess(HttpResult<FriendListBean> result) {
                List<FriendListBean.FriendsBean> friendsBeanList = result.getData().getFriendsList();

                // A missing list is treated as empty, so the adapter is cleared instead of keeping
                // the old data.
                if (friendsBeanList == null)
                    friendsBeanList = new ArrayList<>();
                // sortFriends sorts in place and returns the same list, so allFriends and the new
                // filter both get the sorted order, and search results keep that letter order.
                adapter.setNewData(sortFriends(friendsBeanList));
                allFriends.clear();
                allFriends.addAll(friendsBeanList);
                filter = new FriendFilter(friendsBeanList);

                // Null entries are skipped while the friends' user info is collected; the result
                // goes to UserInfoManager's saveFriends, followed by cacheCurrentUser.
                List<FriendInfoBean> friendInfoBeanList = new ArrayList<>();
                for (int i = 0; i < friendsBeanList.size(); i++) {
                    FriendListBean.FriendsBean friendsBean = friendsBeanList.get(i);
                    if (friendsBean != null) {
                        friendInfoBeanList.add(friendsBean.getUserInfo());
                    }
                }
                UserInfoManager.getInstance().saveFriends(friendInfoBeanList);
                UserInfoManager.getInstance().cacheCurrentUser();
            }

            @Override
            public void onError(TxException e) {
                // A failed load only shows the error text, and the adapter and filter keep the
                // previous data.
                ToastUtil.show(e.getMessage());
            }
        });
    }

    @OnClick({R.id.ll_item_recently, R.id.ll_item_apply})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_item_apply:
                FriendApplyActivity.start(context);
                break;

            case R.id.ll_item_recently:
                ConversationListActivity.start(context);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Emptying the box on each resume resets the search, so the list and the clear button
        // return to their no-query state.
        query.setText("");
    }

    @Override
    protected void onDestroy() {
        // Undoes initView's EventBus registration and cancels the request stored last.
        if (request != null) request.cancel();
        imm = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by the EventBus for each RefreshFriendListEvent posted while this activity is
     * registered; with no thread mode given, it runs on the posting thread.
     */
    @Subscribe
    public void refreshFriendList(RefreshFriendListEvent event) {
        initData();
    }

    private List<FriendListBean.FriendsBean> sortFriends(List<FriendListBean.FriendsBean> friends) {
        // Letters are assigned before sorting, so each entry already has its letters when it is
        // compared.
        assignLetters(friends);

        Collections.sort(friends, FriendComparator.getInstance());

        return friends;
    }

    private void assignLetters(List<FriendListBean.FriendsBean> friends) {
        String letter;
        for (FriendListBean.FriendsBean friend : friends) {
            // Pinyin initials are upper-cased, so the capital letters from the side bar can find
            // the rows.
            letter = PinyinInitials.toInitials(friend.getUserInfo().getName()).toUpperCase();
            friend.setLetters(letter);
        }
    }

    /**
     * Searches the list it was built with. Filter runs performFiltering on a worker thread and
     * publishResults on the UI thread.
     */
    private class FriendFilter extends Filter {

        private List<FriendListBean.FriendsBean> friends = null;

        public FriendFilter(List<FriendListBean.FriendsBean> friends) {
            this.friends = friends;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence charSequence) {
            FilterResults result = new FilterResults();
            // A null list is replaced with an empty one, so both branches can read its size.
            if (friends == null)
                friends = new ArrayList<>();

            // An empty query shows every friend of the load this filter was built on. The filter
            // reads its own list, which the UI thread doesn't change.
            if (charSequence == null || charSequence.length() == 0) {
                result.values = friends;
                result.count = friends.size();
            } else {
                // Matching is a case-sensitive substring test on the name: the query 明 keeps both
                // 李明 and 明华, and null or empty names never match.
                String prefixString = charSequence.toString();

                final ArrayList<FriendListBean.FriendsBean> matchValues = new ArrayList<>();

                final int count = friends.size();
                for (int i = 0; i < count; i++) {
                    final FriendListBean.FriendsBean value = friends.get(i);
                    final String valueText = value.getUserInfo().getName();

                    if (!TextUtils.isEmpty(valueText)) {
                        if (valueText.contains(prefixString)) {
                            matchValues.add(value);
                        } else {
                            // If the whole name misses, each space-separated word is tested too;
                            // the break means a friend is added at most once.
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].contains(prefixString)) {
                                    matchValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                }
                // A new list in the filter's sorted order, so the matches keep the letter
                // grouping.
                result.values = matchValues;
                result.count = matchValues.size();
            }
            return result;
        }

        @Override
        protected synchronized void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // values is always the filter's list or a new list, never this field. Clearing it
            // first therefore loses no results.
            FriendListActivity.this.friends.clear();
            FriendListActivity.this.friends.addAll((List<FriendListBean.FriendsBean>) filterResults.values);
            // The adapter is pointed at the friends field again, replacing the response list it
            // was given in initData.
            adapter.setNewData(FriendListActivity.this.friends);
        }
    }

    private void confirmDelete(final String friendId, String name) {
        // setCancelable(true) lets a back press or an outside tap close the dialog without any
        // request, just like 取消.
        new AlertDialog.Builder(this)
                .setMessage("是否删除好友 " + name)
                .setCancelable(true)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request = FriendApiClient.requestDelete(uid, friendId, new HttpCallback<HttpResult>(context) {
                            @Override
                            public void onSuccess(HttpResult result) {
                                // On success the list is reloaded from the server before the
                                // toast; a failure only shows a toast and leaves the list as it
                                // is.
                                initData();
                                ToastUtil.show("好友删除成功");
                            }

                            @Override
                            public void onError(TxException e) {
                                ToastUtil.show("好友删除失败");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    private void hideKeyboard() {
        // The keyboard is hidden unless the window's soft input mode is exactly the hidden state.
        // It also needs a focused view for its window token and a live imm, so after onDestroy it
        // does nothing.
        if (getWindow().getAttributes()
                .softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null && imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
