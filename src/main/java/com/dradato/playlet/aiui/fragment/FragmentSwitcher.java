/*
 * Swaps tab fragments inside one container view. Each fragment is found in the FragmentManager by
 * the tag FragmentTabSource gives for its position, and the same source creates a fragment when
 * none exists. Each public switch builds one transaction: commitSelection detaches every other tab
 * and attaches or recreates the target, while showPageNow and clearPages hide every tab instead.
 * currentPosition (-1 for none) is the state that reload, getCurrentFragment and
 * saveState/restoreState read, and setDefaultPosition fills it only while it is still -1.
 */
package com.dradato.playlet.aiui.fragment;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private FragmentTabSource tabProvider;
    /**
     * -1 means no tab has been chosen or restored yet.
     */
    private int currentPosition = -1;
    private int defaultPosition;
    @IdRes
    private int containerId;
    private static final String EXTRA_CURRENT_POSITION = "extra_current_position";

    public FragmentSwitcher(FragmentManager fragmentManager, FragmentTabSource tabProvider, @IdRes int containerViewId) {
        this.fragmentManager = fragmentManager;
        this.tabProvider = tabProvider;
        this.containerId = containerViewId;
    }

    private void attachFragment(int position, FragmentTransaction transaction) {
        Fragment fragment = tabProvider.createFragment(position);
        String tag = tabProvider.getFragmentTag(position);
        // Always adds a freshly created fragment under the position's tag. Callers decide whether
        // one is already present.
        transaction.add(containerId, fragment, tag);
    }

    private void detachFragment(int position, FragmentTransaction transaction) {
        String tag = tabProvider.getFragmentTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // detach keeps the fragment in the manager but destroys its view. A later attach
            // through showFragment recreates the view on the same instance.
            transaction.detach(fragment);
        }
    }

    private void showFragment(int position, FragmentTransaction transaction) {
        String tag = tabProvider.getFragmentTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // If no fragment is stored under this tag yet, one is created and added. Otherwise the
        // existing instance is reattached.
        if (fragment == null) {
            attachFragment(position, transaction);
        } else {
            transaction.attach(fragment);
        }
    }

    private void hideFragment(int position, FragmentTransaction transaction) {
        String tag = tabProvider.getFragmentTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // hide only makes the view invisible; the fragment and its view stay alive.
            transaction.hide(fragment);
        }
    }

    private void hideAll(FragmentTransaction transaction) {
        int itemCount = tabProvider.getCount();
        for (int j = 0; j < itemCount; j++) {
            hideFragment(j, transaction);
        }
    }

    /**
     * Example with three tabs, position 1 and attachFragment false: tabs 0 and 2 are detached, and
     * tab 1 is reattached if found or created if not. With attachFragment true, any existing tab 1
     * is hidden and a new one is added under the same tag.
     */
    public void commitSelection(int position, boolean attachFragment, boolean commitNow) {
        currentPosition = position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int itemCount = tabProvider.getCount();
        for (int i = 0; i < itemCount; i++) {
            if (position == i) {
                if (attachFragment) {
                    hideFragment(position, transaction);
                    attachFragment(position, transaction);
                } else {
                    showFragment(i, transaction);
                }
            } else {
                detachFragment(i, transaction);
            }
        }
        // commitNow runs the transaction synchronously; commit queues it for the main thread.
        if (commitNow) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
    }

    public void reload() {
        // Delegates to showPage, so every tab is hidden and a new fragment is added for the
        // current position.
        showPage(currentPosition);
    }

    /**
     * rebuild is passed on as commitSelection's attachFragment flag, so true rebuilds
     * the target's fragment. commitNow is always false here.
     */
    public void switchTo(int position, boolean rebuild) {
        commitSelection(position, rebuild, false);
    }

    public Fragment getFragment(int position) {
        String tag = tabProvider.getFragmentTag(position);
        return fragmentManager.findFragmentByTag(tag);
    }

    public Fragment getCurrentFragment(){
       return getFragment(currentPosition);
    }
    public void saveState(Bundle outState) {
        outState.putInt(EXTRA_CURRENT_POSITION, currentPosition);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the key is absent from a non-null bundle, defaultPosition is used. A null bundle
            // leaves currentPosition unchanged.
            currentPosition = savedInstanceState.getInt(EXTRA_CURRENT_POSITION, defaultPosition);
        }
    }

    public void showPage(int position) {
        showPageNow(position, false);
    }

    public void showPageNow(int position, boolean commitNow) {
        currentPosition = position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Unlike commitSelection, this hides the other tabs instead of detaching them, so their
        // views survive.
        hideAll(transaction);
        attachFragment(position, transaction);
        if (commitNow) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
    }

    public void selectPage(int position) {
        switchTo(position, false);
    }

    public void clearPages(boolean commitNow) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAll(transaction);
        if (commitNow) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
    }

    public void clear() {
        clearPages(false);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
        // Only fills currentPosition before any selection or restore. setDefaultPosition(2) on a
        // new switcher sets it to 2, but after switchTo(1) it stays 1.
        if (this.currentPosition == -1) {
            this.currentPosition = defaultPosition;
        }
    }
}
