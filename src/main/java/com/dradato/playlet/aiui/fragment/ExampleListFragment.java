/*
 * Shows a two-column grid of examples for the one category named by the "key" argument. The first
 * onResume marks the fragment prepared and runs the base lazy load, which fetches all home example
 * categories once. The callback keeps the category whose cat_id matches the key and builds the
 * adapter from its list. Tapping an item opens the video player, with the item stamped with that
 * category id.
 */
package com.dradato.playlet.aiui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.playlet.billing.callback.DataCallback;
import com.dradato.playlet.databinding.ExampleListBinding;
import com.dradato.playlet.aiui.activity.tools.VideoPlayActivity;
import com.dradato.playlet.aiui.adapter.rv.ExampleAdapter;
import com.dradato.playlet.network.bean.HomeExampleBean;
import com.dradato.playlet.network.bean.HomeExampleResult;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.utils.GsonUtils;

import java.util.List;

import com.dradato.playlet.common.log.util.AppLogger;

public class ExampleListFragment extends BaseBindingFragment<ExampleListBinding> {
    private ExampleAdapter exampleAdapter;
    private String categoryKey;
    private HomeExampleResult category;

    @Override
    protected void initViews() {}

    @Override
    public void onResume() {
        super.onResume();
        // This fragment becomes prepared only on resume, so the fetch waits for the first resume
        // even if the visibility hint came earlier; later resumes find isDataLoaded set and skip
        // the fetch.
        isPrepared = true;
        lazyLoad();
    }

    private void loadExamples() {
        Bundle args = getArguments();
        if (args != null) {
            categoryKey = args.getString("key");
            AppLogger.d(GsonUtils.beanToJson(categoryKey));
        }

        DataManager.getInstance().loadHomeExamples(categoryKey, new DataCallback<List<HomeExampleResult>>() {
            @Override
            public void onSuccess(List<HomeExampleResult> homeExampleResults) {
                // Only the first category whose id equals the key is used; if none matches, no
                // adapter is attached and the grid stays empty.
                for (HomeExampleResult data : homeExampleResults) {
                    if (data.getCat_id().equals(categoryKey)) {
                        category = data;
                        exampleAdapter = new ExampleAdapter();
                        exampleAdapter.setList(category.getList());
                        exampleAdapter.setOnItemClickListener((adapter, view, position) -> onExampleClick(adapter, view, position));
                        getBinding().recyclerView.setAdapter(exampleAdapter);
                        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

                        break;
                    }
                }

            }
        });
    }

    private void onExampleClick(BaseQuickAdapter adapter, View view, int position) {
        HomeExampleBean item = exampleAdapter.getItem(position);
        // The clicked item gets the selected category's id before the player starts.
        item.setCat_id(category.getCat_id());
        AppLogger.d(GsonUtils.beanToJson(item));

        VideoPlayActivity.start(getContext(), item);
    }

    /**
     * Stores the category key under "key", which loadExamples reads back.
     */
    public static ExampleListFragment newInstance(String categoryKey) {
        Bundle args = new Bundle();
        args.putString("key", categoryKey);
        ExampleListFragment fragment = new ExampleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        loadExamples();
    }
}
