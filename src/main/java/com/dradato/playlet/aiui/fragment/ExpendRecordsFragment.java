/*
 * Shows a paged list of consumption records, with pull-to-refresh and load-more on a
 * SmartRefreshLayout driving the page requests. Each answer either replaces the list (page 1) or
 * appends to it (later pages). The page field is shared by the refresh and load-more handlers. The
 * request callback decides between replace and append from the page number it asked for, not from
 * that field.
 */
package com.dradato.playlet.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.rv.ExpendRecordAdapter;
import com.dradato.playlet.network.bean.Bills;
import com.dradato.playlet.utils.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费记录
 */
public class ExpendRecordsFragment extends BaseFragment {


    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, layout params on the layout's root element are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_expend_records, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);

        initViews(view);
        return view;
    }

    private ExpendRecordAdapter adapter;
    /**
     * The last requested page. It starts at 1, refresh resets it to 1, and each load-more adds one
     * before its request.
     */
    int page = 1;
    List<Bills.HistoryBean> records = new ArrayList<>();

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);

        adapter = new ExpendRecordAdapter();
        adapter.setData(records);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        refreshLayout.autoRefresh();
        loadPage(1);
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request: the first load-more asks for 2, the next for 3.
        page = page + 1;
        loadPage(page);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadPage(page);
    }

    private void loadPage(int pageNumber) {
        Map<String, Object> params = new HashMap<>();
        // The page number is sent as a number, while pageSize and consume_type are strings.
        // GsonUtils.beanToJson turns all three into one JSON object.
        params.put("page", pageNumber);
        params.put("pageSize", "20");
        params.put("consume_type", "2");
        ApiClient.request(requireActivity(), "1182", GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                Bills bills = GsonUtils.jsonToBean(json, Bills.class);
                // The branch uses the page this request asked for, captured by the callback. Any
                // page above 1 appends and page 1 replaces.
                if (pageNumber > 1) {
                    adapter.addData(bills.getData().getList());
                    // A null or empty list for a later page ends paging: the footer shows no more
                    // data and further load-more gestures stop.
                    if (bills.getData().getList() != null && !bills.getData().getList().isEmpty()) {
                        refreshLayout.finishLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Page 1 replaces the adapter's data, so a refresh drops pages appended
                    // earlier.
                    adapter.setData(bills.getData().getList());
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onFailed(String error) {
                // On failure both refresh and load-more are ended as unsuccessful, because the
                // callback cannot tell which gesture started the request.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

}
