// Stand-in for Xiaomi MiLink core (not on Maven Central): told when the network state changes.
package com.mi.milink.core.net;

import com.mi.milink.core.bean.NetState;

public interface OnNetStateChangedListener {
    void onNetStateChanged(NetState state);
}
