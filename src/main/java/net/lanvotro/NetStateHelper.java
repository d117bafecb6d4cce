/*
 * Tracks the device's default network through ConnectivityManager callbacks and tells registered
 * listeners when its type (ethernet, Wi-Fi, cellular, VPN, unknown or none) or its IPv4 address
 * changes. Each callback caches the network's capabilities or link properties and, after
 * cancelling any pending work, posts a single update 50 ms later on the handler. That update
 * classifies the active network, compares the result with the last reported state and IP, and
 * notifies listeners. While the state stays NONE it keeps re-checking with a growing delay. The
 * system callback is registered when the first listener of either kind arrives and unregistered
 * when the last one of both kinds leaves.
 */
package net.lanvotro;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mi.milink.core.bean.NetState;
import com.mi.milink.core.net.INetHelper;
import com.mi.milink.core.net.OnNetStateChangedListener;
import com.mi.milink.core.net.OnNetStateOrIpChangedListener;
import com.mi.milink.core.utils.CoreUtils;

import java.net.Inet4Address;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A single instance serves as both the network callback and the listener registry, so the listener
 * sets decide whether it is registered with the system.
 */
@RequiresApi(Build.VERSION_CODES.N)
public class NetStateHelper extends ConnectivityManager.NetworkCallback implements INetHelper
{
    /**
     * 配置的监听集合
     */
    public final Set<OnNetStateChangedListener> netStateListeners = new CopyOnWriteArraySet<>();
    /**
     * Listeners that also receive the IPv4 address. The address is only computed while this set is
     * non-empty.
     */
    public final Set<OnNetStateOrIpChangedListener> netStateOrIpListeners = new CopyOnWriteArraySet<>();

    /**
     * Listener registration, debounced updates and backoff retries all run on this handler, so
     * they never overlap with each other.
     */
    public final Handler handler;
    /**
     * Posted 50 ms after each network callback. Every callback cancels it first, so a burst of
     * callbacks yields one update.
     */
    public final Runnable updateNetStateTask = new Runnable() {
        @Override
        public void run() {
            dispatchNetStateUpdate(NetStateHelper.this);
        }
    };
    /**
     * Posted by scheduleRetry while the state is NONE. It is a separate object so the handler
     * tracks it apart from the debounced update, and callbacks cancel both.
     */
    public final Runnable retryNetStateTask = new Runnable() {
        @Override
        public void run() {
            dispatchNetStateUpdate(NetStateHelper.this);
        }
    };
    /**
     * The network last reported available. Writes happen under the instance lock, and null means
     * the default network was lost.
     */
    public Network activeNetwork = null;
    /**
     * The state last delivered to listeners, or seeded from a live query when the first listener
     * registers. scheduleRetry reads it to decide whether to keep retrying.
     */
    public volatile NetState lastNetState;
    /**
     * The state most recently computed, either by dispatchNetStateUpdate from cached capabilities
     * or by getCurrentNetState from a live query.
     */
    public volatile NetState currentNetState;
    /**
     * The value getLatestNetState returns. It is set together with lastNetState, or lazily on its
     * first read.
     */
    public volatile NetState latestNetState;
    /**
     * The IPv4 address last reported, or empty. It is reset to empty whenever the state is
     * computed as NONE.
     */
    public String localIp;
    /**
     * Delay in milliseconds for the next retry. It is 0 until the first retry, then grows from
     * 2000 to a cap of 60000.
     */
    public int retryDelay;
    /**
     * These caches are filled by the callbacks and keyed by network. Entries are removed when the
     * active network is lost, and those of other networks when a network becomes available.
     */
    public final ConcurrentHashMap<Network, NetworkCapabilities> networkCapabilitiesMap
            = new ConcurrentHashMap<>();
    /**
     * Link properties per network, used to pick the IPv4 address.
     */
    public final ConcurrentHashMap<Network, LinkProperties> linkPropertiesMap
            = new ConcurrentHashMap<>();

    public NetStateHelper(@NonNull Handler handler) {
        this.handler = handler;
    }

    /**
     * Runs on the handler, either after the 50 ms debounce or as a backoff retry. It ends by
     * calling scheduleRetry, so retries keep going while the state stays NONE, until the last
     * listener is removed.
     */
    public static void dispatchNetStateUpdate(NetStateHelper helper) {
        Network active;
        // The active network is read under the lock because callbacks replace it from the
        // connectivity thread.
        synchronized (helper) {
            active = helper.activeNetwork;
        }
        NetworkCapabilities networkCapabilities = null;
        LinkProperties linkProperties = null;
        if (active != null) {
            networkCapabilities = helper.networkCapabilitiesMap.get(active);
            linkProperties = helper.linkPropertiesMap.get(active);
            // The cache can be missing an entry, for example when the update runs after
            // onAvailable but before onCapabilitiesChanged. The missing value is then queried
            // directly.
            if (networkCapabilities == null || linkProperties == null) {
                ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
                if (connectivityManager != null) {
                    try {
                        if (networkCapabilities == null) {
                            networkCapabilities = connectivityManager.getNetworkCapabilities(active);
                        }
                    } catch (Throwable ig) {
                        // The capabilities query is tried once more if it throws. If that also
                        // fails, the capabilities stay null and the state becomes NONE.
                        try {
                            networkCapabilities = connectivityManager.getNetworkCapabilities(active);
                        } catch (Throwable ignored) {
                        }
                    }
                    if (linkProperties == null) {
                        linkProperties = connectivityManager.getLinkProperties(active);
                    }
                }
            }
        }

        // The previous computed state is captured before it is overwritten, so the change check
        // below can compare against it.
        NetState lastState = helper.currentNetState;
        NetState state;
        synchronized (helper) {
            helper.currentNetState = helper.getNetStateFromCapabilities(networkCapabilities);
            if (helper.currentNetState == NetState.NONE) {
                helper.localIp = "";
            }
        }
        state = helper.currentNetState != null ? helper.currentNetState : NetState.NONE;
        boolean ipChanged = false;
        String localIp = "";
        // Without IP listeners, localIp stays empty and ipChanged stays false. A state change then
        // stores an empty address.
        if (helper.netStateOrIpListeners.size() > 0) {
            localIp = helper.getIpAddress(linkProperties);
            //确保从网络断开到连接上时，会回调一次IP变化
            ipChanged = !TextUtils.equals(helper.localIp, localIp);
        }
        // A change is reported if the new state differs from either the last delivered state or
        // the last computed one. For example, if lastNetState is WIFI and getCurrentNetState
        // already set currentNetState to CELLULAR, a new CELLULAR state still counts as a change
        // because lastNetState differs.
        boolean stateChanged = helper.lastNetState != state || lastState != state;
        if (stateChanged || ipChanged) {
            synchronized (helper) {
                helper.lastNetState = state;
                helper.latestNetState = state;
                helper.localIp = localIp;
            }
            // lastNetState is updated before scheduleRetry runs. A switch to NONE therefore starts
            // the backoff, and a switch away from NONE resets the delay to 2000.
            helper.scheduleRetry();
            if (stateChanged) {
                for (OnNetStateChangedListener listener : helper.netStateListeners) {
                    if (listener != null) {
                        listener.onNetStateChanged(state);
                    }
                }
            }
            // IP listeners are called on every reported change, including state-only changes. The
            // ipChanged flag tells them whether the address moved.
            for (OnNetStateOrIpChangedListener listener : helper.netStateOrIpListeners) {
                if (listener != null) {
                    listener.onNetStateOrIpChanged(state, localIp, ipChanged);
                }
            }
        } else {
            // Nothing changed, but if the state is still NONE the backoff continues with a longer
            // delay.
            helper.scheduleRetry();
        }
    }

    @NonNull
    public final NetState getNetStateFromCapabilities(NetworkCapabilities netCapabilities) {
        if (netCapabilities == null) {
            return NetState.NONE;
        }

        final ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
        if (connectivityManager == null) {
            return NetState.NONE;
        }

        if (!(netCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) //把无网络判定放在最前，省的下面多次判断
                || netCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))) {
            return NetState.NONE;
        }

        if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) { //优先级顺序，以太网、WIFI、数据流量、VPN
            return NetState.ETHERNET;
        } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetState.WIFI;
        } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetState.CELLULAR;
        } else if (netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return NetState.VPN;
        }

        return NetState.UNKNOWN;
    }

    /**
     * Does the same classification as getNetStateFromCapabilities, but synchronously from a live
     * ConnectivityManager query of the active network and without the cache. Below API 23 it
     * answers WIFI without checking.
     */
    public final NetState queryActiveNetState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return NetState.WIFI;
        }
        final ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
        if (connectivityManager == null) {
            return NetState.NONE;
        }

        final Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return NetState.NONE;
        }

        NetworkCapabilities networkCapabilities = null;
        try {
            networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        } catch (Throwable ig) {
            try {
                networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            } catch (Throwable ignored) {
            }
        }

        if (networkCapabilities == null) {
            return NetState.NONE;
        }
        if (!(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) //把无网络判定放在最前，省的下面多次判断
                || networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))) {
            return NetState.NONE;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) { //优先级顺序，以太网、WIFI、数据流量、VPN
            return NetState.ETHERNET;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetState.WIFI;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetState.CELLULAR;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return NetState.VPN;
        }
        return NetState.UNKNOWN;
    }

    @NonNull
    @Override
    public NetState getCurrentNetState() {
        synchronized (this) {
            currentNetState = queryActiveNetState();
            if (currentNetState == NetState.NONE) {
                localIp = "";
            }
        }
        return currentNetState != null ? currentNetState : NetState.NONE;
    }

    @NonNull
    @Override
    public NetState getLatestNetState() {
        if (this.latestNetState == null) {
            NetState state = getCurrentNetState();
            synchronized (this) {
                this.latestNetState = state;
            }
        }
        return this.latestNetState == null ? NetState.NONE : this.latestNetState;
    }

    /**
     * While the last delivered state is NONE, a retry is posted with the current delay, and the
     * delay then grows by 1000 up to 60000. The delays run 2000, 3000, and so on, then stay at
     * 60000. Any other state only resets the delay to 2000.
     */
    public final void scheduleRetry() {
        if (this.lastNetState == NetState.NONE) {
            if (this.retryDelay == 0) {
                this.retryDelay = 2000;
            }
            this.handler.postDelayed(this.retryNetStateTask, this.retryDelay);
            int max = 60000;
            if (this.retryDelay < max) {
                retryDelay += 1000;
            }
        } else {
            this.retryDelay = 2000;
        }
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        synchronized (this) {
            activeNetwork = network;
        }
        // Only the active network's entries are read, so those of earlier networks are dropped.
        networkCapabilitiesMap.keySet().retainAll(Collections.singleton(network));
        linkPropertiesMap.keySet().retainAll(Collections.singleton(network));
        // Cancelling both tasks before posting means only one update runs, 50 ms after the last of
        // several quick callbacks. A network becoming available also stops any backoff in
        // progress.
        this.handler.removeCallbacks(this.retryNetStateTask);
        this.handler.removeCallbacks(this.updateNetStateTask);
        this.handler.postDelayed(this.updateNetStateTask, 50);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // The cache is written before the update is posted, so the update sees these capabilities
        // if the network is active.
        networkCapabilitiesMap.put(network, networkCapabilities);
        this.handler.removeCallbacks(this.retryNetStateTask);
        this.handler.removeCallbacks(this.updateNetStateTask);
        this.handler.postDelayed(this.updateNetStateTask, 50);
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
        // The update reads these link properties for the IPv4 address if the network is active.
        linkPropertiesMap.put(network, linkProperties);
        this.handler.removeCallbacks(this.retryNetStateTask);
        this.handler.removeCallbacks(this.updateNetStateTask);
        this.handler.postDelayed(this.updateNetStateTask, 50);
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        // Only the loss of the tracked network clears it. The update still runs either way, and
        // with no active network it computes NONE, which starts the backoff.
        if (network.equals(activeNetwork)) {
            synchronized (this) {
                this.activeNetwork = null;
            }
            networkCapabilitiesMap.remove(network);
            linkPropertiesMap.remove(network);
        }
        this.handler.removeCallbacks(this.retryNetStateTask);
        this.handler.removeCallbacks(this.updateNetStateTask);
        this.handler.postDelayed(this.updateNetStateTask, 50);
    }

    @Override
    public void registerNetStateChangedListener(final OnNetStateChangedListener listener) {
        if (listener == null) {
            return;
        }
        // Registration runs on the handler so set changes and callback registration happen in the
        // same order as updates.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                int oldSize = netStateListeners.size();
                netStateListeners.add(listener);
                // Only the listener that makes the set non-empty seeds lastNetState with a live
                // query, so the first update fires only on a real change. The system callback is
                // registered only if the other set is empty, so it is never registered twice.
                if (oldSize == 0 && netStateListeners.size() == 1) {
                    lastNetState = getCurrentNetState();
                    synchronized (NetStateHelper.this) {
                        latestNetState = lastNetState;
                    }
                    if (netStateOrIpListeners.size() == 0) {
                        ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
                        if (connectivityManager == null) {
                            return;
                        }
                        connectivityManager.registerDefaultNetworkCallback(NetStateHelper.this);
                    }
                }
            }
        });
    }

    @Override
    public void registerNetStateOrIpChangedListener(final OnNetStateOrIpChangedListener listener) {
        if (listener == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                int oldSize = netStateOrIpListeners.size();
                netStateOrIpListeners.add(listener);
                // As with state listeners, this seeds the state and also seeds localIp from the
                // active network. The first update then reports ipChanged only if the address
                // actually differs.
                if (oldSize == 0 && netStateOrIpListeners.size() == 1) {
                    lastNetState = getCurrentNetState();
                    synchronized (NetStateHelper.this) {
                        latestNetState = lastNetState;
                    }
                    final ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
                    Network network;
                    if (connectivityManager != null && (network = connectivityManager.getActiveNetwork()) != null) {
                        final LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                        localIp = getIpAddress(linkProperties);
                    } else {
                        localIp = "";
                    }
                    if (netStateListeners.size() == 0) {
                        ConnectivityManager callbackManager = CoreUtils.getConnectivityManager();
                        if (callbackManager == null) {
                            return;
                        }
                        callbackManager.registerDefaultNetworkCallback(NetStateHelper.this);
                    }
                }
            }
        });
    }

    @Override
    public void unregisterNetStateChangedListener(final OnNetStateChangedListener listener) {
        if (listener == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                int oldSize = netStateListeners.size();
                netStateListeners.remove(listener);
                // The callback is dropped only when this removal empties the set and the other set
                // is already empty. Removing a listener that was never added leaves the size
                // unchanged and does nothing.
                if (oldSize == 1 && netStateListeners.size() == 0 && netStateOrIpListeners.size() == 0) {
                    // With nobody left to tell, a pending update or backoff retry is dropped.
                    handler.removeCallbacks(retryNetStateTask);
                    handler.removeCallbacks(updateNetStateTask);
                    ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
                    if (connectivityManager == null) {
                        return;
                    }
                    connectivityManager.unregisterNetworkCallback(NetStateHelper.this);
                }
            }
        });
    }

    @Override
    public void unregisterNetStateOrIpChangedListener(final OnNetStateOrIpChangedListener listener) {
        if (listener == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                int oldSize = netStateOrIpListeners.size();
                netStateOrIpListeners.remove(listener);
                // The same teardown as for state listeners, with the roles of the two sets
                // swapped.
                if (oldSize == 1 && netStateOrIpListeners.size() == 0 && netStateListeners.size() == 0) {
                    handler.removeCallbacks(retryNetStateTask);
                    handler.removeCallbacks(updateNetStateTask);
                    ConnectivityManager connectivityManager = CoreUtils.getConnectivityManager();
                    if (connectivityManager == null) {
                        return;
                    }
                    connectivityManager.unregisterNetworkCallback(NetStateHelper.this);
                }
            }
        });
    }

    public final String getIpAddress(@Nullable LinkProperties linkProperties) {
        if (linkProperties == null) {
            return "";
        }
        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
        if (linkAddresses == null || linkAddresses.isEmpty()) {
            return "";
        }
        String result = "";
        for (LinkAddress linkAddress : linkAddresses) {
            if (linkAddress != null && linkAddress.getAddress() instanceof Inet4Address) {
                try {
                    result = linkAddress.getAddress().getHostAddress();
                } catch (Throwable ignored) {
                }
            }
        }
        if (result == null) {
            result = "";
        }
        return result;
    }
}
