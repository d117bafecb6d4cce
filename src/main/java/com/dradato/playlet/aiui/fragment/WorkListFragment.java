/*
 * Lists video works page by page and lets the user export, rename or delete each one. initViews
 * binds the views and sets up the adapter and pull-to-refresh, and the automatic refresh loads
 * page 1; load-more appends later pages, with currentPage kept in step with the requests. Each
 * row's more button opens a bottom menu: rename ("1037") and delete ("1038") send form requests
 * and patch the adapter in place, and export downloads the result file to the temp folder and
 * saves it to the media store for VIP users. A draggable floating button reloads page 1 with a
 * loading dialog.
 */
package com.dradato.playlet.aiui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hjq.window.EasyWindow;
import com.hjq.window.draggable.SpringBackDraggable;
import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.callback.ResultCallback;
import com.dradato.playlet.databinding.WorkListBinding;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.tools.VideoRemoveSubtitlesSelectActivity;
import com.dradato.playlet.aiui.adapter.rv.WorkAdapter;
import com.dradato.playlet.aiui.dialog.DeclarationDialog;
import com.dradato.playlet.aiui.dialog.DialogListener;
import com.dradato.playlet.aiui.dialog.BottomDialog;
import com.dradato.playlet.aiui.dialog.ProgressDialog;
import com.dradato.playlet.network.bean.BaseDataResultBean2;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.RecordsVideoSecondCreationBean;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.DownloadUtil;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import com.dradato.playlet.common.log.util.AppLogger;

public class WorkListFragment extends BaseBindingFragment<WorkListBinding> {

    TextView tipView;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    /**
     * Every menu action reads its work from this adapter by position.
     */
    private WorkAdapter<RecordsVideoSecondCreationBean> adapter;

    /**
     * 1-based page index, sent as "currentPage". It is reset to 1 by refresh, raised by one for
     * each load-more and lowered again when that load-more fails.
     */
    int currentPage = 1;
    /**
     * Sent as "pageSize" with every list request.
     */
    final int pageSize = 20;
    /**
     * Created on the first export and kept; the overridden dismissLoading closes it together with
     * the base loading dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void initViews() {
        // These three views must be assigned before setupList, which wires the adapter to
        // recyclerView and the listeners to refreshLayout.
        tipView = getBinding().tvTip;
        recyclerView = getBinding().workRv;
        refreshLayout = getBinding().smartRefreshLayout;

        // setupList ends with autoRefresh, which fires onRefresh and so loads page 1 without the
        // loading dialog.
        setupList();

        showFloatingWindow();
    }

    /**
     * Pull-to-refresh always restarts from page 1, and the response replaces the list rather than
     * appending to it.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadPage(currentPage, false);
    }

    /**
     * The page is raised before the request. Example: after a refresh and two load-mores
     * currentPage is 3; if page 3 fails it drops back to 2, so the next load-more asks for 3
     * again.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        loadPage(currentPage, false);
    }

    /**
     * showLoading is true only when called from refreshData; gesture-driven loads show only the
     * refresh layout's own header or footer.
     */
    private void loadPage(int page, boolean showLoading) {
        if (showLoading) {
            showLoading("请稍后");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", page);
        params.put("pageSize", pageSize);

        // The parameters are sent as one JSON object holding currentPage and pageSize.
        ApiClient.requestJson(requireActivity(), "1031",
                GsonUtils.beanToJson(params), new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The response wraps a paged result whose getRecords() holds this page's
                        // works.
                        BaseNetBean<BaseDataResultBean2<RecordsVideoSecondCreationBean>> resultBean = GsonUtils
                                .buildGson().fromJson(result,
                                        new TypeToken<BaseNetBean<BaseDataResultBean2<RecordsVideoSecondCreationBean>>>() {
                                        }.getType());

                        if (page > 1) {
                            // A page after the first that comes back empty takes the
                            // finishLoadMoreWithNoMoreData branch. Any other later page is appended
                            // and finishes with finishLoadMore(true).
                            if (resultBean.getData() == null || resultBean.getData().getRecords().isEmpty()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                adapter.addData(resultBean.getData().getRecords());
                                refreshLayout.finishLoadMore(true);
                            }
                        } else {
                            // Page 1 replaces the whole list, passing null when the response has
                            // no data.
                            adapter.setList(resultBean.getData() == null ? null : resultBean.getData().getRecords());
                            refreshLayout.finishRefresh(true);
                        }

                        // The loading dialog is closed only if this call opened it.
                        if (showLoading) {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // The callback can't tell which gesture started the request, so both the
                        // refresh and the load-more state are closed with false. A failed load-more
                        // steps the page back, so the next load-more asks for it again.
                        if (page > 1) currentPage--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        if (showLoading) {
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * Builds the adapter, its empty view and the row spacing, and attaches the refresh listeners
     * last, so the autoRefresh at the end finds everything in place.
     */
    private void setupList() {
        adapter = new WorkAdapter<>();
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setAnimationEnable(true);

        View emptyView = LayoutInflater.from(requireActivity())
                .inflate(R.layout.item_empty_movie, null);
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        // 增加item之间的间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each row, the last one included, gets a 10dp bottom gap, converted to pixels
                // again on every call.
                int spacing = Utils.dip2px(requireContext(), 10);
                outRect.set(0, 0, 0, spacing);
            }
        });

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Fires onRefresh as if the user had pulled down, loading page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * Works where isGenerating() is true and failed works are stopped with a toast. Any other
     * work opens the editor with its result.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter,
            View view, int position) {

        RecordsVideoSecondCreationBean item = adapter.getItem(position);
        AppLogger.d(GsonUtils.beanToJson(item));
        if (item.isGenerating()) {
            showToast("生成中，请耐心等待");
            return;
        } else if (item.isError()) {
            showToast("生成失败");
            return;
        }

        VideoRemoveSubtitlesSelectActivity.start(requireActivity(), item.getResult(), "视频二创");
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Child clicks on any view id other than the more icon are ignored.
        if (view.getId() == R.id.iv_more) {
            showMoreMenu(position);
        }
    }

    private void showMoreMenu(int position) {
        RecordsVideoSecondCreationBean item = adapter.getItem(position);
        // Only works still generating are blocked here; rename and export check isSuccess
        // themselves, while delete does not.
        if (item.isGenerating()) {
            showToast("生成中，请耐心等待");
            return;
        }

        // Without all-files access the user is sent to the permission flow and the menu does not
        // open, so they must tap again after granting.
        boolean authed = PermissionUtils.checkPermission(requireActivity(),
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        if (!authed) {
            ArrayList<String> reasons = new ArrayList<>();
            reasons.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(requireActivity(),
                    reasons,
                    permissions);
            return;
        }

        // Each action captures item and position as they were when the menu opened.
        BottomDialog.Builder builder = new BottomDialog.Builder<>(requireActivity());
        builder.setContentView(R.layout.dialog_more2)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.export_tv, (dialog, view) -> downloadVideo(item, dialog, view))
                .setOnClickListener(R.id.rename_tv, (dialog, view) -> renameItem(item, position, dialog, view))
                .setOnClickListener(R.id.del_tv, (dialog, view) -> confirmDelete(item, position, dialog, view));

        builder.show();
    }

    private void confirmDelete(RecordsVideoSecondCreationBean item, int position, BottomDialog dialog, View view) {
        // The menu closes before the confirmation dialog opens, so only one dialog is on screen.
        dialog.dismiss();
        DeclarationDialog.show(requireActivity(),
                "温馨提示",
                "是否要删除作品（" + item.getTaskName() + "）？",
                "删除", "取消",
                new DialogListener.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // Delete sends only the work id as a form field.
                        HashMap<String, Object> params = new java.util.HashMap<>();
                        params.put("id", item.getId());

                        ApiClient.requestForm(requireActivity(),
                                "1038",
                                params,
                                new ResultCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // On success the row at the captured position is removed
                                        // locally instead of reloading the page.
                                        adapter.removeAt(position);
                                        showToast("删除成功!");
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        showToast("删除失败!");
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void renameItem(RecordsVideoSecondCreationBean item, int position, BottomDialog dialog, View view) {

        // Only finished works can be renamed; for any other work a toast shows and the menu stays
        // open.
        if (!item.isSuccess()) {
            showToast("未完成的作品无法重命名");
            return;
        }

        // The rename dialog opens before the menu closes, and it reads the item again from the
        // adapter by position.
        showRenameDialog(position);
        dialog.dismiss();
    }

    private void showRenameDialog(int position) {
        RecordsVideoSecondCreationBean item = adapter.getItem(position);
        BottomDialog.Builder builder = new BottomDialog.Builder<>(requireActivity());
        builder.setContentView(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // The edit field is looked up through the builder after setContentView and is prefilled
        // with the current name.
        EditText renameEt = (EditText) builder.findViewById(R.id.rename_et);
        renameEt.setText(item.getTaskName());
        builder.setOnClickListener(R.id.cancel_tv, (dialog, view) -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        })
                .setOnClickListener(R.id.submit_tv, (dialog, view) -> submitRename(renameEt, item, position, dialog, view));

        builder.show();
    }

    private void submitRename(EditText renameEt, RecordsVideoSecondCreationBean item, int position, BottomDialog dialog,
            View view) {
        final String newName = renameEt.getText().toString();
        // An empty name only shows a toast and leaves the dialog open for another try.
        if (StringUtil.isEmpty(newName)) {
            ToastUtils.show(requireActivity(), "请输入名称");
        } else {
            dialog.dismiss();
            // Sends the id and the new taskName as form fields.
            HashMap<String, Object> params = new java.util.HashMap<>();
            params.put("id", item.getId());
            params.put("taskName", newName);

            ApiClient.requestForm(requireActivity(),
                    "1037",
                    params,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Success updates the local item's name and redraws only that row, not
                            // the page.
                            final RecordsVideoSecondCreationBean item = adapter.getItem(position);
                            item.setTaskName(newName);
                            adapter.notifyItemChanged(position);
                            showToast("重命名成功!");
                        }

                        @Override
                        public void onFailed(String error) {
                            showToast("重命名失败!");
                        }
                    });
        }
    }

    private void downloadVideo(final RecordsVideoSecondCreationBean item,
            BottomDialog dialog, View view) {

        // The menu closes first, whether or not the export goes ahead.
        if (dialog != null) {
            dialog.dismiss();
        }

        // Non-VIP users go to the VIP screen, and the work's status is checked only after that.
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(requireActivity(), 0);
            return;
        }

        if (!item.isSuccess()) {
            showToast("未完成的作品无法下载");
            return;
        }

        try {

            // Created once with a 0% message and reused by later exports.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(requireActivity());
                progressDialog.showMessage("下载中:0%");
            }

            // The file name is the current time in milliseconds followed by ".mp4", and the file
            // goes into the temp folder.
            final String dstName = System.currentTimeMillis() + ".mp4";
            // new URL throws for a malformed result string; that and any other exception raised
            // while starting the download reach the catch below.
            DownloadUtil.get().download(new URL(item.getResult()),
                    CommonConfig.getTmpPath(),
                    dstName,
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {

                            // The save is handed to post rather than run inside the download
                            // callback.
                            post(() -> saveDownloadedFile(file, dstName));
                        }

                        private void saveDownloadedFile(File file, final String dstName) {
                            // The path is rebuilt as CommonConfig.getTmpPath() + dstName with no
                            // separator added, the same folder and name the download was given.
                            FileUtil.saveToMediaStore(new File(CommonConfig.getTmpPath() + dstName),
                                    requireActivity());

                            // Closes both the base loading dialog and the progress dialog.
                            dismissLoading();
                        }

                        @Override
                        public void onDownloading(int progress) {
                            post(new Runnable() {
                                @Override
                                @SuppressLint("DefaultLocale")
                                public void run() {
                                    // Progress updates are dropped when the activity is gone or
                                    // finishing, or when no progress dialog exists.
                                    if (getActivity() == null || getActivity().isFinishing()
                                            || progressDialog == null) {
                                        return;
                                    }

                                    // For example, progress 42 shows "下载中:42%".
                                    progressDialog.showMessage("下载中:" + progress + "%");

                                }
                            });
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            // A failure closes the dialogs, shows a toast and logs the exception
                            // message.
                            dismissLoading();
                            showToast("下载失败");
                            AppLogger.e(e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.d(e.getMessage());
        }
    }

    /**
     * Reloads from page 1 with the loading dialog shown; the floating button calls this.
     */
    public void refreshData() {
        currentPage = 1;
        loadPage(currentPage, true);
    }

    @Override
    public void dismissLoading() {
        // The base version closes the loading dialog, and this override also closes the download
        // progress dialog.
        super.dismissLoading();

        try {
            // Skipped when the activity is gone or finishing; any exception from the dialog is
            // logged and swallowed.
            if (getActivity() != null && !getActivity().isFinishing() && progressDialog != null) {
                progressDialog.dismissDialog();
            }
        } catch (Exception e) {
            AppLogger.d(e.getMessage());
        }
    }

    protected void showFloatingWindow() {
        // The floating view is tied to the host activity, placed at the bottom end with a -60
        // vertical offset, and uses spring-back dragging.
        EasyWindow.with(requireActivity())
                .setContentView(R.layout.layout_easy_window)
                .setDraggable(new SpringBackDraggable())
                .setGravity(Gravity.END | Gravity.BOTTOM)
                .setXOffset(0)
                .setYOffset(-60)
                .setImageDrawable(R.id.refresh_iv,
                        R.mipmap.bg_refresh_work)
                .setOnClickListener(R.id.refresh_iv,
                        (window, v) -> onWindowClick(window, v))
                .show();
    }

    /**
     * The window and view arguments are ignored, so any tap reloads page 1.
     */
    private void onWindowClick(EasyWindow window, View v) {
        refreshData();
    }
}
