/*
 * Fills DailyDetailActivity's WebView field from the layout and clears it on unbind, which throws
 * if called a second time.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class DailyDetailActivity_ViewBinding implements Unbinder {
  private DailyDetailActivity activity;

  public DailyDetailActivity_ViewBinding(DailyDetailActivity activity, View source) {
    this.activity = activity;

    // Fails with an error naming field 'wvRibaoDetail' if the id is missing or the view is not a
    // WebView.
    activity.wvRibaoDetail = Utils.findRequiredViewAsType(source, R.id.wv_ribao_detail, "field 'wvRibaoDetail'", WebView.class);
  }

  @Override
  public void unbind() {
    DailyDetailActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.wvRibaoDetail = null;
  }
}
