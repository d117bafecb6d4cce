/*
 * Shows the example drawings of one paint type in a two-column grid and opens a tapped example in
 * the drawing detail screen. Each new view sends request "1194" with the type id from the
 * arguments; a checked answer fills the adapter and toggles the empty notice, a refusal or network
 * error shows the notice and a toast. Answers arrive on the main thread, possibly after the
 * fragment has been detached, which both callbacks check first.
 */
package com.dradato.playlet.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.AIDrawInfoActivity;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.network.bean.AiDrawInfo2;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.utils.GsonUtils;
import com.fenvero.common.callback.ResultCallback;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * One page of the AI painting tab: the example drawings of one paint type (request "1194" with
 * the type's id), two to a row. Tapping one opens it in AIDrawInfoActivity, whose "draw the same"
 * starts text-to-image with its prompt.
 */
public class PaintTypeFragment extends BaseFragment {

    /**
     * Serves both as the argument key and as the request parameter name.
     */
    private static final String ARG_TYPE_ID = "type_id";

    /**
     * Created with the fragment, so it outlives a destroyed view and is reattached to each new
     * RecyclerView.
     */
    private final BaseQuickAdapter<AiDrawInfo2, BaseViewHolder> adapter =
            new BaseQuickAdapter<AiDrawInfo2, BaseViewHolder>(R.layout.item_ai_draw_example) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, AiDrawInfo2 item) {
                    holder.setText(R.id.tv_prompt, item.getPrompt());
                    ImageView cover = holder.getView(R.id.iv_cover);
                    // The placeholder shows until the cover loads.
                    Glide.with(cover).load(item.getPic_url()).placeholder(R.mipmap.icon_defult_pic).into(cover);
                }
            };
    /**
     * Reassigned with every view; the request callbacks write to the current one.
     */
    private TextView emptyTv;

    public static PaintTypeFragment newInstance(String typeId) {
        PaintTypeFragment fragment = new PaintTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_paint_type, container, false);
        RecyclerView recyclerView = layout.findViewById(R.id.recycler_view);
        emptyTv = layout.findViewById(R.id.empty_tv);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);
        // The tapped item itself is passed under "key", so the detail screen needs no reload.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
            intent.putExtra("key", adapter.getItem(position));
            startActivity(intent);
        });
        // Runs on each view creation, so returning from the back stack reloads the list.
        loadExamples();
        return layout;
    }

    private void loadExamples() {
        HashMap<String, Object> params = new HashMap<>();
        // requireArguments throws when the fragment was not built by newInstance.
        params.put(ARG_TYPE_ID, requireArguments().getString(ARG_TYPE_ID));
        ApiClient.request(requireContext(), "1194", params, new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                // After the fragment is detached its views and context are no longer usable, so a
                // late answer is dropped.
                if (!isAdded()) {
                    return;
                }
                BaseNetBean<List<AiDrawInfo2>> bean = GsonUtils.buildGson().fromJson(json,
                        new TypeToken<BaseNetBean<List<AiDrawInfo2>>>() {
                        }.getType());
                // A null envelope or data gives a null list.
                List<AiDrawInfo2> list = bean == null ? null : bean.getData();
                adapter.setList(list);
                // Empty notice for both null and empty lists, e.g. an envelope whose data is []
                // clears the grid and shows it.
                emptyTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(String error) {
                if (!isAdded()) {
                    return;
                }
                // The adapter keeps whatever it held before; only the notice and the error message
                // are shown.
                emptyTv.setVisibility(View.VISIBLE);
                showToast(error);
            }
        });
    }
}
