/*
 * Connects MainActivity's views to its fields and its click handler. The constructor finds each
 * view in source by id and assigns it to the target field. For the four radio buttons it also
 * keeps a reference and installs a DebouncingOnClickListener that forwards to onClickView. Each
 * lookup is required and throws when an id is missing, so source must already contain the inflated
 * layout. unbind reverses all of this and may run only once, because a second call finds target
 * null and throws.
 */
package com.soltebex.dtrmyy_hospital.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltebex.dtrmyy_hospital.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so that unbind can remove the listeners without looking the views up again.
   */
  private View rbHomeView;
  private View rbAfficheView;
  private View rbContactsView;
  private View rbPersonalView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.unreadMsgNumber = Utils.findRequiredViewAsType(source, R.id.unread_msg_number, "field 'unreadMsgNumber'", ImageView.class);
    // One lookup serves both the field cast and the listener. The description string is used only
    // in the error raised when the id or type does not match.
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'rbHome' and method 'onClickView'");
    target.rbHome = Utils.castView(view, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    rbHomeView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap calls onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_affiche, "field 'rbAffiche' and method 'onClickView'");
    target.rbAffiche = Utils.castView(view, R.id.rb_affiche, "field 'rbAffiche'", RadioButton.class);
    rbAfficheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_contacts, "field 'rbContacts' and method 'onClickView'");
    target.rbContacts = Utils.castView(view, R.id.rb_contacts, "field 'rbContacts'", RadioButton.class);
    rbContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_personal, "field 'rbPersonal' and method 'onClickView'");
    target.rbPersonal = Utils.castView(view, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    rbPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are cleared first, then each stored view loses its listener, so no view
    // keeps a reference back to the activity.
    target.vpMain = null;
    target.unreadMsgNumber = null;
    target.rbHome = null;
    target.rbAffiche = null;
    target.rbContacts = null;
    target.rbPersonal = null;

    // The stored references are non-null here because the constructor throws before finishing if
    // any lookup fails.
    rbHomeView.setOnClickListener(null);
    rbHomeView = null;
    rbAfficheView.setOnClickListener(null);
    rbAfficheView = null;
    rbContactsView.setOnClickListener(null);
    rbContactsView = null;
    rbPersonalView.setOnClickListener(null);
    rbPersonalView = null;
  }
}
