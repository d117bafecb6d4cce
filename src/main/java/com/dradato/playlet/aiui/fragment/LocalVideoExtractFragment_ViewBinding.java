/*
 * Connects a LocalVideoExtractFragment to its layout. Five view fields are filled, and four views
 * send clicks to the fragment's onViewClicked; two of those views are both a field and a click
 * target. The clickable views are also kept here so unbind can remove their listeners. unbind
 * clears the fragment's fields and may run only once.
 */
package com.dradato.playlet.aiui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;

public class LocalVideoExtractFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private LocalVideoExtractFragment target;

    private View choiceAudioVideo;
    private View choiceResult;
    private View extractTxtBtn;
    private View extractAudioBtn;

    @UiThread
    public LocalVideoExtractFragment_ViewBinding(final LocalVideoExtractFragment target, View source) {
        this.target = target;

        View view;
        // For a view that is both a field and a click target, the view is looked up once. It is
        // then cast to ViewGroup for the fragment field, while the uncast view keeps the listener.
        view = Utils.findRequiredView(source, R.id.choice_audio_video, "field 'choiceAudioVideo' and method 'onViewClicked'");
        target.choiceAudioVideo = Utils.castView(view, R.id.choice_audio_video, "field 'choiceAudioVideo'", ViewGroup.class);
        choiceAudioVideo = view;
        // The debouncing listener drops a click that comes before the main thread has handled the
        // previous one, so a fast double tap is not passed on to onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.choice_result, "field 'choiceResult' and method 'onViewClicked'");
        target.choiceResult = Utils.castView(view, R.id.choice_result, "field 'choiceResult'", ViewGroup.class);
        choiceResult = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.choiceHeadProfile = Utils.findRequiredViewAsType(source, R.id.choice_head_profile, "field 'choiceHeadProfile'", ImageView.class);
        target.choiceTitle = Utils.findRequiredViewAsType(source, R.id.choice_title, "field 'choiceTitle'", TextView.class);
        target.choiceTime = Utils.findRequiredViewAsType(source, R.id.choice_time, "field 'choiceTime'", TextView.class);
        // The two extract buttons have no fragment field; only this object holds them.
        view = Utils.findRequiredView(source, R.id.extract_txt_btn, "method 'onViewClicked'");
        extractTxtBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.extract_audio_btn, "method 'onViewClicked'");
        extractAudioBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes a repeat call throw instead of touching cleared views.
        LocalVideoExtractFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.choiceAudioVideo = null;
        target.choiceResult = null;
        target.choiceHeadProfile = null;
        target.choiceTitle = null;
        target.choiceTime = null;

        // Each anonymous listener captured the fragment as target, so removing the listeners drops
        // the views' hold on the fragment.
        choiceAudioVideo.setOnClickListener(null);
        choiceAudioVideo = null;
        choiceResult.setOnClickListener(null);
        choiceResult = null;
        extractTxtBtn.setOnClickListener(null);
        extractTxtBtn = null;
        extractAudioBtn.setOnClickListener(null);
        extractAudioBtn = null;
    }
}
