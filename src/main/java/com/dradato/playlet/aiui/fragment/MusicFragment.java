/*
 * Loads background-music categories as a background task and, once they arrive, shows one
 * MusicListFragment page per category under a sliding tab strip. initData shows the loading layout
 * and runs loadMusic on BackgroundTasks. The loader's callback stores the list in musicItems and
 * sends message 0 or 1 to the handler, which then builds the pager or shows the failure tip on the
 * handler's thread. The pager adapter reads musicItems for its count, pages and titles, so it is
 * only created after a successful load. A static name-to-TextView map is shared by all instances
 * and emptied whenever any instance's view is destroyed.
 */
package com.dradato.playlet.aiui.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dradato.playlet.billing.BgMusicLoader;
import com.dradato.playlet.R;
import com.dradato.playlet.network.bean.BgMusicItems;
import com.dradato.playlet.download.DownloadManager;
import com.dradato.playlet.data.BackgroundTasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责一级分类， 二级分类由 {@link MusicListFragment}
 * 管理
 */
public class MusicFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Static, so entries outlive one fragment. registerTabView creates it lazily, and
     * onDestroyView clears it and sets it back to null.
     */
    public static Map<String, TextView> tabViews;
    /**
     * Category type read from the arguments, 0 if absent. Every page receives it together with its
     * category.
     */
    int type;
    BgMusicLoader musicLoader;
    List<BgMusicItems> musicItems;
    LinearLayout loadingLayout;
    MediaPlayer mediaPlayer;
    private MusicPagerAdapter pagerAdapter;
    SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView failTip;
    private int currentPage = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // onLoaded sends what 0 and onFailed sends what 1.
                case 0: {
                    loadingLayout.setVisibility(View.GONE);
                    failTip.setVisibility(View.GONE);
                    // Pages go to this fragment's child manager, so they live and go with its view.
                    pagerAdapter = new MusicPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    viewPager.setCurrentItem(0);
                    // An offscreen limit equal to the category count keeps every category page
                    // once it has been created.
                    viewPager.setOffscreenPageLimit(musicItems.size());
                }
                break;
                case 1: {
                    loadingLayout.setVisibility(View.GONE);
                    failTip.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    };

    public static MusicFragment newInstance(int type) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A later registration under the same name replaces the earlier TextView.
     */
    public static void registerTabView(String name, TextView textView) {
        if (tabViews == null) {
            tabViews = new HashMap<>();
        }
        tabViews.put(name, textView);
    }

    public static TextView getTabView(String name) {
        if (tabViews != null) {
            // Returns null when nothing has been registered yet or the map was cleared in
            // onDestroyView.
            return tabViews.get(name);
        } else return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_music, null);
        failTip = view.findViewById(R.id.fail_tip);
        viewPager = view.findViewById(R.id.vp);
        // This fragment listens to page changes to track currentPage and to stop playback when the
        // page changes.
        viewPager.addOnPageChangeListener(this);
        tabLayout = view.findViewById(R.id.tl_1);
        loadingLayout = view.findViewById(R.id.loading_layout);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both load callbacks check the handler for null.
        handler = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabViews != null) {
            tabViews.clear();
            tabViews = null;
        }
        // Load results already queued are dropped with the views they were for. The handler stays
        // for a recreated view, whose load reports through it; onDestroy nulls it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // DownloadManager is reached through a shared instance. Clearing its listener stops
        // callbacks into a fragment whose view is gone.
        DownloadManager.getInstance().setListener(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The player is released only if it is playing at the switch; a paused or stopped player
        // is kept.
        currentPage = position;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        // The load runs as a BackgroundTasks job, and its results reach the views only through the
        // handler.
        BackgroundTasks.getInstance().execute(() -> {
            loadMusic();
        });


    }

    private void loadMusic() {
        // The loader is created once and reused when the view is recreated.
        if (musicLoader == null) {
            musicLoader = new BgMusicLoader();
        }
        musicLoader.loadMusicList(false, new BgMusicLoader.Callback() {
            @Override
            public void onLoaded(ArrayList<BgMusicItems> data) {
                musicItems = data;
                // The field is read once into a local, so the null check and the send use the same
                // reference even if onDestroy clears the field in between.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFailed() {
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(1);
                }
            }
        }, getContext());
    }

    @Override
    public void onClick(View v) {

    }

    private class MusicPagerAdapter extends FragmentPagerAdapter {

        public MusicPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        public MusicPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Valid only after onLoaded has set musicItems, which is why the adapter is created in
            // message 0.
            return musicItems.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its manager has no fragment for the
            // position yet. Each page gets its category and this fragment's type.
            return MusicListFragment.newInstance(musicItems.get(position), type);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return musicItems.get(position).typename;
        }
    }

}
