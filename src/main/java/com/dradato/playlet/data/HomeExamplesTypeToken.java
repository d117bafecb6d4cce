/*
 * Gson type token whose getType() gives BaseNetListBean2<HomeExampleResult>, captured from the
 * concrete type arguments of this subclass, for parsing home examples.
 */
package com.dradato.playlet.data;

import com.google.gson.reflect.TypeToken;
import com.dradato.playlet.network.bean.BaseNetListBean2;
import com.dradato.playlet.network.bean.HomeExampleResult;

class HomeExamplesTypeToken extends TypeToken<BaseNetListBean2<HomeExampleResult>> {
    final HomeExamplesCallback owner;

    HomeExamplesTypeToken(HomeExamplesCallback owner) {
        super();
        this.owner = owner;
    }
}
