package com.dradato.playlet.aiui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the screens that use a generated view binding: inflates VB (the subclass's type
 * argument) as the content view, then calls initView() and initData(). Title helpers work on the
 * shared title bar (a back view and a title text found by their ids).
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseActivity {

    private static final String[] TITLE_IDS = {"m_title_tv", "title_tv", "title_text", "tv_title", "titleTv"};
    private static final String[] BACK_IDS = {"m_back_iv", "back_iv", "iv_back", "title_back"};

    private VB binding;
    private View titleRoot;
    private Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setupContentView() {
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public VB getBinding() {
        return binding;
    }

    /** Runs after initView(); for loading what the screen shows. */
    protected void initData() {
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater) {
        Type type = getClass().getGenericSuperclass();
        Class<?> cls = getClass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseVBActivity.class) {
            cls = cls.getSuperclass();
            if (cls == null || cls == Object.class) {
                throw new IllegalStateException("No binding type for " + getClass());
            }
            type = cls.getGenericSuperclass();
        }
        Class<VB> vbClass = (Class<VB>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            Method inflate = vbClass.getMethod("inflate", LayoutInflater.class);
            return (VB) inflate.invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + vbClass, e);
        }
    }

    // ---- title bar ----

    /** Wires the back view of the title bar (finishes the screen). */
    protected void initTitle() {
        initTitleBar(binding.getRoot());
    }

    /** Uses titleLayout as the title bar: its back view finishes the screen. */
    protected void initTitleBar(View titleLayout) {
        titleRoot = titleLayout;
        View back = findIn(titleLayout, BACK_IDS);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    /** Uses the toolbar as the title bar: its navigation finishes the screen. */
    protected void setupToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        View parent = toolbar.getParent() instanceof View ? (View) toolbar.getParent() : toolbar;
        initTitleBar(parent);
    }

    protected void setupToolbar() {
        initTitle();
    }

    protected void setToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    public void setTitleText(String title) {
        View root = titleRoot != null ? titleRoot : binding.getRoot();
        View view = findIn(root, TITLE_IDS);
        if (view == null && root != binding.getRoot()) {
            view = findIn(binding.getRoot(), TITLE_IDS);
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    protected void setToolbarTitle(String title) {
        setTitleText(title);
    }

    protected void showTitle(String title) {
        setTitleText(title);
    }

    private View findIn(View root, String[] names) {
        for (String name : names) {
            int id = getResources().getIdentifier(name, "id", getPackageName());
            if (id != 0) {
                View view = root.findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Focuses view and opens the soft keyboard on it. */
    protected void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
