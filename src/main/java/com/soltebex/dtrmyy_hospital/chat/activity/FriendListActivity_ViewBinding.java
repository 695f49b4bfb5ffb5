/*
 * Connects FriendListActivity's five view fields to their layout ids and sends clicks on the apply
 * and recent-conversation rows to onClickView through ButterKnife's debouncing listener. Both row
 * views are kept so that unbind can detach their listeners after clearing the fields. The target
 * is nulled first, so a second unbind throws.
 */
package com.soltebex.dtrmyy_hospital.chat.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;
import com.soltebex.dtrmyy_hospital.chat.pinyin.SideBar;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this row.
   */
  private View recentItemView;

  private View applyItemView;

  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    View view;
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", EditText.class);
    target.clearSearch = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'clearSearch'", ImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.groupDialog = Utils.findRequiredViewAsType(source, R.id.group_dialog, "field 'groupDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_apply, "method 'onClickView'");
    applyItemView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_recently, "method 'onClickView'");
    recentItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FriendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.query = null;
    target.clearSearch = null;
    target.rv = null;
    target.sideBar = null;
    target.groupDialog = null;

    // Removing the listeners drops the row views' references to the activity, which the anonymous
    // listeners hold.
    applyItemView.setOnClickListener(null);
    applyItemView = null;
    recentItemView.setOnClickListener(null);
    recentItemView = null;
  }
}
