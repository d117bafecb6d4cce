// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served on Maven Central:
// a horizontally scrolling row of the adapter's title views; the selected one gets onSelected,
// the others onDeselected, and the titles a page scroll passes get onLeave/onEnter (with
// skimOver off, only titles next to the selected one do).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean skimOver;
    private int selectedIndex;
    private boolean attached;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (attached) {
                init();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(titleContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (attached) {
            init();
        }
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    private void init() {
        titleContainer.removeAllViews();
        titles.clear();
        if (indicator instanceof View) {
            removeView((View) indicator);
        }
        indicator = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        dispatchSelection();
    }

    private void dispatchSelection() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titles.get(i);
            if (title == null) {
                continue;
            }
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (selectedIndex < titleContainer.getChildCount()) {
            final View selected = titleContainer.getChildAt(selectedIndex);
            scrollView.post(() -> scrollView.smoothScrollTo(
                    Math.max(0, selected.getLeft() - (scrollView.getWidth() - selected.getWidth()) / 2), 0));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titles.size();
        if (positionOffset <= 0f || position + 1 >= count) {
            return;
        }
        if (!skimOver && position != selectedIndex && position + 1 != selectedIndex) {
            return;
        }
        IPagerTitleView leaving = titles.get(position);
        IPagerTitleView entering = titles.get(position + 1);
        if (leaving != null) {
            leaving.onLeave(position, count, positionOffset, true);
        }
        if (entering != null) {
            entering.onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        selectedIndex = position;
        dispatchSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
