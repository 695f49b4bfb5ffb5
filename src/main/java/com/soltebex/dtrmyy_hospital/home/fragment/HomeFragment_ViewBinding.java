/*
 * Connects a HomeFragment to its news RecyclerView by looking up R.id.recv_fm_home_news in the
 * source view and casting it. unbind nulls that field and throws if called a second time, because
 * the target reference is dropped on the first call.
 */
package com.soltebex.dtrmyy_hospital.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.recvFmHomeNews = Utils.findRequiredViewAsType(source, R.id.recv_fm_home_news, "field 'recvFmHomeNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recvFmHomeNews = null;
  }
}
