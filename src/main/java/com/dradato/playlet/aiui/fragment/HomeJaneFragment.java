/*
 * Builds the home screen: a toolbar, a horizontal menu and a five-column tool grid filled from
 * DataManager lists, a tab strip over a pager of example lists loaded from a network request, and
 * an auto-scrolling image banner. Taps on menu and grid items are routed by each item's numeric id
 * to an activity, and the same id leads to different screens in the two lists. onCreateView binds
 * the views, registers with the bus, then runs the setup steps in sequence. The example tabs stay
 * empty until the request callback returns and fills them.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.main.AIScriptDetailActivity;
import com.dradato.playlet.aiui.activity.main.CheckWordsActivity;
import com.dradato.playlet.aiui.activity.main.GalleryFilmActivity;
import com.dradato.playlet.aiui.activity.main.OriginalActivity;
import com.dradato.playlet.aiui.activity.tools.AICopyWritingActivity;
import com.dradato.playlet.aiui.activity.tools.AudioFaceActivity;
import com.dradato.playlet.aiui.activity.tools.CartoonTweetActivity;
import com.dradato.playlet.aiui.activity.tools.ChatTweetVBActivity;
import com.dradato.playlet.aiui.activity.tools.GraphicPictureActivity;
import com.dradato.playlet.aiui.activity.tools.LuxuryCarListActivity;
import com.dradato.playlet.aiui.activity.tools.MakeMoneyActivity;
import com.dradato.playlet.aiui.activity.tools.MakeMoneyStrategyActivity;
import com.dradato.playlet.aiui.activity.tools.MontageTweetActivity;
import com.dradato.playlet.aiui.activity.tools.NovelFilmActivity;
import com.dradato.playlet.aiui.activity.tools.RemoveWatermarkFromLinkActivity;
import com.dradato.playlet.aiui.activity.tools.ScrollingTweetsActivity;
import com.dradato.playlet.aiui.activity.tools.VideoAudioExtractionActivity;
import com.dradato.playlet.aiui.activity.tools.VideoBackdropAddActivity;
import com.dradato.playlet.aiui.activity.tools.VideoCoverActivity;
import com.dradato.playlet.aiui.activity.tools.VideoFormatActivity;
import com.dradato.playlet.aiui.activity.tools.VideoInnovationActivity;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveAudioActivity;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.dradato.playlet.aiui.activity.tools.VideoSecondCreationActivity;
import com.dradato.playlet.aiui.activity.tools.VideoStitchingActivity;
import com.dradato.playlet.aiui.activity.tools.VideoTailorActivity;
import com.dradato.playlet.aiui.activity.year.YearEndTopicActivity;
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

/**
 * Home fragment whose bound view fields are read by every init method, so none of those methods
 * may run before ButterKnife has bound the inflated layout.
 */
public class HomeJaneFragment extends BaseFragment {

    @BindView(R.id.title_view)
    View mTitleView;
    @BindView(R.id.home_tool_bar)
    Toolbar mHomeToolBar;
    @BindView(R.id.banner_view)
    ConvenientBanner mBannerView;
    @BindView(R.id.menu_rv)
    RecyclerView mMenuRv;
    @BindView(R.id.hot_menu_rv)
    RecyclerView mHotMenuRv;
    @BindView(R.id.example_mi)
    MagicIndicator mExampleMi;
    @BindView(R.id.example_vp)
    ViewPager mExampleVp;

    /**
     * Declared but not read or written by any method below.
     */
    private MenuItemAdapter listAdapter;
    /**
     * Adapter for the horizontal top menu; it reuses the HotMenuAdapter type with a different item
     * layout.
     */
    private HotMenuAdapter menuAdapter;
    /**
     * Created in initExample before the request is sent; it receives its fragments only when the
     * request succeeds.
     */
    private ExamplePagerAdapter examplePagerAdapter = null;
    private MyCommonNavigator exampleNavigator = null;
    private HomeIndicatorAdapter exampleTitleAdapter = null;
    /**
     * Adapter for the five-column tool grid; its click listener looks up the tapped item through
     * this field rather than through the listener's adapter argument.
     */
    private HotMenuAdapter hotMenuAdapter;


    /**
     * Runs once per view creation, after binding; each step only configures its own views, so the
     * order affects layout setup, not correctness.
     */
    private void initViews() {
        applyImmersionBarTitle(mHomeToolBar);

        initMenu();

        initHotMenu();

        initExample();

        initBanner();
    }

    /**
     * Fills the tool grid from DataManager's tool items and maps each item's id to an activity;
     * the layout manager is attached after the adapter, which is fine because RecyclerView does no
     * layout until both are set.
     */
    private void initHotMenu() {
        hotMenuAdapter = new HotMenuAdapter(R.layout.item_home_hot_menu);
        hotMenuAdapter.setList(DataManager.getInstance().getToolItems());
        hotMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position comes from the click, so the item is the one currently shown at
                // that slot of the adapter's list.
                TextBean textBean = hotMenuAdapter.getItem(position);
                AppLogger.log(textBean.title);
                // Dispatch is on the item's id, not its position, so reordering the DataManager
                // list does not change which screen opens; ids with no case, such as 5 or 6 here,
                // fall to default and do nothing.
                switch (textBean.id) {
                    case 4:
                        startActivity(new Intent(requireContext(), CheckWordsActivity.class));
                        break;
                    case 11:
                        startActivity(new Intent(requireContext(), VideoTailorActivity.class));
                        break;
                    case 12:
                        startActivity(new Intent(requireContext(), ExtractCopyActivity.class));

                        break;
                    case 13:
                        startActivity(new Intent(requireContext(), VideoRemoveAudioActivity.class));

                        break;
                    case 17:
                        startActivity(new Intent(requireContext(), VideoRemoveSubtitlesActivity.class));

                        break;
                    case 1:
                        startActivity(new Intent(requireContext(), AudioFaceActivity.class));

                        break;
                    case 9:
                        //创建脚本
                        AIScriptDetailActivity.start(requireActivity(), "\u81ea\u7531\u7f16\u5199");
                        break;
                    case 10:
                        startActivity(new Intent(requireContext(), OriginalActivity.class));

                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), VideoStitchingActivity.class));

                        break;
                    case 14:
                        startActivity(new Intent(requireContext(), LuxuryCarListActivity.class));

                        break;

                    case 15:
                        startActivity(new Intent(requireContext(), RemoveWatermarkFromLinkActivity.class));

                        break;
                    case 16:
                        //推文脚本
                        startActivity(new Intent(requireContext(), AICopyWritingActivity.class));
                        break;
                    case 3:
                        //视频格式转换
                        startActivity(new Intent(requireContext(), VideoFormatActivity.class));
                        break;
                    case 8:
                        //视频音频提取器
                        startActivity(new Intent(requireContext(), VideoAudioExtractionActivity.class));
                        break;
                    case 7:
                        //视频封面去除器
                        startActivity(new Intent(requireContext(), VideoCoverActivity.class));
                        break;
                    default:
                        break;
                }


            }
        });

        mHotMenuRv.setAdapter(hotMenuAdapter);
        // Five columns, so for example twelve tool items lay out as three rows of five, five and
        // two.
        mHotMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 5));
    }

    /**
     * Fills the horizontal top menu from DataManager's menu items; its ids share numbers with the
     * tool grid but map to other screens, e.g. id 3 opens OriginalActivity here while in the grid
     * id 3 opens VideoFormatActivity.
     */
    private void initMenu() {
        menuAdapter = new HotMenuAdapter(R.layout.item_image_text2);
        menuAdapter.setList(DataManager.getInstance().getMenuItems());
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AppLogger.log(menuAdapter.getItem(position).title);
                // The item is fetched twice, once for logging and once for the switch; both calls
                // use the same position.
                switch (menuAdapter.getItem(position).id) {
                    case 3:
                        //二创文案
                        startActivity(new Intent(requireContext(), OriginalActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(requireContext(), ExtractCopyActivity.class));
                        break;
                    case 1:
                        //推文脚本
                        startActivity(new Intent(requireContext(), ChatTweetVBActivity.class));
                        break;
                    case 2:
                        //长推文
                        startActivity(new Intent(requireContext(), ScrollingTweetsActivity.class));
                        break;
                    case 5:
                        //爆款视频
                        startActivity(new Intent(requireContext(), VideoInnovationActivity.class));
                        break;
                    case 6:
                        //生成图片
                        startActivity(new Intent(requireContext(), GraphicPictureActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(requireContext(), LuxuryCarListActivity.class));
                        break;
                    case 8:
                        //小说影视
                        Intent intent = new Intent(getActivity(), NovelFilmActivity.class);
                        intent.putExtra("key", 1);
                        startActivity(intent);
                        break;
                    case 9:
                        //混剪推文
                        startActivity(new Intent(requireActivity(), MontageTweetActivity.class));
                        break;
                    case 10:
                        startActivity(new Intent(requireActivity(), MakeMoneyStrategyActivity.class));
                        break;
                    case 11:
                        startActivity(new Intent(getActivity(), GalleryFilmActivity.class));
                        break;
                    case 12:
                        startActivity(new Intent(requireContext(), VideoBackdropAddActivity.class));
                        break;
                    case 13:
                        // Ids outside 1 to 13 reach default and are ignored.
                        startActivity(new Intent(requireContext(), VideoSecondCreationActivity.class));
                        //视频二创
                        break;
                    default:
                        break;
                }


            }
        });

        mMenuRv.setAdapter(menuAdapter);
        // Horizontal, non-reversed list, so menu items scroll sideways in DataManager order.
        mMenuRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Creates the tab adapter, pager adapter and navigator up front, then requests the example
     * categories; all wiring between pager and tabs happens inside onSuccess.
     */
    private void initExample() {
        AppLogger.log("initExample");
        exampleTitleAdapter = new HomeIndicatorAdapter();
        // With this behavior only the visible page's fragment is resumed; other created pages are
        // held at the started state, even though the offscreen limit below keeps them all alive.
        examplePagerAdapter = new ExamplePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        exampleNavigator = new MyCommonNavigator(requireContext());
        // The request body is an empty map serialized to JSON, so the call carries no parameters
        // besides the code string.
        HashMap map = new HashMap();
        ApiClient.request(BaseApplication.getInstance(), "1198", GsonUtils.beanToJson(map), new ResultCallback() {
            @Override
            public void onFailed(String error) {
                // Failure is only logged; the pager and tab strip stay without an adapter, and
                // nothing retries.
                AppLogger.log(error);


            }

            @Override
            public void onSuccess(String result) {
                // The callback can arrive after the fragment has left its activity; returning here
                // prevents touching the child fragment manager and views of a detached fragment.
                if (!isAdded()) {
                    return;
                }
                AppLogger.log("result.length()::"+result.length());
                // A TypeToken is needed so Gson keeps the generic list type; a plain class literal
                // would give a list of untyped maps.
                BaseNetBean<List<HomeExampleBean>> data = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<List<HomeExampleBean>>>() {
                }.getType());
                List<String> titles = new ArrayList<>();
                ArrayList<Fragment> fragments = new ArrayList<>();
                // Titles and fragments are appended in the same loop, so tab i and page i come
                // from the same bean; e.g. three categories give three titles and three
                // ExampleListFragments, each built from its bean's id.
                for (HomeExampleBean bean : data.getData()) {
                    titles.add(bean.getName());
                    fragments.add(ExampleListFragment.newInstance(bean.getId()));
                }
                examplePagerAdapter.setFragments(fragments);
                mExampleVp.setAdapter(examplePagerAdapter);
                // The limit equals the page count, so every category page stays created once
                // loaded; with zero categories ViewPager raises a limit below one to its default
                // of one.
                mExampleVp.setOffscreenPageLimit(fragments.size());
                mExampleVp.setCurrentItem(0);
                // The title adapter gets the pager before its titles so tab taps can switch pages
                // once the navigator renders them.
                exampleTitleAdapter.setViewPager(mExampleVp);
                exampleTitleAdapter.setTitles(titles);
                exampleNavigator.setAdapter(exampleTitleAdapter);
                mExampleMi.setNavigator(exampleNavigator);
                // setCurrentItem(0) ran before the bind below, so no page-change event reached the
                // indicator; this call selects the first tab by hand.
                mExampleMi.onPageSelected(0);
                exampleNavigator.setSkimOver(true);
                // Bind last, so later swipes and tab changes keep the indicator and pager in step.
                ViewPagerHelper.bind(mExampleMi, mExampleVp);
            }


        });

    }

    /**
     * Shows the banner only when AppConfig enables it; otherwise the view is hidden and no pages,
     * indicator or click handler are set.
     */
    private void initBanner() {
        if (AppConfig.getInstance().isShowBanner()) {
            List<Integer> bannerImgList = new ArrayList<>();
            // The year-end image is added first so it lands at position 0, which the click handler
            // below depends on.
            if (AppConfig.getInstance().isShowYearEnd()) {
                //年终活动
                bannerImgList.add(R.mipmap.ic_home_banner3);
            }
            bannerImgList.add(R.mipmap.ic_home_banner1);
            bannerImgList.add(R.mipmap.ic_home_banner2);
            // Each page is inflated from item_banner and bound by BannerViewHolder to one drawable
            // id from the list.
            mBannerView
                    .setPages(new CBViewHolderCreator() {

                                          @Override
                                          public Holder createHolder(View itemView) {
                                              return new BannerViewHolder(itemView);
                                          }

                                          @Override
                                          public int getLayoutId() {
                                              return R.layout.item_banner;
                                          }
                                      },
                            bannerImgList)
                    .setPageIndicator(new int[]{R.drawable.shape_page_indicator, R.drawable.shape_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPointViewVisible(true)
                    .setCanLoop(true)
                    .startTurning(3000);
            mBannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // With the year-end image shown, position 0 opens the year-end screen and
                    // positions 1 and 2 open the earn-money screen; without it, both positions 0
                    // and 1 open the earn-money screen, because the flag check fails.
                    if (position == 0 && AppConfig.getInstance().isShowYearEnd()) {
                        startActivity(new Intent(requireActivity(), YearEndTopicActivity.class));
                    } else {
                        startActivity(new Intent(requireActivity(), MakeMoneyActivity.class));
                    }
                }
            });

            // Visibility is set explicitly in both branches, so the result does not depend on the
            // layout's default.
            mBannerView.setVisibility(View.VISIBLE);
        } else {
            mBannerView.setVisibility(View.GONE);
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_home_jane, null);
        // Binding must precede initViews, since every init method reads the bound fields.
        ButterKnife.bind(this, rootView);
        // Registers this fragment with the RxBus instance on every view creation.
        RxBus.get().register(this);
        initViews();
        return rootView;
    }

    /**
     * Handles the fixed entry images of the home layout; the ids listed here are the only views
     * routed to this method.
     */
    @OnClick({R.id.declaration_dialog_iv, R.id.mix_up_tweets_iv, R.id.explosive_copy_iv, R.id.photo_tweet_iv, R.id.cartoon_tweet_iv, R.id.make_money_strategy_iv, R.id.meme_tweet_iv, R.id.home_title_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_title_iv:
            // The title image and the declaration image share one case, so both open the same
            // declaration dialog.
            case R.id.declaration_dialog_iv:
                DeclarationDialog.show(requireActivity());

                break;
            case R.id.mix_up_tweets_iv://混剪推文
                startActivity(new Intent(requireActivity(), MontageTweetActivity.class));

                break;
            case R.id.meme_tweet_iv:
                //表情包推文
                Intent intent = new Intent(getActivity(), NovelFilmActivity.class);
                intent.putExtra("key", 1);
                startActivity(intent);
                break;
            case R.id.explosive_copy_iv:
                //爆款视频
                startActivity(new Intent(requireActivity(), VideoInnovationActivity.class));
                break;
            case R.id.cartoon_tweet_iv:
                //漫画推文
                startActivity(new Intent(requireActivity(), CartoonTweetActivity.class));
                break;
            case R.id.photo_tweet_iv:
                // Opens the same picture screen as menu id 6.
                startActivity(new Intent(getActivity(), GraphicPictureActivity.class));
                break;
            case R.id.make_money_strategy_iv:
                // Opens the same strategy screen as menu id 10; unmatched ids reach default and do
                // nothing.
                startActivity(new Intent(requireActivity(), MakeMoneyStrategyActivity.class));
                break;
            default:
                break;
        }
    }
}
