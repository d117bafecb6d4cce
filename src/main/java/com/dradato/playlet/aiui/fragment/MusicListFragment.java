package com.dradato.playlet.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.BgMusicAdapter;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.download.DownloadManager;
import com.dradato.playlet.download.DownloadTask;
import com.dradato.playlet.network.bean.BgMusicItem;
import com.dradato.playlet.network.bean.BgMusicItems;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.CommonSetting;
import com.dradato.playlet.utils.StringUtil;
import com.hwangjr.rxbus.RxBus;

/**
 * One background-music category of {@link MusicFragment}. A row's play button previews it; a tap
 * on the row downloads the track (progress on the row's button) or, once it is on the device,
 * makes it the background music: stored in the settings the video makers read, which they
 * re-read on RxBus "refresh" with label "music".
 */
public class MusicListFragment extends Fragment {
    private BgMusicItems musicItems;
    private int type;
    private BgMusicAdapter adapter;

    public static Fragment newInstance(BgMusicItems items, int type) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", items);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            musicItems = (BgMusicItems) getArguments().getSerializable("items");
            type = getArguments().getInt("type", 0);
        }
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_music_list, container, false);
        adapter = new BgMusicAdapter(musicItems, requireContext(), null, type) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // The adapter updates a row's download state through the view registered under
                // the download's key (the item id).
                MusicFragment.registerTabView(String.valueOf(musicItems.item.get(position).id),
                        row.findViewById(R.id.download_btn));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(musicItems.item.get(position)));
        return listView;
    }

    private void onRowClick(BgMusicItem item) {
        if (StringUtil.isEmpty(item.url)) {
            // A track without URL ships with the app.
            choose(item, CommonConfig.getMusicPath() + "diamond.mp3");
            return;
        }
        DownloadTask task = DownloadManager.getInstance().findTask(item);
        if (task != null && task.state == DownloadTask.DownloadState.Finished) {
            choose(item, task.path);
        } else if (task == null || task.state == DownloadTask.DownloadState.Failed) {
            DownloadManager.getInstance().download(item, CommonConfig.getMusicPath());
        }
    }

    private void choose(BgMusicItem item, String path) {
        CommonSetting.instance().setBackgroundMusicPath(item.name + ";" + path);
        CommonSetting.instance().setBackgroundMusicName(item.name);
        CommonSetting.instance().setBackgroundMusicUrl(item.url);
        CommonSetting.instance().setIsBackgroundMusic(true);
        RxBus.get().post("refresh", new MediaItem("music"));
        ToastUtils.show(requireContext(), "已选择：" + item.name);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.releasePlay();
        }
    }
}
