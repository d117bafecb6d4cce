/*
 * Gson type token for BaseNetListBean2<HomeExampleResult>. Because it subclasses TypeToken with
 * concrete type arguments, getType() returns the full generic type that fromJson needs.
 */
package com.dradato.playlet.data;

import com.google.gson.reflect.TypeToken;
import com.dradato.playlet.network.bean.BaseNetListBean2;
import com.dradato.playlet.network.bean.HomeExampleResult;

class HomeExamplesDeprecatedTypeToken extends TypeToken<BaseNetListBean2<HomeExampleResult>> {
    final HomeExamplesDeprecatedCallback owner;

    HomeExamplesDeprecatedTypeToken(HomeExamplesDeprecatedCallback owner) {
        super();
        this.owner = owner;
    }
}
