/*
 * Builds a non-cancelable bottom sheet that lists video effect types in a horizontal list and
 * plays the selected type's sample video in the main player. The first setVfxList call builds the
 * adapter and plays item 0, and later calls only replace the list data. Each playVideo call
 * re-creates the player setup and its callbacks. Entering fullscreen toggles the sheet and stores
 * the player key in currentKey. Leaving fullscreen resets currentKey and shows the sheet again.
 */
package com.dradato.playlet.aiui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradato.playlet.contract.CoinExchangeListener;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.rv.VfxAdapter;
import com.dradato.playlet.network.bean.VideoVfxTypeBeans;
import com.dradato.playlet.data.PlayerLifecycleHelper;
import com.dradato.playlet.video.MultiSampleVideo;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dradato.playlet.common.log.util.AppLogger;

import java.util.List;

public class VfxInstructionDialogs {
    private static final String TAG = "VfxInstructionsDialog";


    /**
     * The constructor inflates the layout and finds the players and the list. Until setVfxList is
     * called, the list has no adapter and nothing plays.
     */
    public static final class VfxInstructionDialog extends BottomDialog.DialogBuilder<VfxInstructionDialogs.VfxInstructionDialog> implements CoinExchangeListener {
        RecyclerView recyclerView;
        VfxAdapter adapter;
        List<VideoVfxTypeBeans.VideoVfxTypeBean> vfxTypes;

        public String getCurrentKey() {
            return currentKey;
        }

        /** The sheet's main player (the one that goes fullscreen). */
        public MultiSampleVideo getPlayer() {
            return mainPlayer;
        }

        public void setCurrentKey(String currentKey) {
            this.currentKey = currentKey;
        }

        /**
         * currentKey holds the literal string "null" when no player is fullscreen, not a null
         * reference, so comparisons must use that string.
         */
        private String currentKey = "null";
        MultiSampleVideo mainPlayer;
        MultiSampleVideo previewPlayer;
        public VfxInstructionDialog(Context context) {
            super(context);
            setContentView(R.layout.dialog_vfx_instruction);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(R.style.BottomAnimStyle);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            mainPlayer = findViewById(R.id.video_player);
            previewPlayer = findViewById(R.id.video_player2);
            recyclerView = findViewById(R.id.vfx_select_rv);
            findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        }

        /**
         * The sheet's visibility is not handled here. The fullscreen callbacks registered in
         * playVideo toggle it.
         */
        private void enterFullscreen(StandardGSYVideoPlayer player) {
            AppLogger.debug("resolveFullBtn");
            // 直接横屏
            player.startWindowFullscreen(getContext(), false, true);
        }


        private void setupAdapter() {
            adapter = new VfxAdapter();
            adapter.setList(vfxTypes);
            // Selection starts at 0 even for an empty list. The first item is played only when the
            // list is non-empty, which avoids getItem(0) on an empty adapter.
            adapter.setSelectedPosition(0);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    VfxInstructionDialog.this.adapter.setSelectedPosition(position);
                    VideoVfxTypeBeans.VideoVfxTypeBean item = VfxInstructionDialog.this.adapter.getItem(position);
                    // Every tap, including a tap on the row already selected, replays in the main
                    // player at play position 0, because playVideo releases and sets up again.
                    playVideo(mainPlayer, 0, item.getVideo());
                }
            });
            if (vfxTypes != null && !vfxTypes.isEmpty()) {
                VideoVfxTypeBeans.VideoVfxTypeBean item = adapter.getItem(0);
                playVideo(mainPlayer, 0, item.getVideo());
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        }

        private void playVideo(final MultiSampleVideo player, final int position, String url) {
            player.setPlayTag(TAG);
            player.setPlayPosition(position);
            // A player already in a playing state is released before setUpLazy loads the new url,
            // so the previous video does not keep running.
            boolean isPlaying = player.getCurrentPlayer().isInPlayingState();
            AppLogger.debug("isPlaying::" + isPlaying);
            if (isPlaying) {
                player.getCurrentPlayer().release();
            }
            player.setUpLazy(url, false, null, null, null);
            player.getTitleTextView().setVisibility(View.GONE);
            player.getBackButton().setVisibility(View.GONE);
            // The fullscreen button listener is replaced on every play so that it refers to the
            // player being set up.
            player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    enterFullscreen(player);
                }
            });
            player.setRotateViewAuto(true);
            player.setLockLand(true);
            player.setReleaseWhenLossAudio(false);
            player.setShowFullAnimation(false);
            player.setIsTouchWiget(true);
            player.setNeedLockFull(true);
            player.setNeedOrientationUtils(false);
            player.loadCoverImage(url, R.drawable.default_image);
            player.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onAutoComplete(String url, Object... objects) {
                    AppLogger.debug("onAutoComplete");
                    super.onAutoComplete(url, objects);
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    AppLogger.debug("onQuitFullscreen");
                    super.onQuitFullscreen(url, objects);
                    currentKey = "null";
                    VfxInstructionDialog.this.show();
                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {
                    // If the sheet is showing it is dismissed while fullscreen plays, and
                    // otherwise it is shown. onQuitFullscreen shows it again in either case.
                    if (VfxInstructionDialog.this.isShowing()) {
                        VfxInstructionDialog.this.dismiss();
                    } else {
                        VfxInstructionDialog.this.show();
                    }
                    AppLogger.debug("onEnterFullscreen");
                    super.onEnterFullscreen(url, objects);
                    player.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    // currentKey keeps the fullscreen player's key until onQuitFullscreen sets it
                    // back to "null".
                    currentKey = player.getKey();
                }
            });

            // A failure to start playback is only logged, and the sheet stays open.
            try {
                player.startPlayLogic();
            } catch (Exception e) {
                AppLogger.debug(e.getMessage());
            }
        }

        /**
         * This is the handler wired to the close icon. The constructor's setCancelable(false)
         * blocks closing by back press or outside touch, and players are released before the sheet
         * is dismissed.
         */
        private void onCloseClicked(View view) {
            PlayerLifecycleHelper.releaseAll();
            dismiss();
        }


        @SuppressLint("NotifyDataSetChanged")
        public void setVfxList(List<VideoVfxTypeBeans.VideoVfxTypeBean> vfxTypes) {
            this.vfxTypes = vfxTypes;
            if (adapter == null) setupAdapter();
            else adapter.setList(vfxTypes);
        }
    }
}
