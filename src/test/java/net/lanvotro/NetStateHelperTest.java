package net.lanvotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.mi.milink.core.bean.NetState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetStateHelperTest {

    @Test
    public void networkChangesReachTheListener() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetStateHelper helper = new NetStateHelper(new Handler(Looper.getMainLooper()));
        List<NetState> seen = new ArrayList<>();
        helper.registerNetStateChangedListener(seen::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cm).getNetworkCallbacks().contains(helper));

        // the default network becomes a wired link with internet
        Network ethernet = ShadowNetwork.newInstance(42);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ethernet);
            callback.onCapabilitiesChanged(ethernet, caps);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(NetState.ETHERNET, seen.get(seen.size() - 1));
        int reports = seen.size();

        // then it is lost: one debounced NONE
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(ethernet);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(reports + 1, seen.size());
        assertEquals(NetState.NONE, seen.get(seen.size() - 1));
        assertEquals(NetState.NONE, helper.getLatestNetState());
    }
}
