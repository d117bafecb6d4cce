/*
 * Builds the AI drawing home screen from three parts: a looping banner of four bundled images, a
 * button that opens AIDrawActivity, and a view pager with one page per paint type fetched from the
 * server. initViews hands off to initView, which looks up the bound views and creates the pager
 * adapter before it starts the network load, because the load's success callback fills that
 * adapter. On success the callback rebuilds the titles and fragments lists together and wires the
 * same titles into the tab indicator, so tab j and page j describe the same type.
 */
package com.dradato.playlet.aiui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.databinding.FragmentAiDrawHomeBinding;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.AIDrawActivity;
import com.dradato.playlet.aiui.adapter.BannerViewHolder;
import com.dradato.playlet.aiui.adapter.ExamplePagerAdapter;
import com.dradato.playlet.aiui.adapter.HomeIndicatorAdapter;
import com.dradato.playlet.aiui.adapter.IndicatorAdapter;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.SampleModelPaintTypeBean;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class AiDrawHomeFragment extends BaseBindingFragment<FragmentAiDrawHomeBinding> {

    /**
     * Tab labels, index-aligned with fragments. Both lists are cleared and refilled on each
     * non-null paint-type answer, and fragments is then passed to the pager adapter.
     */
    private final List<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    AppBarLayout appBar;
    ConvenientBanner banner;
    ImageView headerImage;
    Toolbar toolbar;
    MagicIndicator indicator;
    ViewPager viewPager;
    private ExamplePagerAdapter pagerAdapter;
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            viewPager.setCurrentItem(position);
        }
    };

    @Override
    protected void initViews() {
        initView();
    }

    /**
     * titles and fragments are refilled here, one entry per paint type of the latest answer.
     */
    private void loadPaintTypes() {

        // The request code and an empty parameter string go to ApiClient. The answer comes back
        // through ResultCallback as raw JSON, or as an error string on failure.
        ApiClient.request(requireContext(), "1194", "", new ResultCallback() {
            @Override
            public void onSuccess(String json) {

                // The answer can arrive after the fragment has left its activity. requireContext
                // below would throw then, and the views may be gone, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                // The TypeToken keeps the generic type List<SampleModelPaintTypeBean> at runtime,
                // so Gson builds typed beans inside the wrapper rather than raw maps.
                BaseNetBean<List<SampleModelPaintTypeBean>> bean = GsonUtils
                        .buildGson().fromJson(json, new TypeToken<BaseNetBean<List<SampleModelPaintTypeBean>>>() {
                        }.getType());
                // Only a null parse result is treated as bad data here. In that case the lists
                // keep their earlier contents and a toast is shown.
                if (bean != null) {
                    titles.clear();
                    fragments.clear();
                    for (int i = 0; i < bean.getList().size(); i++) {
                        titles.add(bean.getList().get(i).getType_name());
                    }
                    // titles was refilled from the same bean list, so title j and fragment j
                    // describe the same type.
                    for (int j = 0; j < titles.size(); j++) {

                        PaintTypeFragment fragment = PaintTypeFragment.newInstance(bean.getList().get(j).getId());
                        fragments.add(fragment);
                    }
                    // The adapter is set after both lists are complete, so the pager reads the
                    // full page count when the adapter is attached.
                    pagerAdapter.setFragments(fragments);
                    viewPager.setAdapter(pagerAdapter);
                    // Setting the offscreen limit to the page count keeps every page's fragment
                    // and view retained instead of destroyed when it scrolls away. For example,
                    // five types keep all five pages.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.addOnPageChangeListener(pageChangeListener);
                    MyCommonNavigator navigator = new MyCommonNavigator(requireContext());
                    navigator.setSkimOver(true);
                    IndicatorAdapter indicatorAdapter = new HomeIndicatorAdapter();
                    //设置要标题种类
                    indicatorAdapter.setViewPager(viewPager);
                    indicatorAdapter.setTitles(titles);
                    navigator.setAdapter(indicatorAdapter);
                    indicator.setNavigator(navigator);
                    // ViewPagerHelper.bind forwards the pager's scroll and selection events to the
                    // indicator, so the highlighted tab follows swipes.
                    ViewPagerHelper.bind(indicator, viewPager);

                } else {
                    showToast("数据异常");
                }


            }

            @Override
            public void onFailed(String error) {
                // A request failure shows the same toast as a null parse result and leaves any
                // pages already built in place.
                showToast("数据异常");
            }
        });
    }

    private void openDraw(View view) {
        Intent intent = new Intent(requireActivity(), AIDrawActivity.class);
        startActivity(intent);
    }

    private void setListeners() {
        getBinding().drawButton.setOnClickListener(this::openDraw);
    }

    private void initView() {
        appBar = getBinding().appBar;
        toolbar = getBinding().toolbar;
        indicator = getBinding().indicator;
        viewPager = getBinding().viewPager;
        banner = getBinding().banner;
        setStatusBarMode(toolbar, true);
        // Pages go to the child fragment manager. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
        // the visible page reaches resumed, and the others stop at started.
        pagerAdapter = new ExamplePagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Order matters here: pagerAdapter must already exist before this load, whose callback
        // fills it.
        loadPaintTypes();
        loadBanners();
        setListeners();
    }

    private void loadBanners() {
        // ConvenientBanner takes a list of data items, so the list holds Object. Here each item is
        // a drawable resource id handed to BannerViewHolder.
        List<Object> resIds = new ArrayList<>();
        resIds.add(R.mipmap.ic_draw_banner_1);
        resIds.add(R.mipmap.ic_draw_banner_2);
        resIds.add(R.mipmap.ic_draw_banner_3);
        resIds.add(R.mipmap.ic_draw_banner_4);

        // Each banner page is built from item_banner through a BannerViewHolder. Looping is on and
        // pages turn every 3 * 1000 = 3000 ms. setPointViewVisible(false) hides the dot indicator
        // even though its drawables are set.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, resIds)
        .setPageIndicator(new int[]{R.drawable.shape_page_indicator, R.drawable.shape_page_indicator_focused})
        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
        .setPointViewVisible(false)
        .setCanLoop(true)
        .startTurning(3 * 1000);

        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
}
