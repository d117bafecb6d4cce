/*
 * Connects ExtractInnovationActivity's fields to views found in a source view, by default the
 * window's decor view, and sends clicks on six views to its onViewClicked. The constructor stores
 * the target and fills seven view fields. Then, for each clickable view, it sets the field where
 * there is one, keeps the view in a private field and attaches a debouncing listener. unbind
 * undoes all of this: it nulls the target's fields and removes every listener, and a second call
 * throws.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;

/**
 * Binds ExtractInnovationActivity's views and its click handler (onViewClicked for the six
 * buttons; rewrite_intensity is also a field).
 */
public class ExtractInnovationActivity_ViewBinding implements Unbinder {
  private ExtractInnovationActivity target;

  private View rewriteIntensityClickView;
  private View generateVideoBtnView;
  private View selectBgmBtnView;
  private View selectDubbingBtnView;
  private View smartRewriteView;
  private View selectAudioBtnView;

  @UiThread
  public ExtractInnovationActivity_ViewBinding(ExtractInnovationActivity target) {
    // This form searches the whole window, so it must run after the activity's content view has
    // been set, or the views are not there yet.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractInnovationActivity_ViewBinding(final ExtractInnovationActivity target, View source) {
    this.target = target;

    target.bgmTV = Utils.findRequiredViewAsType(source, R.id.bgm_tv, "field 'bgmTV'", TextView.class);
    target.dubbingTV = Utils.findRequiredViewAsType(source, R.id.dubbing_tv, "field 'dubbingTV'", TextView.class);
    target.audioTV = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'audioTV'", TextView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_text_et, "field 'inputEditText'", EditText.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
    target.mTextNumTv = Utils.findRequiredViewAsType(source, R.id.text_num_tv, "field 'mTextNumTv'", TextView.class);
    target.editRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.edit_rewrite_intensity, "field 'editRewriteIntensity'", TextView.class);
    View view;
    // rewrite_intensity is both a field and a click target. The one found view is cast to TextView
    // for the field and also kept in rewriteIntensityClickView for unbinding.
    view = Utils.findRequiredView(source, R.id.rewrite_intensity, "field 'rewriteIntensity' and method 'onViewClicked'");
    target.rewriteIntensity = Utils.castView(view, R.id.rewrite_intensity, "field 'rewriteIntensity'", TextView.class);
    rewriteIntensityClickView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's re-enable has run on the main thread, so a quick double tap reaches onViewClicked
    // once. All six views share that one method, so it must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_video_btn, "method 'onViewClicked'");
    generateVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_bgm_btn, "method 'onViewClicked'");
    selectBgmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_dubbing_btn, "method 'onViewClicked'");
    selectDubbingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smart_rewrite, "method 'onViewClicked'");
    smartRewriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_audio_btn, "method 'onViewClicked'");
    selectAudioBtnView = view;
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
    ExtractInnovationActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call throws
    // before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgmTV = null;
    target.dubbingTV = null;
    target.audioTV = null;
    target.inputEditText = null;
    target.mRootLl = null;
    target.mTextNumTv = null;
    target.editRewriteIntensity = null;
    target.rewriteIntensity = null;

    // Removing each listener drops the anonymous listener's hold on the activity. Nulling the
    // saved views means the binding no longer keeps any view alive.
    rewriteIntensityClickView.setOnClickListener(null);
    rewriteIntensityClickView = null;
    generateVideoBtnView.setOnClickListener(null);
    generateVideoBtnView = null;
    selectBgmBtnView.setOnClickListener(null);
    selectBgmBtnView = null;
    selectDubbingBtnView.setOnClickListener(null);
    selectDubbingBtnView = null;
    smartRewriteView.setOnClickListener(null);
    smartRewriteView = null;
    selectAudioBtnView.setOnClickListener(null);
    selectAudioBtnView = null;
  }
}
