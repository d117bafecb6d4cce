/*
 * Lists the materials stored in the local material table, narrowed to the one type passed to
 * newInstance, as a two-column grid, and returns the one the user picks to the host activity. The
 * table is observed for the life of the view, so each change to it re-runs the type filter and
 * refills the adapter. The apply button only works once the adapter holds a selection.
 */
package com.dradato.playlet.aiui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.rv.MaterialAdapter;
import com.dradato.playlet.db.AppDatabase;
import com.dradato.playlet.network.bean.DBMaterialBean;
import com.dradato.playlet.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials of one type, from the MaterialBean table. "Apply" hands the chosen one back to
 * the screen that opened the library (RESULT_OK, Serializable extra "key").
 */
public class MaterialListFragment extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView and released through the unbinder in onDestroyView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created anew with each view; the apply handler reads the selection from it.
     */
    private MaterialAdapter adapter;
    private Unbinder unbinder;

    /**
     * A null or empty type lists every material.
     */
    public static MaterialListFragment newInstance(String type) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new MaterialAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mRecyclerView.setAdapter(adapter);
        // Arguments are absent when the fragment was built without newInstance; the type then is
        // null and every row is listed.
        String type = getArguments() != null ? getArguments().getString("type") : null;
        // Observed with the view's lifecycle owner, so the observer is removed with the view and a
        // recreated view adds exactly one new one.
        AppDatabase.getInstance(requireContext()).materialBeanDao().getAll()
                .observe(getViewLifecycleOwner(), beans -> adapter.setList(ofType(beans, type)));
        return view;
    }

    private static List<DBMaterialBean> ofType(List<DBMaterialBean> beans, String type) {
        List<DBMaterialBean> list = new ArrayList<>();
        for (DBMaterialBean bean : beans) {
            // With type "sticker" and rows typed "sticker", "frame" and null, only the first is
            // kept; an empty type keeps all three, and a row with a null type never matches a
            // non-empty one.
            if (StringUtil.isEmpty(type) || type.equals(bean.getType())) {
                list.add(bean);
            }
        }
        return list;
    }

    @OnClick(R.id.tv_apply)
    public void onViewClicked(View view) {
        DBMaterialBean selected = adapter.getSelected();
        // Nothing chosen: the user is told and the screen stays open.
        if (selected == null) {
            ToastUtils.show(requireContext(), "请选择素材");
            return;
        }
        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("key", selected));
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards the case where onCreateView never ran and no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
