/*
 * Builds the home screen: onCreateView inflates the layout, binds its views with ButterKnife,
 * registers on RxBus, keeps the host as MainActivity, and then initViews fills the screen.
 * initViews sets up a five-column grid of tools from DataManager, asks the server for example
 * categories and builds one ExampleListFragment page per category with a matching tab indicator,
 * and shows a looping one-image banner if AppConfig enables it. Taps on grid items are dispatched
 * by the item's numeric id, and taps on the fixed image buttons by view id, mostly to start a tool
 * activity. The example adapters are created before the request and are used only inside its
 * success callback.
 */
package com.dradato.playlet.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.MainActivity;
import com.dradato.playlet.aiui.activity.main.AIScriptDetailActivity;
import com.dradato.playlet.aiui.activity.main.CheckWordsActivity;
import com.dradato.playlet.aiui.activity.main.OriginalActivity;
import com.dradato.playlet.aiui.activity.tools.AICopyWritingActivity;
import com.dradato.playlet.aiui.activity.tools.AudioFaceActivity;
import com.dradato.playlet.aiui.activity.tools.CartoonTweetActivity;
import com.dradato.playlet.aiui.activity.tools.LuxuryCarListActivity;
import com.dradato.playlet.aiui.activity.tools.MakeMoneyActivity;
import com.dradato.playlet.aiui.activity.tools.MontageTweetActivity;
import com.dradato.playlet.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.dradato.playlet.aiui.activity.tools.VideoAudioExtractionActivity;
import com.dradato.playlet.aiui.activity.tools.VideoBackdropAddActivity;
import com.dradato.playlet.aiui.activity.tools.VideoCoverActivity;
import com.dradato.playlet.aiui.activity.tools.VideoCutActivity;
import com.dradato.playlet.aiui.activity.tools.VideoFormatActivity;
import com.dradato.playlet.aiui.activity.tools.VideoInnovationActivity;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveAudioActivity;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.dradato.playlet.aiui.activity.tools.VideoSecondCreationActivity;
import com.dradato.playlet.aiui.activity.tools.VideoStitchingActivity;
import com.dradato.playlet.aiui.activity.tools.VideoTailorActivity;
import com.dradato.playlet.aiui.activity.tools.WorkActivity;
import com.dradato.playlet.aiui.adapter.BannerViewHolder;
import com.dradato.playlet.aiui.adapter.ExamplePagerAdapter;
import com.dradato.playlet.aiui.adapter.HomeIndicatorAdapter;
import com.dradato.playlet.aiui.adapter.rv.HotMenuAdapter;
import com.dradato.playlet.aiui.adapter.rv.MenuItemAdapter;
import com.dradato.playlet.aiui.dialog.DeclarationDialog;
import com.dradato.playlet.aiui.extract.ExtractCopyActivity;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.HomeExampleBean;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.dradato.playlet.common.log.util.AppLogger;

public class HomeNewFragment extends BaseFragment {


    /**
     * These fields are null until ButterKnife.bind runs in onCreateView, so nothing may touch them
     * earlier.
     */
    @BindView(R.id.title_view)
    View mTitleView;
    @BindView(R.id.banner_view)
    ConvenientBanner mBannerView;
    @BindView(R.id.hot_menu_rv)
    RecyclerView mHotMenuRv;
    @BindView(R.id.example_mi)
    MagicIndicator mExampleMi;
    @BindView(R.id.example_vp)
    ViewPager mExampleVp;
    @BindView(R.id.home_tool_bar)
    Toolbar mHomeToolBar;


    /**
     * The three example adapters are created anew on each loadExamples call and wired to the pager
     * and indicator only once the server answers.
     */
    private ExamplePagerAdapter examplePagerAdapter = null;
    private MyCommonNavigator exampleNavigator = null;
    private HomeIndicatorAdapter exampleTitleAdapter = null;

    /**
     * Set by casting the host activity in onCreateView; the grid item with id 22 uses it to switch
     * the host's tab.
     */
    MainActivity mainActivity;
    private MenuItemAdapter menuAdapter;
    private HotMenuAdapter recommendAdapter;
    private HotMenuAdapter hotMenuAdapter;

    /**
     * Creates the adapters and navigator, then posts a request whose success callback turns the
     * returned category list into pager pages and indicator titles; on failure the pager is left
     * without an adapter.
     */
    private void loadExamples() {
        AppLogger.log("initExample");
        exampleTitleAdapter = new HomeIndicatorAdapter();
        examplePagerAdapter = new ExamplePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        exampleNavigator = new MyCommonNavigator(requireContext());

        HashMap<String, Object> params = new HashMap<>();
        // The request body is the JSON form of an empty map, so the call sends no parameters
        // beyond the "1198" code.
        ApiClient.post(BaseApplication.getInstance(), "1198", GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onFailed(String desc) {
                AppLogger.log(desc);
            }

            @Override
            public void onSuccess(String result) {
                // The answer can arrive after the fragment is detached; returning early avoids
                // getChildFragmentManager and view access on a fragment with no host.
                if (!isAdded()) {
                    return;
                }
                AppLogger.log("result.length()::" + result.length());
                BaseNetBean<List<HomeExampleBean>> netBean;
                netBean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<List<HomeExampleBean>>>() {
                }.getType());

                List<String> commonTitleList = new ArrayList<>();
                ArrayList<Fragment> commonFragmentList = new ArrayList<>();

                // Titles and pages are added in the same order, so tab i always matches page i;
                // for example, two categories give two titles, two pages and an offscreen limit of
                // 2.
                for (HomeExampleBean exampleBean : netBean.getData()) {
                    commonTitleList.add(exampleBean.getName());
                    commonFragmentList.add(ExampleListFragment.newInstance(exampleBean.getId()));
                }
                examplePagerAdapter.setFragments(commonFragmentList);
                mExampleVp.setAdapter(examplePagerAdapter);
                // Keeping every page offscreen stops pages from being destroyed while the user
                // swipes; with the resume-only-current behaviour, only the visible page is
                // resumed. An empty list gives 0, which ViewPager raises to its minimum of 1.
                mExampleVp.setOffscreenPageLimit(commonFragmentList.size());
                mExampleVp.setCurrentItem(0);
                // The title adapter gets the pager before it is installed, so tapping a tab can
                // switch the page.
                exampleTitleAdapter.setViewPager(mExampleVp);
                exampleTitleAdapter.setTitles(commonTitleList);
                exampleNavigator.setAdapter(exampleTitleAdapter);
                mExampleMi.setNavigator(exampleNavigator);
                // Marks the first tab as selected before ViewPagerHelper takes over, matching
                // setCurrentItem(0) above.
                mExampleMi.onPageSelected(0);
                exampleNavigator.setSkimOver(true);
                // Forwards the pager's scroll and selection events to the indicator from now on,
                // so swiping moves the tab highlight.
                ViewPagerHelper.bind(mExampleMi, mExampleVp);
            }
        });
    }

    /**
     * Reads the tapped tool from the adapter and dispatches on its id rather than its position, so
     * reordering DataManager's list keeps each target. Ids without a case here do nothing. Id 9
     * opens the script screen with a fixed title string, and id 22 switches the host activity's
     * tab instead of starting an activity.
     */
    private void handleHotMenuClick(BaseQuickAdapter adapter, View view, int position) {
        TextBean textBean = hotMenuAdapter.getItem(position);
        AppLogger.log(textBean.title);

        switch (textBean.id) {
            case 1:
                startActivity(new Intent(requireContext(), AudioFaceActivity.class));
                break;
            case 2:
                //视频拼接
                startActivity(new Intent(requireContext(), VideoStitchingActivity.class));
                break;
            case 3:
                //视频格式转换
                startActivity(new Intent(requireContext(), VideoFormatActivity.class));
                break;
            case 4:
                //检查文本敏感词
                startActivity(new Intent(requireContext(), CheckWordsActivity.class));
                break;
            case 7:
                startActivity(new Intent(requireContext(), VideoCoverActivity.class));
                break;
            case 8:
                //视频提取音频
                startActivity(new Intent(requireContext(), VideoAudioExtractionActivity.class));
                break;
            case 9:
                AIScriptDetailActivity.start(requireActivity(), "自由编写");
                break;
            case 11:
                //视频裁剪
                startActivity(new Intent(requireContext(), VideoTailorActivity.class));
                break;
            case 12:
                //提取文案
                startActivity(new Intent(requireContext(), ExtractCopyActivity.class));
                break;
            case 13:
                //视频去除音频
                startActivity(new Intent(requireContext(), VideoRemoveAudioActivity.class));
                break;
            case 14:
                //豪车列表
                startActivity(new Intent(requireContext(), LuxuryCarListActivity.class));
                break;
            case 15:
                //去水印
                startActivity(new Intent(requireContext(), RemoveWatermarkFromLinkActivity.class));
                break;
            case 17:
                //消除视频字幕
                startActivity(new Intent(requireContext(), VideoRemoveSubtitlesActivity.class));
                break;
            case 18:
                //AI文案
                startActivity(new Intent(requireContext(), AICopyWritingActivity.class));
                break;
            case 19:
                startActivity(new Intent(requireContext(), OriginalActivity.class));
                break;
            case 20:
                startActivity(new Intent(requireContext(), VideoBackdropAddActivity.class));
                break;
            case 21:
                //视频裁剪
                startActivity(new Intent(requireContext(), VideoCutActivity.class));
                break;
            case 22:
                //更多工具
                mainActivity.showToolsTab();
                break;
        }
    }

    /**
     * Order matters only in that every step needs the views bound in onCreateView; the example
     * request runs asynchronously, so the banner is set up before its answer arrives.
     */
    private void initViews() {
        setStatusBarMode(mHomeToolBar, true);

        initHotMenu();

        loadExamples();

        initBanner();
    }

    private void initHotMenu() {
        // The grid's content comes from DataManager at creation time and is not refreshed later by
        // this fragment.
        hotMenuAdapter = new HotMenuAdapter(R.layout.item_home_hot_menu);
        hotMenuAdapter.setList(DataManager.getInstance().getHomeTools());
        hotMenuAdapter.setOnItemClickListener(this::handleHotMenuClick);
        mHotMenuRv.setAdapter(hotMenuAdapter);
        // Five columns, so for example ten tools fill two rows.
        mHotMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 5));
    }


    /**
     * When the banner is enabled it shows one local image with looping on, turns pages every 3000
     * ms, hides the indicator dots, and opens MakeMoneyActivity on any tap; when disabled it is
     * hidden with GONE and never started.
     */
    private void initBanner() {
        if (AppConfig.getInstance().isBannerEnabled()) {
            List<Integer> localImages = new ArrayList<>();
            localImages.add(R.mipmap.ic_home_banner_new);
            mBannerView.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new BannerViewHolder(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_banner;
                }
            }, localImages).setPageIndicator(new int[]{R.drawable.shape_page_indicator, R.drawable.shape_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPointViewVisible(false)
                    .setCanLoop(true)
                    .startTurning(3000);
            mBannerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // There is only one page, so the position is not needed and every tap has the
                    // same target.
                    startActivity(new Intent(requireActivity(), MakeMoneyActivity.class));
                }
            });

            mBannerView.setVisibility(View.VISIBLE);
        } else {
            mBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied from a
        // container; the fragment system attaches the returned view itself.
        View layoutView = inflater.inflate(R.layout.fragment_home_new, null);
        // Binding must come before initViews, which reads the bound fields right away.
        ButterKnife.bind(this, layoutView);
        RxBus.get().register(this);
        // Assumes the host is a MainActivity; any other host makes this cast throw a
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
        initViews();
        return layoutView;
    }

    /**
     * Only these seven view ids are wired to this method; declaration_dialog_iv and home_title_iv
     * both open the same declaration dialog.
     */
    @OnClick({R.id.declaration_dialog_iv, R.id.iv_hot_copy, R.id.iv_short_second,
            R.id.iv_short_narrate, R.id.iv_short_tweets, R.id.iv_work, R.id.home_title_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_short_narrate:
                startActivity(new Intent(requireActivity(), MontageTweetActivity.class));
                break;
            case R.id.iv_hot_copy:
                //视频爆款复制
                startActivity(new Intent(requireActivity(), VideoInnovationActivity.class));
                break;
            case R.id.iv_short_tweets:
                startActivity(new Intent(requireActivity(), CartoonTweetActivity.class));
                break;
            case R.id.iv_short_second:
                //视频二次创作
                startActivity(new Intent(requireContext(), VideoSecondCreationActivity.class));
                break;
            case R.id.iv_work:
                //我的作品
                startActivity(new Intent(getActivity(), WorkActivity.class));
                break;
            case R.id.declaration_dialog_iv:
            case R.id.home_title_iv:
                DeclarationDialog.show(requireActivity());
                break;
        }
    }
}
