/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout in the inflated view and assigns
 * them to its package-private fields. unbind clears both fields and the held fragment. A second
 * unbind throws IllegalStateException.
 */
package com.soltebex.dtrmyy_hospital.affiche.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class AfficheFragment_ViewBinding implements Unbinder {
  private AfficheFragment fragment;

  public AfficheFragment_ViewBinding(AfficheFragment fragment, View view) {
    this.fragment = fragment;

    // Fails if the id is missing or the view is of another type, and names the quoted field in the
    // error.
    fragment.rvAffiche = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'rvAffiche'", RecyclerView.class);
    fragment.srlAffiche = Utils.findRequiredViewAsType(view, R.id.swipeRefreshLayout, "field 'srlAffiche'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AfficheFragment target = fragment;
    // The fragment reference is nulled first, so any later unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.rvAffiche = null;
    target.srlAffiche = null;
  }
}
