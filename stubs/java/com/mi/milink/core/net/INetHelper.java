// Stand-in for Xiaomi MiLink core (not on Maven Central): the network-state helper contract.
package com.mi.milink.core.net;

import com.mi.milink.core.bean.NetState;

public interface INetHelper {
    NetState getCurrentNetState();

    NetState getLatestNetState();

    void registerNetStateChangedListener(OnNetStateChangedListener listener);

    void registerNetStateOrIpChangedListener(OnNetStateOrIpChangedListener listener);

    void unregisterNetStateChangedListener(OnNetStateChangedListener listener);

    void unregisterNetStateOrIpChangedListener(OnNetStateOrIpChangedListener listener);
}
