/*
 * Connects the editor activity's views and click handlers. The two-argument constructor finds each
 * required view under the given root and stores it in the activity's fields. It also wires
 * tv_video and redraw_tv to onViewClicked through debouncing listeners. The one-argument
 * constructor uses the window's decor view as the root. unbind() clears the fields and listeners
 * once; a second call throws.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.R;
import com.dradato.playlet.video.SampleCoverVideo;
import com.dradato.playlet.widget.ChineseNumberEditText;

public class VideoWorkEditorActivity_ViewBinding implements Unbinder {
    private com.dradato.playlet.aiui.activity.VideoWorkEditorActivity target;
    /**
     * Kept so unbind can detach the click listeners from the same views.
     */
    private View tvVideoView, redrawView;

    @UiThread
    public VideoWorkEditorActivity_ViewBinding(com.dradato.playlet.aiui.activity.VideoWorkEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoWorkEditorActivity_ViewBinding(com.dradato.playlet.aiui.activity.VideoWorkEditorActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", SampleCoverVideo.class);
        target.mImgRv = Utils.findRequiredViewAsType(source, R.id.img_rv, "field 'mImgRv'", RecyclerView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", ChineseNumberEditText.class);

        // tv_video is both a bound field and a click target, so it is found once, cast and stored.
        View view = Utils.findRequiredView(source, R.id.tv_video, "field 'mTvVideo' and method 'onViewClicked'");
        target.mTvVideo = Utils.castView(view, R.id.tv_video, "field 'mTvVideo'", TextView.class);
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // redraw_tv is only a click target with no field in the activity; this local shadows the
        // field of the same name until it is copied into it.
        View redrawView = Utils.findRequiredView(source, R.id.redraw_tv, "method 'onViewClicked'");
        this.redrawView = redrawView;
        redrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        com.dradato.playlet.aiui.activity.VideoWorkEditorActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mVideoPlayer = null;
        target.mImgRv = null;
        target.mInputEt = null;
        target.mTvVideo = null;

        tvVideoView.setOnClickListener(null);
        tvVideoView = null;

        redrawView.setOnClickListener(null);
        redrawView = null;
    }
}
