/*
 * Runs a one-step Wi-Fi configuration manager against the loopback address and NsdManager's
 * Robolectric shadow. The first test listens on UDP port 15000 for the network name and password
 * sent between startConfig and stopConfig, then checks that sending really ends. The discovery
 * tests start browsing, take the discovery and resolve listeners the manager registered with the
 * shadow, and feed them services by hand. The service names, fields joined by '&', are what the
 * listener turns into the DeviceInfo values it reports. Each test builds its own manager on the
 * Robolectric application.
 */
package com.hikvision.wifi.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One-step Wi-Fi configuration (the datagrams that the native sender stand-in sends) and device
 * discovery through NsdManager.
 */
@RunWith(RobolectricTestRunner.class)
public class OneStepWifiConfigurationManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private final OneStepWifiConfigurationManager manager = new OneStepWifiConfigurationManager(app, "127.0.0.1");

    @Test
    public void sendsTheNetworkToPort15000UntilStopConfig() throws Exception {
        // The socket is bound before startConfig so the first datagram is not lost, and the 5 s
        // timeout limits how long a failure takes.
        try (DatagramSocket socket = new DatagramSocket(15000, InetAddress.getLoopbackAddress())) {
            socket.setSoTimeout(5000);
            assertEquals(OneStepWifiConfigurationManager.START_SUCESS, manager.startConfig("park-wifi", "secret88"));
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            socket.receive(packet);
            byte[] payload = Arrays.copyOf(packet.getData(), packet.getLength());
            // The payload is the SSID, a NUL byte, then the password.
            assertEquals("park-wifi\0secret88", new String(payload, StandardCharsets.UTF_8));

            manager.stopConfig();
            // What was sent before the stop is read first; the next datagram would be due in 200 ms.
            socket.setSoTimeout(50);
            try {
                while (true) {
                    socket.receive(packet);
                }
            } catch (SocketTimeoutException drained) {
                // 600 ms is three times the 200 ms interval, so a sender still running would
                // certainly deliver another datagram.
                socket.setSoTimeout(600);
            }
            try {
                socket.receive(packet);
                fail("a datagram after stopConfig");
            } catch (SocketTimeoutException stopped) {
                // expected
            }
        }
        // An empty or null SSID is refused with PARAM_ERROR.
        assertEquals(OneStepWifiConfigurationManager.PARAM_ERROR, manager.startConfig("", "secret88"));
        assertEquals(OneStepWifiConfigurationManager.PARAM_ERROR, manager.startConfig(null, "secret88"));
    }

    @Test
    public void discoveryReportsDevicesFoundResolvedAndLostUntilStopped() throws Exception {
        List<String> events = new ArrayList<>();
        manager.startSmartBonjour(new DeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                events.add("found " + deviceInfo.getType() + " " + deviceInfo.getSerialNo() + " "
                        + deviceInfo.getState() + " " + deviceInfo.getIp() + ":" + deviceInfo.getPort());
            }

            @Override
            public void onDeviceLost(DeviceInfo deviceInfo) {
                events.add("lost " + deviceInfo.getSerialNo());
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                events.add("error " + errorCode);
            }
        });
        // Idling the main looper runs the posted work that registers the discovery listeners.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNsdManager nsd = shadowOf((NsdManager) app.getSystemService(Context.NSD_SERVICE));
        // One listener is registered for each service type, and each is taken to call it directly.
        NsdManager.DiscoveryListener http = nsd.getDiscoveryListeners("_http._tcp.").get(0);
        NsdManager.DiscoveryListener smart = nsd.getDiscoveryListeners("_smart._tcp.").get(0);

        // The fields are a name, the device type, the serial number and the state. The host and
        // port come from the service info.
        NsdServiceInfo camera = service("cam&DS-2CD&C12345678&WIFI");
        camera.setHost(InetAddress.getByName("192.168.1.64"));
        camera.setPort(8000);
        http.onServiceFound(camera);
        // Found without an address: reported, then resolved and reported again with it.
        NsdServiceInfo doorbell = service("door&DS-KB&D87654321&ALARMREPORT");
        // The state "ALARMREPORT" is reported as "REPORT".
        smart.onServiceFound(doorbell);
        NsdServiceInfo resolved = service("door&DS-KB&D87654321&ALARMREPORT");
        resolved.setHost(InetAddress.getByName("192.168.1.65"));
        resolved.setPort(80);
        // The resolve listener the manager started for the doorbell gets the resolved copy, which
        // carries the address.
        nsd.getResolveListeners(doorbell).get(0).onServiceResolved(resolved);
        // A lost service is matched by its name alone, with no address needed.
        smart.onServiceLost(service("door&DS-KB&D87654321&ALARMREPORT"));
        // FAILURE_INTERNAL_ERROR, whose value is 0, is passed on to onError as the error code.
        smart.onStartDiscoveryFailed("_smart._tcp.", NsdManager.FAILURE_INTERNAL_ERROR);
        assertEquals(Arrays.asList(
                "found DS-2CD C12345678 WIFI 192.168.1.64:8000",
                "found DS-KB D87654321 REPORT null:0",
                "found DS-KB D87654321 REPORT 192.168.1.65:80",
                "lost D87654321",
                "error 0"), events);

        manager.stopSmartBonjour();
        // After stopSmartBonjour, a find on the old listener adds no event, so the count stays at
        // 5.
        http.onServiceFound(camera);
        assertEquals(5, events.size());
    }

    @Test
    public void startBonjourDropsWhatIsFoundInTheFirstTwoSeconds() {
        List<DeviceInfo> found = new ArrayList<>();
        manager.startBonjour(new DeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                found.add(deviceInfo);
            }

            @Override
            public void onDeviceLost(DeviceInfo deviceInfo) {
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ShadowNsdManager nsd = shadowOf((NsdManager) app.getSystemService(Context.NSD_SERVICE));
        // The clock is never advanced, so this find falls inside the first two seconds and is not
        // reported.
        nsd.getDiscoveryListeners("_http._tcp.").get(0).onServiceFound(service("cam&DS-2CD&C12345678&WIFI"));
        assertTrue(found.isEmpty());
        manager.stopBonjour();
    }

    /**
     * Every info gets the _http._tcp. type, even when it is passed to the smart listener, so it is
     * the listener, not this field, that decides how it is handled.
     */
    private static NsdServiceInfo service(String name) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_http._tcp.");
        return info;
    }
}
