/*
 * Material-library page. It builds one MaterialListFragment per material type from DataManager, or
 * a single "全部" page with a null type when there are none, and ties the pages to a sliding tab bar
 * over a ViewPager. After building the view it reads the MaterialBean table once through LiveData.
 * It then inserts each server material whose video URL the table lacks, stamped with the current
 * time.
 */
package com.dradato.playlet.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.ExamplePagerAdapter;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.db.AppDatabase;
import com.dradato.playlet.db.dao.MaterialBeanDao;
import com.dradato.playlet.network.bean.DBMaterialBean;
import com.dradato.playlet.network.bean.MaterialTypeBean;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The material library: one page of materials per material type. The library lives in the
 * MaterialBean table; materials the server's settings list and the table lacks are stored first.
 */
public class MaterialFragment extends Fragment {

    public static MaterialFragment newInstance(int mode) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material, container, false);
        SlidingTabLayout typeTab = view.findViewById(R.id.material_type_tab);
        ViewPager viewPager = view.findViewById(R.id.material_vp);

        List<MaterialTypeBean> types = DataManager.getInstance().getMaterialTypes();
        ArrayList<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A null or empty type list falls back to one unfiltered page, so the pager is never
        // empty.
        if (types == null || types.isEmpty()) {
            pages.add(MaterialListFragment.newInstance(null));
            titles.add("全部");
        } else {
            for (MaterialTypeBean type : types) {
                pages.add(MaterialListFragment.newInstance(type.getType()));
                titles.add(type.getName());
            }
        }
        // Uses the child fragment manager, so the pages belong to this fragment and are removed
        // with it.
        ExamplePagerAdapter pagerAdapter = new ExamplePagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(pages);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page loaded; with five types, all five lists stay alive instead of only the
        // neighbours of the current page.
        viewPager.setOffscreenPageLimit(pages.size());
        // Titles and pages are built in the same order, so tab i shows page i.
        typeTab.setViewPager(viewPager, titles.toArray(new String[0]));

        storeServerMaterials();
        return view;
    }

    /**
     * Adds the server's materials whose video the table does not hold yet.
     */
    private void storeServerMaterials() {
        MaterialBeanDao dao = AppDatabase.getInstance(requireContext()).materialBeanDao();
        LiveData<List<DBMaterialBean>> stored = dao.getAll();
        // Tied to the view lifecycle owner, so the observer is removed when the view goes away.
        stored.observe(getViewLifecycleOwner(), new Observer<List<DBMaterialBean>>() {
            @Override
            public void onChanged(List<DBMaterialBean> beans) {
                // Removed on the first emission, which makes this a one-time read; later table
                // changes, including the inserts below, do not run it again.
                stored.removeObserver(this);
                Set<String> urls = new HashSet<>();
                for (DBMaterialBean bean : beans) {
                    urls.add(bean.getVideourl());
                }
                List<DBMaterialBean> server = DataManager.getInstance().getAllMaterials();
                if (server == null) {
                    return;
                }
                for (DBMaterialBean bean : server) {
                    // Set.add returns false for a URL already seen, so each video URL is inserted
                    // at most once. Stored rows and earlier server entries with the same URL are
                    // skipped, and entries with a null URL are never inserted.
                    if (bean.getVideourl() != null && urls.add(bean.getVideourl())) {
                        // Each inserted bean is stamped with the time of its insertion.
                        bean.timeStamp = System.currentTimeMillis();
                        dao.insert(bean);
                    }
                }
            }
        });
    }
}
