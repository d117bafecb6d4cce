/*
 * Fragment base that inflates its view through the ViewBinding class given as
 * BaseBindingFragment's type argument somewhere in the subclass chain, found by reflection. It
 * then calls initViews from onViewCreated. The binding is created in onCreateView, so getBinding
 * returns null before that.
 */
package com.dradato.playlet.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment whose view is the generated binding VB (the subclass's type argument); initViews() runs
 * once the view exists.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment {

    private VB binding;

    public VB getBinding() {
        return binding;
    }

    /** Sets up the views of the binding; called from onViewCreated. */
    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new binding is made each time the view is created, and getBinding returns the latest
        // one.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initViews runs after super.onViewCreated, when binding is already set.
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Class<?> cls = getClass();
        Type type = cls.getGenericSuperclass();
        // Walks up from the concrete class to the superclass declared as a parameterized
        // BaseBindingFragment, so indirect subclasses work. For example, with C extends B and B
        // extends BaseBindingFragment<FooBinding>, C resolves FooBinding through B. Reaching
        // Object means no class in the chain gave a type argument.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseBindingFragment.class) {
            cls = cls.getSuperclass();
            if (cls == null || cls == Object.class) {
                throw new IllegalStateException("No binding type for " + getClass());
            }
            type = cls.getGenericSuperclass();
        }
        Class<VB> vbClass = (Class<VB>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) with
            // attachToParent false, since the fragment framework attaches the returned root
            // itself.
            Method inflate = vbClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (VB) inflate.invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + vbClass, e);
        }
    }
}
