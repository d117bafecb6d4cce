// Stand-in for Xiaomi MiLink core (not on Maven Central): told when the network state or the local IPv4 changes.
package com.mi.milink.core.net;

import com.mi.milink.core.bean.NetState;

public interface OnNetStateOrIpChangedListener {
    void onNetStateOrIpChanged(NetState state, String ip, boolean ipChanged);
}
