/*
 * Shows the logged-in user's generated works as a paged list with pull-to-refresh and load-more,
 * requesting pages of 20 through ApiClient request "1031". If the newest record of a refreshed
 * first page is still generating, a Timer re-requests page 1 every minute until that record
 * finishes, then swaps it into row 0. Tapping a row opens the finished work or reports its status,
 * and the more button opens a bottom dialog for rename ("1037") or delete ("1038"). RxBus
 * "refresh" events redraw one row or reload from page 1. onCreateView binds the views before
 * initView, because every setup step uses them.
 */
package com.dradato.playlet.aiui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hjq.window.EasyWindow;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dradato.baseutils.utils.ToastUtils;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.VideoWorkActivity;
import com.dradato.playlet.aiui.adapter.rv.WorkAdapter;
import com.dradato.playlet.aiui.dialog.BottomDialog;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.network.bean.BaseDataResultBean2;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.DBWorkInfo;
import com.dradato.playlet.network.bean.WorkTaskBean3;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.dradato.playlet.common.log.util.AppLogger;

public class WorkFragment extends BaseFragment {



    /**
     * Bound fields are package-private because WorkFragment_ViewBinding assigns them directly.
     */
    @BindView(R.id.text_title)
    TextView mTitleView;
    @BindView(R.id.tv_tip)
    TextView mTipTv;
    @BindView(R.id.work_rv)
    RecyclerView mWorkRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.refresh_iv)
    ImageView mRefreshIv;

    /**
     * Created in initRecyclerView; all list changes, whether refresh, append, poll update, rename
     * or delete, go through this adapter.
     */
    private WorkAdapter<WorkTaskBean3> workAdapter;
    /**
     * 1-based page of the last load. Refresh resets it to 1, load-more increments it, and an empty
     * or failed page steps it back.
     */
    private int currentPage = 1;

    // 轮询定时器相关变量
    private Timer refreshTimer;
    /**
     * Number of timer ticks before polling stops itself. The 60th tick cancels instead of loading,
     * so at most 59 polling requests are sent, about one hour at the one-minute period.
     */
    private final int maxPollCount = 60;
    /**
     * Reset to 0 each time startPolling creates a new timer.
     */
    private int pollCount = 0;
    private EasyWindow<?> loadingWindow;

    private LiveData<List<DBWorkInfo>> workLiveData;

    /**
     * autoRefresh runs the listener set in initRecyclerView, so this button ends up in onRefresh
     * and reloads page 1.
     */
    private void onRefreshClick(View v) {
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * Starting again at page 1 makes loadWorks replace the whole list with setList instead of
     * appending.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadWorks(currentPage, false);
    }

    /**
     * The page is advanced before the request; the callbacks step it back if the page comes back
     * empty or fails.
     */
    private void loadMore(RefreshLayout refreshLayout) {
        currentPage++;
        loadWorks(currentPage, false);
    }

    /**
     * page selects both the request and the branch taken on success; isPolling is true only for
     * timer calls, which touch row 0 alone. If the user is not logged in, no request is sent: the
     * page resets and autoRefresh is retried one second later, which comes back here and repeats
     * until login.
     */
    private void loadWorks(int page, boolean isPolling) {
        if (!UmengEvents.getUserInfo().isLogin()) {
            currentPage = 1;
            postDelayed(() -> {
                autoRefresh();
            }, 1000);
            return;
        }
        if (currentPage < 1) currentPage = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", page);
        params.put("pageSize", 20);
        ApiClient.request(requireActivity(), "1031", params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The TypeToken keeps the nested generic types so that records are parsed as
                // WorkTaskBean3.
                BaseNetBean<BaseDataResultBean2<WorkTaskBean3>> bean = GsonUtils.buildGson().fromJson(data, new TypeToken<BaseNetBean<BaseDataResultBean2<WorkTaskBean3>>>() {}.getType());
                if (bean == null) {
                    showToast("获取作品列表失败");
                    if (!isDestroyedOrDetached() && mSmartRefreshLayout != null) {
                        // Both indicators are finished because this path serves refresh and
                        // load-more alike.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }
                    return;
                }
                if (page == 1) {
                    // Only the first record is checked. While it is still generating, nothing
                    // changes; once it finishes, the timer is cancelled and row 0 is replaced in
                    // place, leaving the other rows as they are.
                    if (isPolling) {
                        WorkTaskBean3 newest = bean.getData().getRecords().get(0);
                        if (!newest.isGenerating() && refreshTimer != null) {
                            refreshTimer.cancel();
                            refreshTimer = null;
                            workAdapter.setData(0, newest);
                            workAdapter.notifyItemChanged(0);
                        }
                    } else {
                        // The list is replaced, and polling starts only when the newest record is
                        // generating; startPolling does nothing if a timer already exists.
                        workAdapter.setList(bean.getData().getRecords());
                        mSmartRefreshLayout.finishRefresh(true);
                        if (bean.getData().getRecords() != null && !bean.getData().getRecords().isEmpty()
                                && bean.getData().getRecords().get(0).isGenerating()) {
                            startPolling();
                        }
                    }
                } else {
                    // Load-more appends a non-empty page. An empty page marks the footer as having
                    // no more data and steps the page back, so currentPage 3 returning nothing
                    // leaves it at 2.
                    if (bean.getData().getRecords() != null && !bean.getData().getRecords().isEmpty()) {
                        workAdapter.addData(bean.getData().getRecords());
                        mSmartRefreshLayout.finishLoadMore(false);
                    } else {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        currentPage--;
                    }
                }
                if (getActivity() != null && !isDetached() && mSmartRefreshLayout != null) {
                    // The loading indicator is dismissed one second after a successful load, and
                    // only while the activity and refresh layout are still present.
                    postDelayed(() -> dismissLoading(), 1000);
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                showToast(message);
                if (getActivity() != null && !isDestroyedOrDetached() && mSmartRefreshLayout != null) {
                    dismissLoading();
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed load-more steps the page back, so the next load-more asks for it again.
                if (page > 1) currentPage--;
                if (getActivity() != null && !isDestroyedOrDetached() && mSmartRefreshLayout != null) {
                    dismissLoading();
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void deleteWork(WorkTaskBean3 workInfo) {
        showLoading("删除中...");
        Map<String, Object> params = new HashMap<>();
        // The request sends both the id and the current task name of the work to delete.
        params.put("id", workInfo.getId());
        params.put("taskName", workInfo.getTaskName());
        ApiClient.request(requireActivity(), "1038", params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                showToast("删除成功!");
                dismissLoading();
                // The item is removed by object, not position, so earlier list changes cannot make
                // it remove the wrong row.
                workAdapter.remove(workInfo);
            }

            @Override
            public void onFailed(String message) {
                showToast("删除失败!");
                dismissLoading();
            }
        });
    }

    /**
     * position is the row captured when the dialog opened; on success only that item's name is
     * updated locally and redrawn, without reloading the list.
     */
    private void renameWork(WorkTaskBean3 workInfo, String name, int position) {
        showLoading("重命名中...");
        Map<String, Object> params = new HashMap<>();
        params.put("id", workInfo.getId());
        params.put("taskName", name);
        ApiClient.request(requireActivity(), "1037", params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                showToast("重命名成功!");
                workAdapter.getItem(position).setTaskName(name);
                workAdapter.notifyItemChanged(position);
                dismissLoading();
            }

            @Override
            public void onFailed(String message) {
                showToast("重命名失败!");
                dismissLoading();
            }
        });
    }

    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only the more button is handled among the row's child views.
        if (view.getId() == R.id.iv_more) {
            showMoreDialog(position);
        }
    }

    private void initView() {
        initRecyclerView();
        initClickListeners();
    }

    /**
     * Ends any running refresh or load-more before starting a new refresh, so the layout is idle
     * when autoRefresh is called.
     */
    private void autoRefresh() {
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
        mSmartRefreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        workAdapter = new WorkAdapter<>();
        workAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WorkTaskBean3 workInfo = workAdapter.getItem(position);
                AppLogger.log(GsonUtils.beanToJson(workInfo));
                // Generating rows only show a wait message, failed rows show their error, and only
                // finished rows open VideoWorkActivity.
                if (workInfo.isGenerating()) {
                    showToast("生成中，请耐心等待");
                } else if (workInfo.isError()) {
                    if (StringUtil.isEmpty(workInfo.getMessage()))
                        showToast("生成失败");
                    else
                        showErrorMessage(workInfo.getMessage() + ";" + workInfo.getId());

                } else {
                    VideoWorkActivity.start(requireContext(), workInfo);
                }
            }
        });
        workAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        workAdapter.setAnimationEnable(true);
        // The adapter shows this view whenever its list is empty, for example before the first
        // page arrives or after the last work is deleted.
        View emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_empty_movie, null);
        workAdapter.setEmptyView(emptyView);
        mWorkRv.setAdapter(workAdapter);
        mWorkRv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        mWorkRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp below every row and no other spacing.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 10.0F));
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(this::onRefresh);
        mSmartRefreshLayout.setOnLoadMoreListener(this::loadMore);
        // The first load follows the same path as a manual refresh: autoRefresh, then onRefresh,
        // then loadWorks(1, false).
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * At most one timer runs at a time. The first tick fires immediately (delay 0), and later
     * ticks follow every 60 seconds.
     */
    private void startPolling() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            pollCount = 0;
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pollCount++;
                    if (pollCount >= maxPollCount) {
                        refreshTimer.cancel();
                        refreshTimer = null;
                        return;
                    }
                    loadWorks(1, true);
                }
            }, 0, 60 * 1000);
        }
    }

    /**
     * An empty name shows a toast and keeps the dialog open; otherwise the rename request is sent
     * and the dialog closes.
     */
    private void onRenameSubmit(EditText renameEt, WorkTaskBean3 workInfo, int position, BottomDialog dialog, View v) {
        String name = renameEt.getText().toString();
        if (StringUtil.isEmpty(name)) {
            ToastUtils.show(requireActivity(), "请输入名称");
        } else {
            renameWork(workInfo, name, position);
            dialog.dismiss();
        }
    }

    private void confirmDelete(WorkTaskBean3 workInfo, BottomDialog dialog, View v) {
        if (!workInfo.isGenerating())
            deleteWork(workInfo);
        else showToast("未结束的任务无法删除");
        // The dialog closes whether or not the delete was allowed.
        dialog.dismiss();
    }

    private void showRenameDialog(int position) {
        WorkTaskBean3 workInfo = workAdapter.getItem(position);
        BottomDialog.DialogBuilder builder = new BottomDialog.DialogBuilder(requireActivity());
        builder.setLayoutId(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // The field is prefilled with the current name so the user edits it instead of typing it
        // again.
        EditText renameEt = (EditText) builder.findViewById(R.id.rename_et);
        renameEt.setText(workInfo.getTaskName());
        builder.setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> onRenameSubmit(renameEt, workInfo, position, dialog, view));
        builder.show();
    }

    private void onRenameClick(WorkTaskBean3 workInfo, int position, BottomDialog dialog, View v) {
        boolean isGenerating = workInfo.isGenerating();
        if (!isGenerating) {
            showRenameDialog(position);
            // The more dialog is closed only after the rename dialog has been opened.
            dialog.dismiss();
        } else {
            showToast("未完成的作品无法重命名");
        }
    }

    private void showMoreDialog(int position) {
        WorkTaskBean3 workInfo = workAdapter.getItem(position);
        boolean isGenerating = workInfo.isGenerating();
        // Generating works get no dialog at all, so rename and delete are reachable only for works
        // that are not generating.
        if (isGenerating) {
            showToast("生成中，请耐心等待");
            return;
        }
        BottomDialog.DialogBuilder builder = new BottomDialog.DialogBuilder(requireActivity());
        builder.setLayoutId(R.layout.dialog_more)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.rename_tv, (dialog, view) -> onRenameClick(workInfo, position, dialog, view))
                .setOnClickListener(R.id.del_tv, (dialog, view) -> confirmDelete(workInfo, dialog, view));
        builder.show();
    }

    protected void initClickListeners() {
        mRefreshIv.setOnClickListener(this::onRefreshClick);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_work, null);
        // Binding must come before initView, which uses the bound views; registering with RxBus
        // here lets refresh events reach the fragment from the moment its view exists.
        ButterKnife.bind(this, root);
        RxBus.get().register(this);
        initView();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        releaseResources();
        // Cancelling the timer stops any further polling requests after the fragment is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Handles "refresh" events on the main thread, selected by the item's label.
     */
    @Subscribe(tags = {@Tag(value = "refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(MediaItem item) {
        String event = item.label;
        if ("REFRESH_LIST".equals(event)) {
            // The position is checked against the adapter's item count, so an out-of-range
            // position is ignored instead of being passed on.
            if (workAdapter != null && item.position >= 0 && item.position < workAdapter.getItemCount()) {
                workAdapter.notifyItemChanged(item.position);
            }
        } else if ("REFRESH_WORK_LIST".equals(event)) {
            // Reloads from page 1 directly, without the refresh header animation.
            currentPage = 1;
            loadWorks(currentPage, false);
        }
    }
}
