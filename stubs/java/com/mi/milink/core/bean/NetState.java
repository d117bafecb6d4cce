// Stand-in for Xiaomi MiLink core (com.mi.milink.core, not on Maven Central): the network states NetStateHelper reports.
package com.mi.milink.core.bean;

public enum NetState {
    NONE,
    WIFI,
    CELLULAR,
    ETHERNET,
    VPN,
    UNKNOWN
}
