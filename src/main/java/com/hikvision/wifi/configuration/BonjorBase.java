/*
 * Turns discovered DNS-SD services, reported either by Android NSD or by JmDNS, into DeviceInfo
 * objects. Both parse paths read the service name as fields joined by '&'. The whole name is kept
 * as the device name, the second part becomes the type, the third the serial number and the fourth
 * the state, mapped through parseState. Address and port come from the service record itself.
 * Subclasses supply start and stop and choose which discovery API feeds these parsers.
 */
package com.hikvision.wifi.configuration;

import android.annotation.SuppressLint;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

@SuppressLint("NewApi")
public abstract class BonjorBase {

    private static final String TAG = "BonjorBase";

    /**
     * NSD needs API 16 (JELLY_BEAN), and BonjorManage.start uses this check to choose between
     * NsdManager and JmDNS.
     */
    protected boolean isSupportNSD(){
    	return (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN);
    }
    
    abstract boolean start();

    abstract boolean stop();


    /**
     * Returns null when the service name is empty, so callers must null-check. Otherwise name and
     * port are always set, while the IP is set only if the service already carries a host.
     */
    @SuppressWarnings("deprecation")
	protected DeviceInfo parseServiceEvent(NsdServiceInfo serviceInfo) {
        Log.d(TAG,"parseServiceEvent NsdServiceInfo:"+serviceInfo.toString());
        DeviceInfo deviceInfo = null;

        if (!TextUtils.isEmpty(serviceInfo.getServiceName())) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setName(serviceInfo.getServiceName());
            deviceInfo.setPort(serviceInfo.getPort());
            InetAddress host = serviceInfo.getHost();
            if(host!=null){
            	deviceInfo.setIp(host.getHostAddress());
            	Log.d(TAG,"parseServiceEvent setIp:"+host.getHostAddress());
            }
            
            // For example, 'cam&typeA&SN1&wifi' gives type typeA, serial SN1 and state WIFI. A
            // name with no '&' sets none of these three fields, leaving them null.
            String[] splited = serviceInfo.getServiceName().split("&");

            if (splited.length >= 2) {
                deviceInfo.setType(splited[1]);

            }

            if (splited.length >= 3) {
                deviceInfo.setSerialNo(splited[2]);
            }

            if (splited.length >= 4) {
                deviceInfo.setState(parseState(splited[3]));

            }
        }
        return deviceInfo;

    }

    /**
     * Unlike the NSD variant, this always returns an object, even for an empty name; port and IP
     * are copied from the event's ServiceInfo before the name is split.
     */
    protected DeviceInfo parseServiceEvent(ServiceEvent serviceEvent) {
        ServiceInfo serviceInfo = serviceEvent.getInfo();
        Log.i(TAG, "bonjour find"
                + serviceEvent.getName()
                + "\n" + serviceInfo.getNiceTextString()
                + "\n" + serviceInfo.getURLs()
                + "\n" + serviceInfo.getTextString()
                + "\n" + serviceInfo.getPort()
                + "\n" + serviceInfo.getPriority()
                + "\n" + serviceInfo.getPropertyNames()
                + "\n" + serviceInfo.getAddress() + "\n" + new String(serviceInfo.getTextBytes()) + "\n");
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setName(serviceEvent.getName());
        parseServiceInfo(serviceInfo, deviceInfo);
        String[] split = serviceEvent.getName().split("&");
        if (split.length >= 2) {
            deviceInfo.setType(split[1]);
        }
        if (split.length >= 3) {
            deviceInfo.setSerialNo(split[2]);
        }
        if (split.length >= 4) {
            deviceInfo.setState(parseState(split[3]));
        }

        return deviceInfo;

    }

    /**
     * Chooses a single IP in this order: first entry of the IPv4 list, then of the IPv6 list, then
     * of the combined list, then the single IPv6 address, then the single IPv4 one. If none is
     * present the IP stays unset. Does nothing when either argument is null.
     */
    protected void parseServiceInfo(ServiceInfo serviceInfo, DeviceInfo deviceInfo) {
        if (serviceInfo != null && deviceInfo != null) {
            deviceInfo.setPort(serviceInfo.getPort());
            InetAddress inet4Address = serviceInfo.getInet4Address();
            InetAddress inet6Address = serviceInfo.getInet6Address();
            InetAddress[] addresses = serviceInfo.getInetAddresses();
            Inet4Address[] inet4Addresses = serviceInfo.getInet4Addresses();
            Inet6Address[] inet6Addresses = serviceInfo.getInet6Addresses();
            if (inet4Addresses != null && inet4Addresses.length > 0) {
                deviceInfo.setIp(inet4Addresses[0].getHostAddress());
                Log.i(TAG, "inet4Address:" + inet4Addresses[0].getHostAddress());
            } else if (inet6Addresses != null && inet6Addresses.length > 0) {
                deviceInfo.setIp(inet6Addresses[0].getHostAddress());
                Log.i(TAG, "inet6Address:" + inet6Addresses[0].getHostAddress());
            } else if (addresses != null && addresses.length > 0) {
                deviceInfo.setIp(addresses[0].getHostAddress());
                Log.i(TAG, "inetAddresses:" + addresses[0].getHostAddress());
            } else if (inet6Address != null) {
                deviceInfo.setIp(inet6Address.getHostAddress());
                Log.i(TAG, "inetAddress:" + inet6Address.getHostAddress());
            } else if (inet4Address != null) {
                deviceInfo.setIp(inet4Address.getHostAddress());
                Log.i(TAG, "address:" + inet4Address.getHostAddress());
            }
        }
    }

    /**
     * Matching ignores case. ALARMREPORT maps to REPORT, and any unrecognised text, such as 'xyz',
     * falls back to NOTH.
     */
    private DeviceInfo.DevceState parseState(String state) {
        DeviceInfo.DevceState devceState = DeviceInfo.DevceState.NOTH;
        if (state.equalsIgnoreCase("NOTH")) {
            devceState = DeviceInfo.DevceState.NOTH;
        } else if (state.equalsIgnoreCase("WIFI")) {
            devceState = DeviceInfo.DevceState.WIFI;
        } else if (state.equalsIgnoreCase("PLAT")) {
            devceState = DeviceInfo.DevceState.PLAT;
        } else if (state.equalsIgnoreCase("ALARMREPORT")) {
            devceState = DeviceInfo.DevceState.REPORT;
        }
        return devceState;
    }

}
