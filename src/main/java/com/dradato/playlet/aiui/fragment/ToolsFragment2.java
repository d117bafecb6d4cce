/*
 * Builds a tools screen of five two-column grids (tweet, text, image, video and audio tools), each
 * filled from a list supplied by the DataManager singleton. Every grid has its own HotMenuAdapter,
 * whose click listener reads the tapped TextBean and switches on its numeric id, not its position,
 * to pick a destination. Most ids start a dedicated activity. Some text tools instead go through
 * openCreaterWithSort, which copies a SortInfo from SortInfoRepository into Intent extras. One
 * image tool asks the host MainActivity to change tabs. The views must be bound in onCreateView
 * before initToolMenus runs, because every init method writes into the bound RecyclerViews.
 */
package com.dradato.playlet.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.MainActivity;
import com.dradato.playlet.aiui.activity.main.CheckWordsActivity;
import com.dradato.playlet.aiui.activity.main.Creater2Activity;
import com.dradato.playlet.aiui.activity.main.OriginalActivity;
import com.dradato.playlet.aiui.activity.mine.VipCenterActivity2;
import com.dradato.playlet.aiui.activity.tools.AICopyWritingActivity;
import com.dradato.playlet.aiui.activity.tools.AIScriptActivity;
import com.dradato.playlet.aiui.activity.tools.ArticleSegmentationActivity;
import com.dradato.playlet.aiui.activity.tools.AudioFaceActivity;
import com.dradato.playlet.aiui.activity.tools.AudioFormatActivity;
import com.dradato.playlet.aiui.activity.tools.ChatTweetVBActivity;
import com.dradato.playlet.aiui.activity.tools.GraphicPictureActivity;
import com.dradato.playlet.aiui.activity.tools.MontageTweetActivity;
import com.dradato.playlet.aiui.activity.tools.NovelFilmActivity;
import com.dradato.playlet.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.dradato.playlet.aiui.activity.tools.ScrollingTweetsActivity;
import com.dradato.playlet.aiui.activity.tools.VideoAudioExtractionActivity;
import com.dradato.playlet.aiui.activity.tools.VideoBackdropAddActivity;
import com.dradato.playlet.aiui.activity.tools.VideoCoverActivity;
import com.dradato.playlet.aiui.activity.tools.VideoCutActivity;
import com.dradato.playlet.aiui.activity.tools.VideoFormatActivity;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveAudioActivity;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.dradato.playlet.aiui.activity.tools.VideoStitchingActivity;
import com.dradato.playlet.aiui.activity.tools.VideoTailorActivity;
import com.dradato.playlet.aiui.activity.tools.VideoVariableSpeedActivity;
import com.dradato.playlet.aiui.adapter.rv.HotMenuAdapter;
import com.dradato.playlet.aiui.extract.ExtractCopyActivity;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.SortInfoRepository;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.ExampleBean;
import com.dradato.playlet.network.bean.SortInfo;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;

import java.io.Serializable;
import java.util.List;

import o8u30070u3007.O88.Oo0.Oo0_2;

/**
 * Fragment whose layout holds the five tool grids and a charge icon that leads to the VIP center
 * or to login.
 */
public class ToolsFragment2 extends BaseFragment {

    /**
     * Host activity, cast and cached in initToolMenus; the image grid's first item calls back into
     * it, so the cast throws a ClassCastException if the fragment is hosted by any other activity.
     */
    private MainActivity mainActivity;
    /**
     * The five grid fields are set by the binding class during ButterKnife.bind in onCreateView
     * and are null before that.
     */
    @BindView(R.id.text_tool_menu_rv)
    RecyclerView mTextToolMenuRv;
    @BindView(R.id.image_tool_menu_rv)
    RecyclerView mImageToolMenuRv;
    @BindView(R.id.video_tool_menu_rv)
    RecyclerView mVideoToolMenuRv;
    @BindView(R.id.audio_tool_menu_rv)
    RecyclerView mAudioToolMenuRv;
    @BindView(R.id.tweet_tool_menu_rv)
    RecyclerView mTweetToolMenuRv;
    /**
     * Each adapter is kept as a field so that its click listener can read the tapped item from the
     * same adapter by position.
     */
    private HotMenuAdapter imageToolAdapter;
    private HotMenuAdapter videoToolAdapter;
    private HotMenuAdapter textToolAdapter;
    private HotMenuAdapter audioToolAdapter;

    // Opens the creator screen for the sort with the given id
    private void openCreaterWithSort(String sortId, boolean isShowPlate) {
        Intent intent = new Intent();
        // The SortInfo fields are read without a null check, so the sort id passed in must be
        // present in the repository.
        SortInfo sortInfo = SortInfoRepository.getInstance().getSortInfo(sortId);
        intent.setClass(getActivity(), Creater2Activity.class);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("isShowPlate", isShowPlate);
        // The cast selects the Serializable overload of putExtra; the list object at runtime must
        // implement Serializable or the cast throws.
        intent.putExtra("creaters", (Serializable)sortInfo.creaters);
        List<ExampleBean> examples  = sortInfo.example;
        // When a sort has no examples, the "examples" extra is left out entirely, so the creator
        // screen receives no key rather than a null value.
        if (examples!=null){
            intent.putExtra("examples", (Serializable)examples);
        }
        // The analytics event carries the page label and the sort title, and it is sent before the
        // screen is launched.
        UmengUtil.enterEvent("工具页", sortInfo.title);
        startActivity(intent);
    }

    /**
     * Adapter for the tweet grid; it is read back in that grid's click listener.
     */
    private HotMenuAdapter tweetToolAdapter;

    /**
     * Video grid: ids 1 to 11 each map to one video tool activity, and an id with no case does
     * nothing.
     */
    private void initVideoToolMenu(){
        videoToolAdapter = new HotMenuAdapter(R.layout.item_tool_img);
        videoToolAdapter.setList(DataManager.getInstance().getVideoTools());
        videoToolAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean= videoToolAdapter.getItem(position);
                // The title goes to Oo0_2.Oo0〇8 before the switch, so the call happens even for
                // ids that open nothing; only the video and audio grids make this call.
                Oo0_2.Oo0〇8(textBean.title);
                // Routing by id keeps each tile bound to the same activity even if DataManager
                // reorders the list.
                switch (textBean.id){
                    case 1:
                        startActivity(new Intent(requireContext(), VideoCutActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), VideoStitchingActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(requireContext(), VideoVariableSpeedActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(requireContext(), VideoCoverActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(requireContext(), VideoFormatActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(requireContext(), VideoRemoveAudioActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(requireContext(), VideoTailorActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(requireContext(), RemoveWatermarkFromLinkActivity.class));
                        break;
                    case 9:
                        startActivity(new Intent(requireContext(), VideoRemoveSubtitlesActivity.class));
                        break;
                    case 10:
                        startActivity(new Intent(requireContext(), MontageTweetActivity.class));
                        break;
                    case 11:
                        startActivity(new Intent(requireContext(), VideoBackdropAddActivity.class));
                        break;
                }
            }
        });
        mVideoToolMenuRv.setAdapter(videoToolAdapter);
        // Two spans per row: a list of 11 items, for example, lays out as 5 full rows plus one row
        // holding a single tile.
        mVideoToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }

    /**
     * Tweet grid: ids 1 to 4 open novel-to-film, AI tweet, scrolling tweet and graphic tweet
     * screens.
     */
    private void initTweetToolMenu() {
        tweetToolAdapter = new HotMenuAdapter(R.layout.item_tool_img);
        tweetToolAdapter.setList(DataManager.getInstance().getTweetTools());
        tweetToolAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean= tweetToolAdapter.getItem(position);
                switch (textBean.id){
                    case 1://小说转影视
                        Intent intent = new Intent(getActivity(), NovelFilmActivity.class);
                        // Novel-to-film is the only tweet target that receives an extra, an int
                        // "key" of 1.
                        intent.putExtra("key", 1);
                        startActivity(intent);
                        break;
                    case 2://AI推文
                        startActivity(new Intent(requireContext(), ChatTweetVBActivity.class));
                        break;
                    case 3://滚动推文
                        startActivity(new Intent(requireContext(), ScrollingTweetsActivity.class));
                        break;
                    case 4://图文推文
                        startActivity(new Intent(requireContext(), GraphicPictureActivity.class));
                        break;
                }
            }
        });
        mTweetToolMenuRv.setAdapter(tweetToolAdapter);
        mTweetToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }



    /**
     * Caches the host activity first, so that the image grid's listener has it, and then builds
     * all five grids in a fixed order; each grid is independent of the others.
     */
    private void initToolMenus() {
        mainActivity = (MainActivity) getActivity();


        initTweetToolMenu();
        initTextToolMenu();
        initImageToolMenu();
        initVideoToolMenu();
        initAudioToolMenu();

    }


    /**
     * Text grid: ids 1, 2, 4, 5, 6 and 13 open their own screens, ids 7 to 12 open the shared
     * creator screen with a fixed sort id and the plate hidden, and id 3 has no case, so tapping
     * it does nothing.
     */
    private void initTextToolMenu(){
        textToolAdapter = new HotMenuAdapter(R.layout.item_tool_img);
        textToolAdapter.setList(DataManager.getInstance().getWritingTools());
        textToolAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean= textToolAdapter.getItem(position);
                switch (textBean.id){
                    case 1:
                        // The AI script screen is started through its own static helper with the
                        // host activity, instead of an Intent built here.
                        AIScriptActivity.start(getActivity());
                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), OriginalActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(requireContext(), CheckWordsActivity.class));
                        break;
                    case 5://链接文案提取
                        startActivity(new Intent(requireContext(), ExtractCopyActivity.class));
                        break;
                    case 6://文章分段
                        startActivity(new Intent(requireContext(), ArticleSegmentationActivity.class));
                        break;
                    case 13: //文案生成
                        startActivity(new Intent(requireContext(), AICopyWritingActivity.class));
                    break;
                    case 12:
                        // The string is a key into SortInfoRepository; for example, tile id 7
                        // resolves to sort "58", and its title, prompt id, creators and examples
                        // are sent to the creator screen.
                        openCreaterWithSort("127", false);
                        break;
                    case 7:
                        openCreaterWithSort("58", false);
                        break;
                    case 8:
                        openCreaterWithSort("59", false);
                        break;
                    case 9:
                        openCreaterWithSort("66", false);
                        break;
                    case 10:
                        openCreaterWithSort("74", false);
                        break;
                    case 11:
                        openCreaterWithSort("260", false);
                        break;


                }
            }
        });
        mTextToolMenuRv.setAdapter(textToolAdapter);
        mTextToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }


    /**
     * Audio grid: id 1 opens audio extraction from video and id 2 opens audio format conversion;
     * like the video grid, it first passes the item title to Oo0_2.Oo0〇8.
     */
    private void initAudioToolMenu(){
        audioToolAdapter = new HotMenuAdapter(R.layout.item_tool_img);
        audioToolAdapter.setList(DataManager.getInstance().getAudioTools());
        audioToolAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean= audioToolAdapter.getItem(position);
                Oo0_2.Oo0〇8(textBean.title);

                switch (textBean.id){
                    case 1:
                        startActivity(new Intent(requireContext(), VideoAudioExtractionActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), AudioFormatActivity.class));
                        break;
                }
            }
        });
        mAudioToolMenuRv.setAdapter(audioToolAdapter);
        mAudioToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }

    /**
     * Image grid, filled from getAiTools: id 1 switches the host to its AI painting tab instead of
     * starting a new screen, and id 2 opens AudioFaceActivity.
     */
    private void initImageToolMenu(){
        imageToolAdapter = new HotMenuAdapter(R.layout.item_tool_img);
        imageToolAdapter.setList(DataManager.getInstance().getAiTools());
        imageToolAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TextBean textBean= imageToolAdapter.getItem(position);
                switch (textBean.id){
                    case 1:
                        // Uses the cached host activity, which initToolMenus sets before this
                        // listener can ever run.
                        mainActivity.showAiPaintingTab();
                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), AudioFaceActivity.class));
                        break;
                }
            }
        });
        mImageToolMenuRv.setAdapter(imageToolAdapter);
        mImageToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    }


    /**
     * Bound to the charge icon. Logged-in users go to the VIP center, and everyone else is sent to
     * the login flow through Utils.goLogin.
     */
    @OnClick({R.id.iv_charge})
    public void onClick(View view){
        if (view.getId() == R.id.iv_charge) {
            // The login state is read fresh from the UmengEvents singleton on each tap, so logging
            // in elsewhere takes effect on the next click.
            if (UmengEvents.getInstance().isLoggedIn()) {
                startActivity(new Intent(getActivity(), VipCenterActivity2.class));
            } else {
                Utils.goLogin(getActivity());
            }
        }
    }


    /**
     * The order matters: inflate, then bind the fields, then register on the bus, then build the
     * menus.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools2, null);
        // Binding must come before initToolMenus; otherwise the RecyclerView fields are still null
        // and the first setList or setAdapter call throws a NullPointerException.
        ButterKnife.bind(this, view);
        // Registers this fragment on the shared RxBus instance so that it can receive bus events.
        RxBus.get().register(this);
        initToolMenus();
        return view;
    }

}
