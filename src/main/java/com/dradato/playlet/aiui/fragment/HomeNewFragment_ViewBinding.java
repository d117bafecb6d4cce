/*
 * Connects a HomeNewFragment to the views in its inflated layout. The constructor fills six of the
 * fragment's view fields from the source view and sends clicks on seven more views to the
 * fragment's single onViewClicked. unbind undoes both. The seven clickable views are kept in this
 * object's own fields only so unbind can reach them again to remove their listeners. Construction
 * is marked for the UI thread, and unbind may run once; a second call throws.
 */
package com.dradato.playlet.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import com.dradato.playlet.utils.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dradato.playlet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeNewFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first in unbind; a null value is how unbind detects that
     * the bindings were already cleared.
     */
    private HomeNewFragment target;

    /**
     * Clickable views held only so unbind can detach their listeners, since the fragment has no
     * fields for them.
     */
    private View ivShortTweets;
    private View ivShortSecond;
    private View ivShortNarrate;
    private View ivHotCopy;
    private View declarationDialogIv;
    private View homeTitleIv;
    private View ivWork;

    @UiThread
    public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup's text argument names the field or method the view serves. mTitleView stays
        // a plain View, while the typed lookups below cast to the class passed last.
        target.mTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mHotMenuRv = Utils.findRequiredViewAsType(source, R.id.hot_menu_rv, "field 'mHotMenuRv'", RecyclerView.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ConvenientBanner.class);
        target.mExampleMi = Utils.findRequiredViewAsType(source, R.id.example_mi, "field 'mExampleMi'", MagicIndicator.class);
        target.mExampleVp = Utils.findRequiredViewAsType(source, R.id.example_vp, "field 'mExampleVp'", ViewPager.class);
        target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.home_tool_bar, "field 'mHomeToolBar'", Toolbar.class);
        // All seven clickable views get the same kind of listener, which forwards to
        // onViewClicked; that method tells them apart by the View it receives. The debouncing
        // listener drops a click that arrives before the main thread has handled the previous one,
        // so a quick double tap is not passed on twice.
        view = Utils.findRequiredView(source, R.id.iv_short_tweets, "method 'onViewClicked'");
        ivShortTweets = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_short_second, "method 'onViewClicked'");
        ivShortSecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_short_narrate, "method 'onViewClicked'");
        ivShortNarrate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hot_copy, "method 'onViewClicked'");
        ivHotCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.declaration_dialog_iv, "method 'onViewClicked'");
        declarationDialogIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_title_iv, "method 'onViewClicked'");
        homeTitleIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_work, "method 'onViewClicked'");
        ivWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before anything else makes a second
        // unbind fail with the exception instead of touching cleared fields.
        HomeNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the old view tree be released while the fragment
        // object lives on.
        target.mTitleView = null;
        target.mHotMenuRv = null;
        target.mBannerView = null;
        target.mExampleMi = null;
        target.mExampleVp = null;
        target.mHomeToolBar = null;

        // Each anonymous listener captured the fragment as target, so detaching it removes the
        // view's reference back to the fragment; the view field is then nulled too.
        ivShortTweets.setOnClickListener(null);
        ivShortTweets = null;
        ivShortSecond.setOnClickListener(null);
        ivShortSecond = null;
        ivShortNarrate.setOnClickListener(null);
        ivShortNarrate = null;
        ivHotCopy.setOnClickListener(null);
        ivHotCopy = null;
        declarationDialogIv.setOnClickListener(null);
        declarationDialogIv = null;
        homeTitleIv.setOnClickListener(null);
        homeTitleIv = null;
        ivWork.setOnClickListener(null);
        ivWork = null;
    }
}
