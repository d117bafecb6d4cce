/*
 * Shows a list of background music tracks and keeps each row in step with one MusicPlayer and the
 * shared DownloadManager. Each row has a name, a source and size line, a play/pause control and a
 * download status button. The adapter listens to both the player and the download manager.
 * Playback callbacks flip the playing flag and redraw the list. Download progress and state
 * callbacks go to a main-looper Handler, which rewrites the button text found through
 * MusicFragment.getTabView. The playing and playingPosition fields together decide which row shows
 * the pause icon.
 */
package com.dradato.playlet.aiui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.fragment.MusicFragment;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.BgMusicItem;
import com.dradato.playlet.network.bean.BgMusicItems;
import com.dradato.playlet.download.DownloadManager;
import com.dradato.playlet.download.DownloadTask;
import com.dradato.playlet.player.MusicPlayer;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.ProgressWheel;
import com.dradato.playlet.utils.SPUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;

import com.dradato.playlet.common.log.util.AppLogger;

public class BgMusicAdapter extends BaseAdapter implements MusicPlayer.PlayerListener, DownloadManager.DownloadListener {

    private Context context;
    private BgMusicItems musicItems;

    private ListView listView;
    /**
     * Set once in the constructor from the screen width; nothing in this class reads it after
     * that.
     */
    private int columnCount;

    private MusicPlayer player;
    private int musicType = 0;
    /**
     * True from the player's onStart callback until onStop, onPlaybackCompleted, a stopping tap or
     * releasePlay; getView reads it only for the row at playingPosition.
     */
    private boolean playing = false;
    /**
     * Index of the row last tapped for playback, or -1 when nothing is selected; it is reset to -1
     * only by a stopping tap or releasePlay.
     */
    private int playingPosition = -1;

    private int selectedIndex = -1;

    MusicActionListener actionListener;

    /**
     * Creates its own MusicPlayer and registers with the DownloadManager singleton, so a new
     * adapter starts receiving download callbacks as soon as it exists.
     */
    public BgMusicAdapter(BgMusicItems musicItems, Context context, MusicActionListener listener, int musicType) {
        this.musicItems = musicItems;
        actionListener = listener;
        this.context = context;
        this.musicType = musicType;

        // When Utils.getScreenW reports more than 960 the count is 2, otherwise 1.
        if (Utils.getScreenW(BaseApplication.getInstance()) > 960) {
            columnCount = 2;
        } else {
            columnCount = 1;
        }

        player = new MusicPlayer();
        player.setListener(this);
        DownloadManager.getInstance().addDownloadListener(this);
    }

    @Override
    public int getCount() {
        // A null item set counts as an empty list, but getView still reads musicItems directly, so
        // it must only run while items exist.
        return musicItems != null ? musicItems.item.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself, not the BgMusicItem; callers look the item up in
        // musicItems.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public  View getView(final int position, View convertView, ViewGroup parent) {

        BgMusicViewHolder holder = null;
        // The parent of the first bound row is cached as the ListView; this cast assumes the
        // adapter is attached to a ListView.
        if (listView == null) {
            listView = (ListView) parent;
        }
        final BgMusicItem item = musicItems.item.get(position);
        if (convertView == null) {
            // Inflated with a null root, so the row layout's own layout params are not applied
            // against the parent.
            convertView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.online_music_tab_adapter, null);
            holder = new BgMusicViewHolder();
            holder.nameView = convertView.findViewById(R.id.music_name);
            holder.timeView = convertView.findViewById(R.id.music_time);
            holder.downloadButton = convertView.findViewById(R.id.download_btn);
            holder.playLayout = convertView.findViewById(R.id.play_layout);
            holder.playButton = convertView.findViewById(R.id.play_btn);
            holder.progressWheel = convertView.findViewById(R.id.progress_wheel);

            // The holder is tagged on both the row and its play area, so either view can lead back
            // to the same child views.
            holder.playLayout.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (BgMusicViewHolder)convertView.getTag();
        }

        holder.nameView.setText(item.name);
        // An item with an empty url is treated as already present: it gets the finished style and
        // "downloaded" text, and a tap plays the file diamond.mp3 under
        // CommonConfig.getMusicPath() instead of a remote url.
        if (StringUtil.isEmpty(item.url)) {
            setDownloadStyle(holder.downloadButton, false);

            holder.downloadButton.setText(context.getString(R.string.downloaded));
        } else {
            setDownloadStyle(holder.downloadButton, true);
            bindDownloadState(holder, item);
        }

        // Only the row at playingPosition can show the pause icon, and only while playing is true;
        // every other recycled row is reset to the play icon.
        if (playingPosition == position) {
            if (playing) {
                holder.playButton.setImageResource(R.mipmap.icon_pause);
            } else {
                holder.playButton.setImageResource(R.mipmap.icon_play);
            }

        } else {
            holder.playButton.setImageResource(R.mipmap.icon_play);
        }

        // A fixed source label is followed by the item's size in megabytes, for example size 3.5
        // gives "...   3.5MB".
        holder.timeView.setText("来源：用户分享" + "   " + item.size + "MB");
        // A final copy is needed so the anonymous listener can update this row's views.
        final BgMusicViewHolder clickHolder = holder;
        // The listener is replaced on every bind, so a recycled row always acts on its current
        // position and item.
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playingPosition = position;
                // The stored "loop_index" key is cleared on every tap, before the play or stop
                // branch.
                SPUtils.remove("loop_index");

                // Resets the control to a visible play icon and hides the progress wheel before
                // deciding whether this tap stops or starts playback.
                clickHolder.playButton.setVisibility(View.VISIBLE);
                clickHolder.progressWheel.setVisibility(View.GONE);
                clickHolder.playButton.setImageResource(R.mipmap.icon_play);

                // A tap while anything is playing only stops it, on whichever row, and clears the
                // selection. It does not start the tapped track, so a second tap is needed for
                // that.
                if (playing) {
                    if (player != null) {
                        player.stop();
                        playing = false;
                        playingPosition = -1;
                        return;
                    }
                } else {
                    // The pause icon is shown at once; the onStart callback later redraws the list
                    // to match.
                    clickHolder.playButton.setImageResource(R.mipmap.icon_pause);
                }

                if (player != null) {

                    if (StringUtil.isEmpty(item.url)) {
                        player.play(CommonConfig.getMusicPath() + "diamond.mp3");
                    } else {
                        player.play(item.url);
                    }

                }
            }
        });

        return convertView;
    }

    @Override
    public void onPrepared() {

    }

    /**
     * Redrawing here lets getView switch the tapped row to the pause icon once playback has really
     * begun.
     */
    @Override
    public void onStart() {
        playing = true;
        notifyDataSetChanged();
    }

    /**
     * Only clears the flag; no redraw happens here, so icons update on the next bind.
     */
    @Override
    public void onStop() {
        playing = false;
    }

    @Override
    public void onPlaybackError() {

    }

    /**
     * With no task for the item, the button shows "paid" or "download". With a task, it gets the
     * unfinished style unless the task is Finished, and text matching the state. The score is
     * parsed only when isPaid is true; a non-numeric score then throws NumberFormatException.
     */
    public void bindDownloadState(BgMusicViewHolder holder, BgMusicItem item) {
        DownloadTask task = DownloadManager.getInstance().findTask(item);
        if (task == null) {
            if (UmengEvents.getInstance().isPaid(item.id) && Integer.parseInt(item.score) > 0) {
                holder.downloadButton.setText(context.getString(R.string.paid));
            } else {
                holder.downloadButton.setText(context.getString(R.string.download));
            }
        } else {
            setDownloadStyle(holder.downloadButton, task.state != DownloadTask.DownloadState.Finished);
            switch (task.state) {
                case Downloading:
                    // Percentage rounded to whole numbers, e.g. 512 of 2048 bytes gives "25%".
                    holder.downloadButton.setText(String.format("%.0f%%", task.downloadedSize * 100f / task.totalSize));
                    break;
                case Waiting:
                    holder.downloadButton.setText(context.getString(R.string.waiting));
                    break;
                case Paused:
                    holder.downloadButton.setText(context.getString(R.string.pause));
                    break;
                case Finished:
                    holder.downloadButton.setText(context.getString(R.string.downloaded));
                    break;
                case Failed:
                    holder.downloadButton.setText(context.getString(R.string.fail));
                    break;
                default:
                    holder.downloadButton.setText(context.getString(R.string.downloaded));
                    break;
            }
        }
    }

    /**
     * Does nothing unless the player reports it is playing; when it is, it stops and releases the
     * player, clears the play state and redraws.
     */
    public void releasePlay() {
        AppLogger.log("releasePlay");
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();

            playing = false;
            playingPosition = -1;
            notifyDataSetChanged();
        }
        AppLogger.log("releasePlay end");
    }

    /**
     * Keeps playingPosition, but because playing is false the redraw shows the play icon on every
     * row.
     */
    @Override
    public void onPlaybackCompleted() {
        playing = false;
        notifyDataSetChanged();
    }

    @Override
    public void onTaskAdded(DownloadTask task) {

    }

    @Override
    public void onTaskWaiting(DownloadTask task) {

    }

    /**
     * task is downloading, update downloading progress if needed.
     *
     * @param task instance of DownloadTask
     */
    @Override
    public void onTaskProgress(DownloadTask task, float speed) {
        updateProgress(task);
    }

    @Override
    public void onTaskFailed(DownloadTask task, int errorCode, String errorMsg, String failedTs) {

    }

    /**
     * task state has changed, update related View's state.
     * @param task      instance of DownloadTask
     */
    @Override
    public void onTaskStateChanged(DownloadTask task) {
        // Posting to uiHandler makes the view update run on the main looper, whichever thread the
        // download manager calls back on.
        Message msg = uiHandler.obtainMessage(MSG_WHAT_UPDATE_STATE);
        msg.obj = task;
        msg.sendToTarget();
    }

    public void updateProgress(DownloadTask task) {
        // Progress messages are sent only for tasks in the Downloading state; progress reported in
        // any other state is dropped.
        if (task.state == DownloadTask.DownloadState.Downloading) {
            Message msg = uiHandler.obtainMessage(MSG_WHAT_UPDATE_PROGRESS);
            msg.obj = task;
            msg.sendToTarget();
        }
    }

    /**
     * Message codes for uiHandler: 1 for progress, 2 for a state change.
     */
    final static int MSG_WHAT_UPDATE_PROGRESS = 1;
    final static int MSG_WHAT_UPDATE_STATE = MSG_WHAT_UPDATE_PROGRESS + 0x01;

    final Handler uiHandler = new Handler(Looper.getMainLooper())
    {
        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_UPDATE_PROGRESS: {
                    DownloadTask task = (DownloadTask) msg.obj;
                    // The row's button is looked up by task key. It is null when no matching view
                    // is registered, and then the message is ignored.
                    TextView tv = MusicFragment.getTabView(task.key);
                    if (tv != null) {
                        tv.setText(String.format("%.0f%%", task.downloadedSize * 100f / task.totalSize));
                    }
                } break;
                case MSG_WHAT_UPDATE_STATE: {
                    DownloadTask task = (DownloadTask) msg.obj;
                    TextView tv = MusicFragment.getTabView(task.key);
                    if (tv != null) {
                        // Same state-to-text mapping as bindDownloadState, except the default case
                        // leaves the text unchanged and strings come from the application context.
                        setDownloadStyle(tv, task.state != DownloadTask.DownloadState.Finished);
                        switch (task.state) {
                            case Downloading:
                                tv.setText(String.format("%.0f%%", task.downloadedSize * 100f / task.totalSize));
                                break;
                            case Waiting:
                                tv.setText(BaseApplication.getInstance().getString(R.string.waiting));
                                break;
                            case Paused:
                                tv.setText(BaseApplication.getInstance().getString(R.string.pause));
                                break;
                            case Finished:
                                tv.setText(BaseApplication.getInstance().getString(R.string.downloaded));
                                break;
                            case Failed:
                                tv.setText(BaseApplication.getInstance().getString(R.string.fail));
                                break;
                            default:
                                break;
                        }
                    }
                } break;

                default:
                    break;
            }
        }
    };

    /**
     * Caches a row's child views; a row stores it in its tag so recycled rows skip the
     * findViewById lookups.
     */
    private static class BgMusicViewHolder {
        RelativeLayout playLayout;
        TextView downloadButton;

        ImageView playButton;
        ProgressWheel progressWheel;

        TextView nameView;
        TextView timeView;
    }

    /**
     * Unfinished buttons get the music_download_bg drawable with the theme text color; finished
     * ones get music_downloaded_bg with white text.
     */
    private static void setDownloadStyle(TextView textView, boolean unfinished) {
        if (unfinished) {
            textView.setBackgroundResource(R.drawable.music_download_bg);
            textView.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
        } else {
            textView.setBackgroundResource(R.drawable.music_downloaded_bg);
            textView.setTextColor(Color.WHITE);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Stops playback but does not touch playing or playingPosition itself; those change only
     * through the player callbacks.
     */
    public void pausePlayer() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * Replacing the data redraws at once; playingPosition is kept, so it may point at a different
     * track in the new list.
     */
    public void setMusicItems(BgMusicItems musicItems) {
        this.musicItems = musicItems;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for play, download and position changes; the adapter stores a listener but makes
     * no calls on it.
     */
    public interface MusicActionListener {
        void onItemPlayRequested(BgMusicItem item);
        void onItemDownloadRequested(BgMusicItem item, boolean unfinished);
        void onPlayPositionChanged(int position);
    }

}
