package com.hikvision.wifi.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hikvision.wifi.UdpClient.UdpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** One-step Wi-Fi configuration: the datagrams the native sender (stand-in) sends, and stopping them. */
@RunWith(RobolectricTestRunner.class)
public class OneStepWifiConfigurationManagerTest {

    @Test
    public void sendsTheNetworkUntilStopConfig() throws Exception {
        OneStepWifiConfigurationManager manager =
                new OneStepWifiConfigurationManager(RuntimeEnvironment.getApplication(), "127.0.0.1");
        assertEquals(OneStepWifiConfigurationManager.START_SUCESS, manager.startConfig("park-wifi", "secret88"));
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            socket.setSoTimeout(5000);
            // The manager always sends to port 15000, so the same sender is also pointed at this
            // socket's port: 1000 datagrams 20 ms apart unless it is stopped.
            int[] result = {1};
            Thread sender = new Thread(() -> result[0] = UdpClient.getInstance().config("127.0.0.1",
                    socket.getLocalPort(), "park-wifi", "secret88", 1000, 20, 0, 10, 20, 10, 20, 200, 1000, 200, 1000));
            sender.start();
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            socket.receive(packet);
            byte[] payload = Arrays.copyOf(packet.getData(), packet.getLength());
            assertEquals("park-wifi\0secret88", new String(payload, StandardCharsets.UTF_8));

            manager.stopConfig();
            sender.join(2000);
            assertFalse(sender.isAlive());
            assertEquals(0, result[0]);
        }
    }

    @Test
    public void emptyNetworkNameIsAParamError() {
        OneStepWifiConfigurationManager manager =
                new OneStepWifiConfigurationManager(RuntimeEnvironment.getApplication(), "127.0.0.1");
        assertEquals(OneStepWifiConfigurationManager.PARAM_ERROR, manager.startConfig("", "secret88"));
        assertEquals(OneStepWifiConfigurationManager.PARAM_ERROR, manager.startConfig(null, "secret88"));
    }
}
