/*
 * Drives the app's connectivity receiver by setting the active network on the shadow
 * ConnectivityManager and sending the system CONNECTIVITY_ACTION broadcast. It then checks both
 * the app's own network broadcasts and the availability flag kept in GlobalApplication. The second
 * test shows that an available broadcast follows only an earlier unavailable state, not every
 * connected change.
 */
package com.fenvevex.merchant.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fenvevex.merchant.common.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lostAndRegainedNetworkIsBroadcastAndKept() {
        NetworkInfo wifiDown = network(ConnectivityManager.TYPE_WIFI, false);
        // A null active network together with a disconnected Wi-Fi extra is the loss case; the app
        // answers with exactly one unavailable broadcast and clears its flag.
        change(null, wifiDown);
        assertEquals(List.of("com.hikvision.park.network.unavailable"), appBroadcasts());
        assertFalse(GlobalApplication.getInstance().isNetworkAvailable());

        NetworkInfo wifiUp = network(ConnectivityManager.TYPE_WIFI, true);
        // Because the first change recorded the unavailable state, reconnecting now adds the
        // available broadcast after the earlier one.
        change(wifiUp, wifiUp);
        assertEquals(List.of("com.hikvision.park.network.unavailable", "com.hikvision.park.network.available"),
                appBroadcasts());
        assertTrue(GlobalApplication.getInstance().isNetworkAvailable());
    }

    @Test
    public void availableIsSentOnlyOnAChangeFromUnavailable() {
        NetworkInfo wifiUp = network(ConnectivityManager.TYPE_WIFI, true);
        // In a fresh application nothing was marked unavailable, so the same connected change
        // sends no app broadcast and the flag reads true.
        change(wifiUp, wifiUp);
        assertEquals(List.of(), appBroadcasts());
        assertTrue(GlobalApplication.getInstance().isNetworkAvailable());
    }

    private static NetworkInfo network(int type, boolean connected) {
        // The connected argument selects the detailed state, the isAvailable flag and the coarse
        // state together; the subtype is always 0.
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /** Sets the active network and sends the system's connectivity broadcast for the network that changed. */
    private void change(NetworkInfo active, NetworkInfo changed) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(active);
        // The changed network travels in the "networkInfo" extra, the key the system uses for this
        // broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", changed));
        // Idling the main looper delivers the broadcast to the receiver before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> appBroadcasts() {
        // Only actions with the app's network prefix are kept, which filters out the
        // CONNECTIVITY_ACTION broadcasts that change sends itself.
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction)
                .filter(action -> action.startsWith("com.hikvision.park.network.")).collect(Collectors.toList());
    }
}
