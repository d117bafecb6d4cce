/*
 * Connects EquityDialog's image field and its close-view click handler by view id, and later
 * clears them. The constructors throw when a required view is missing. The close view is stored so
 * that unbind can detach its listener, and unbind can run only once per binding.
 */
package com.dradato.playlet.aiui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradato.playlet.R;

public class EquityDialog_ViewBinding implements Unbinder {
  private EquityDialog target;

  private View dialogEquityCloseView;

  @UiThread
  public EquityDialog_ViewBinding(EquityDialog target) {
    // The decor view only holds the dialog's views after setContentView, so this must run after
    // that or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquityDialog_ViewBinding(final EquityDialog target, View source) {
    this.target = target;

    View view;
    target.showEquityPic = Utils.findRequiredViewAsType(source, R.id.show_equity_pic, "field 'showEquityPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialog_equity_close, "method 'onClick'");
    dialogEquityCloseView = view;
    // Taps are routed to EquityDialog.onClick, with rapid repeat clicks filtered out by the
    // debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any second unbind call fail the check above.
    this.target = null;

    target.showEquityPic = null;

    dialogEquityCloseView.setOnClickListener(null);
    dialogEquityCloseView = null;
  }
}
