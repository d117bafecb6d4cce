/*
 * Binds the personal screen's views to fields on a PersonalActivity and routes their clicks to its
 * handler methods, then undoes all of it in unbind. The constructor looks up each required view in
 * the given source view and casts the three list views. It keeps each clickable view in a private
 * field so that unbind can still detach its listener after the activity's fields are cleared.
 * Build one instance per activity and call unbind once; a second call throws.
 */
package com.dradato.playlet.aiui.activity.personal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View personalListView;

  private View deviceListView;

  private View useListView;

  private View backView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // The decor view is used as the lookup root, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_personal_lv, "field 'mPersonalLv' and method 'OnPersonalItemClick'");
    target.mPersonalLv = Utils.castView(view, R.id.m_personal_lv, "field 'mPersonalLv'", ListView.class);
    // The raw view is kept here because unbind nulls the target field before it removes the item
    // click listener.
    personalListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the clicked position is passed on; the adapter view, item view and row id are
        // dropped.
        target.OnPersonalItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_use_lv, "field 'mUseLv' and method 'OnUseItemClick'");
    target.mUseLv = Utils.castView(view, R.id.m_use_lv, "field 'mUseLv'", ListView.class);
    useListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnUseItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_device_lv, "field 'mDeviceLv' and method 'OnDeviceItemClick'");
    target.mDeviceLv = Utils.castView(view, R.id.m_device_lv, "field 'mDeviceLv'", ListView.class);
    deviceListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnDeviceItemClick(p2);
      }
    });
    // The back view has no field on the target and is bound only for its click method, so this
    // private reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // Butterknife's debouncing listener collapses rapid repeated taps into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // This guard makes unbind single-use: once the target is cleared, any later call fails here
    // instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mPersonalLv = null;
    target.mUseLv = null;
    target.mDeviceLv = null;

    ((AdapterView<?>) personalListView).setOnItemClickListener(null);
    personalListView = null;
    ((AdapterView<?>) useListView).setOnItemClickListener(null);
    useListView = null;
    ((AdapterView<?>) deviceListView).setOnItemClickListener(null);
    deviceListView = null;
    // backView is dereferenced without a null check, so it must have been set by the constructor
    // before unbind is called.
    backView.setOnClickListener(null);
    backView = null;
  }
}
