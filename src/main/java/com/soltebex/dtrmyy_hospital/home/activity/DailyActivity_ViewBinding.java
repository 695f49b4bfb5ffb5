/*
 * Wires DailyActivity's four report entries to its onClick method and undoes that wiring in
 * unbind. The constructor looks up each view by id, keeps it in a field so unbind can reach it,
 * and installs a listener that forwards the click. unbind works only once: a second call finds
 * activity already null and throws.
 */
package com.soltebex.dtrmyy_hospital.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class DailyActivity_ViewBinding implements Unbinder {
  private DailyActivity activity;

  private View yearView;
  private View monthView;
  private View weekView;
  private View dayView;

  public DailyActivity_ViewBinding(DailyActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // target in that error message.
    view = Utils.findRequiredView(source, R.id.ll_ribao_year, "method 'onClick'");
    yearView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a quick double tap opens one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ribao_month, "method 'onClick'");
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ribao_week, "method 'onClick'");
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ribao_day, "method 'onClick'");
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    yearView.setOnClickListener(null);
    yearView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    dayView.setOnClickListener(null);
    dayView = null;
  }
}
