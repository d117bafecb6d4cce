package com.dradato.playlet.contract;

/**
 * A page that loads its data the first time it is shown.
 */
public interface LazyLoadable {

    void onLazyLoad();
}
