/*
 * Runs DNS-SD discovery for the _http._tcp. and _smart._tcp. service types and reports devices to
 * one DeviceDiscoveryListener. On API 16 and up it uses the platform NsdManager with one discovery
 * listener per type; below that it creates a JmDNS client with one service listener per type.
 * Found services are parsed by the BonjorBase methods and passed to onDeviceFound or onDeviceLost.
 * stop tears down whichever backend was started and drops the listener, so callbacks arriving
 * afterwards forward nothing.
 */
package com.hikvision.wifi.configuration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdManager.DiscoveryListener;
import android.net.nsd.NsdManager.ResolveListener;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import java.io.IOException;

@SuppressLint("NewApi")
public class BonjorManage extends BonjorBase {

    protected static final String TAG = "BonjorManage";

    private static final String TYPE = "_http._tcp.";
    private static final String SMART_TYPE = "_smart._tcp.";

    private NsdManager nsdManager;
    private DiscoveryListener discoveryListenerHttp;
 	private DiscoveryListener discoveryListenerSmart;

    private Context mContext;
    /**
     * Set to null by stop, and every callback checks it before forwarding.
     */
    DeviceDiscoveryListener listener;

    private ServiceListener serviceListenerHttp;
    private ServiceListener serviceListenerSmart;

    /**
     * Created only on the JmDNS path. When it is non-null, stop must remove its listeners and
     * close it.
     */
    JmDNS mdnsClient;


    public BonjorManage(Context context, DeviceDiscoveryListener listener) {
        this.listener = listener;
        this.mContext = context;
    }

    @Override
	boolean start() {
		if(isSupportNSD()){
            nsdManager = (NsdManager) mContext.getSystemService(Context.NSD_SERVICE);
            // A null NsdManager makes start fail before any listener is created, so stop then has
            // nothing to undo.
            if(nsdManager == null){
            	Log.e(TAG,"mContext.getSystemService(Context.NSD_SERVICE) failed .bonjor start failed" );
            	return false;
            }
            // Each type gets its own listener instance because NsdManager does not accept one
            // listener for two active discoveries. Each instance also keeps its own start time for
            // the cache filter.
            discoveryListenerHttp = createDiscoveryListener();
            discoveryListenerSmart = createDiscoveryListener();
            // These calls return at once. A failure to start arrives later through
            // onStartDiscoveryFailed, so start still returns true.
            nsdManager.discoverServices(TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListenerHttp);
            nsdManager.discoverServices(SMART_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListenerSmart);
		}else {
            // Below API 16 this path is used. If setup throws, nothing is scanned and start
            // returns false.
            try {
                mdnsClient = JmDNS.create();
                Log.e(TAG, "bonjour find 启动bonjor成功");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("bonjour find", "bonjour find 启动bonjor失败 " + e.toString());
                return false;
            }
            /*
                启动bonjour服务
             */
            if (mdnsClient != null) {
                serviceListenerHttp = createServiceListener();
                serviceListenerSmart = createServiceListener();
                /*
                    开始扫描
             */
                mdnsClient.addServiceListener(TYPE, serviceListenerHttp);
                mdnsClient.addServiceListener(SMART_TYPE, serviceListenerSmart);
            }
        }
        return true;
	}

	@Override
	boolean stop() {
        /*
                    bonjour关闭处理
         */
        if (mdnsClient != null) {
            if (serviceListenerHttp != null) {
                mdnsClient.removeServiceListener(TYPE, serviceListenerHttp);
            }

            if (serviceListenerSmart != null) {
                mdnsClient.removeServiceListener(SMART_TYPE, serviceListenerSmart);
            }
            Log.e(TAG, "bonjour find 停止bonjor成功");
            /*
                                    停止监听
                                     */
            try {
                mdnsClient.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("bonjour find", "bonjour find 停止bonjor失败 " + e.toString());
            }
            // Nulling the client lets a later stop skip this teardown instead of closing the
            // client twice.
            mdnsClient = null;
        }


		if(nsdManager!=null){
			// stopServiceDiscovery is called on API 16 (JELLY_BEAN) and up, where start used NSD.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
            	if(discoveryListenerHttp!=null)
            		nsdManager.stopServiceDiscovery(discoveryListenerHttp);
            	if(discoveryListenerSmart!=null){
            		nsdManager.stopServiceDiscovery(discoveryListenerSmart);
            	}
        	}
            nsdManager = null;
		}

        listener = null;
		return true;
	}

	/**
	 * Returns false without resolving when NSD discovery is not running or the service lacks a
	 * name or type. A true result only means the request was handed to NsdManager; the outcome
	 * arrives in the resolve listener.
	 */
	public boolean resolveServices(NsdServiceInfo serviceInfo) {
		Log.i(TAG, "start resolve");
        if (nsdManager == null || serviceInfo == null || TextUtils.isEmpty(serviceInfo.getServiceName())
                || TextUtils.isEmpty(serviceInfo.getServiceType())) {
			return false;
		}
		// A fresh ResolveListener is made for each request, since NsdManager rejects a listener
		// that is already in use.
		nsdManager.resolveService(serviceInfo, createResolveListener());
        return true;
	}

    private ResolveListener createResolveListener() {
        ResolveListener resolveListener = new ResolveListener() {
            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
            	Log.d(TAG,"onServiceResolved serviceInfo = " + serviceInfo);
            	// Resolved info carries the host, so this report includes the IP that the earlier
            	// onServiceFound report may have lacked.
            	DeviceInfo deviceInfo = parseServiceEvent(serviceInfo);
                
            	if(deviceInfo!=null && listener!=null)
                	listener.onDeviceFound(deviceInfo);
            }
            
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            	   Log.d(TAG,"Resolve failed:" + errorCode + ", serviceInfo = " + serviceInfo);
            }
        };
        return resolveListener;
    }
    
    /**
     * When true, services reported within 2000 ms after a discovery starts are dropped.
     * OneStepWifiConfigurationManager sets it before start: true for startBonjour and false for
     * startSmartBonjour.
     */
    boolean abandonCache = false;
    
    private DiscoveryListener createDiscoveryListener() {
        DiscoveryListener discoveryListener = new DiscoveryListener() {
			
			// Start time for each listener. It stays 0 until onDiscoveryStarted, so a service
			// found before that gives a huge elapsed time and is never dropped.
			long startTime = 0;


			@Override
            public void onDiscoveryStarted(String regType) {
            	Log.d(TAG,"NSD Service discovery started……");
            	startTime = System.currentTimeMillis();
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
            	Log.d(TAG,"NSD 找到新的设备！name:" + serviceInfo.getServiceName());
            	
            	
            	// For example, a discovery started at t=10000 ms and a service found at t=11500
            	// gives 1500 <= 2000, so that service is dropped. At t=12500 the 2500 ms gap lets
            	// it through.
            	if(abandonCache && ( System.currentTimeMillis() - startTime) <=2000){
            		Log.d(TAG,"抛弃缓存数据 (" + ( System.currentTimeMillis() - startTime) + "ms):"+serviceInfo.getServiceName());
            		return;
            	}
            	
            	DeviceInfo deviceInfo = parseServiceEvent(serviceInfo);
                if(deviceInfo!=null){
                	if(listener!=null)
                		listener.onDeviceFound(deviceInfo);
                }
                
                // A found service with no host yet is reported without an IP and then resolved, so
                // the listener can see the same device twice.
                if(deviceInfo!=null && TextUtils.isEmpty(deviceInfo.getIp())){
                	resolveServices(serviceInfo);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
            	Log.d(TAG,"NSD 设备已注销 name:" + serviceInfo.getServiceName() + "设备已注销！");

            	// The device is parsed from the lost service's name; a service with an empty name
            	// yields null and is not reported.
            	DeviceInfo deviceInfo = parseServiceEvent(serviceInfo);
            	
                if(deviceInfo!=null && listener!=null){
                	listener.onDeviceLost(deviceInfo);
                }
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
            	Log.d(TAG,"NSD Discovery stopped: " + serviceType);
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            	Log.d(TAG, "NSD onStartDiscoveryFailed."+ errorCode);
            	if(listener!=null){
            		listener.onError("NSD onStartDiscoveryFailed.",errorCode);
            	}
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.d(TAG, "NSD Discovery failed: Error code:" + errorCode);
                if(listener!=null){
                	listener.onError("NSD onStopDiscoveryFailed.",errorCode);
                }
            }
        };

        return discoveryListener;
    }

    private ServiceListener createServiceListener() {
        ServiceListener serviceListener = new ServiceListener() {

            @Override
            public void serviceAdded(ServiceEvent serviceEvent) {
                Log.e(TAG, "bonjour find 收到消息 serviceAdded ");
                mdnsClient.getServiceInfo(serviceEvent.getType(), serviceEvent.getName(), 100L);

                // deviceInfo is never null here, since the ServiceEvent variant of parseServiceEvent always
                // returns an object.
                DeviceInfo deviceInfo = parseServiceEvent(serviceEvent);
                if(deviceInfo!=null){
                	if(TextUtils.isEmpty(deviceInfo.getIp())){
                		// This lookup runs when the event carried no address; parseServiceInfo
                		// then fills port and IP from the looked-up record.
                		ServiceInfo serviceInfo =  mdnsClient.getServiceInfo(serviceEvent.getType(), serviceEvent.getName());
                		Log.i(TAG, "getServiceInfo: "+serviceInfo.toString());
                		parseServiceInfo(serviceInfo, deviceInfo);
                	}
                }
                if(listener!=null)
                	listener.onDeviceFound(deviceInfo);
            }
            
            @Override
            public void serviceRemoved(ServiceEvent serviceEvent) {
                Log.e(TAG, "bonjour find 收到消息 Removed ");

                DeviceInfo deviceInfo = parseServiceEvent(serviceEvent);
                if(listener!=null){
                	listener.onDeviceLost(deviceInfo);
                }
            }

            @Override
            public void serviceResolved(ServiceEvent serviceEvent) {
                Log.e(TAG, "bonjour find 收到消息 Resolved ");
                // Reports the device again, now with the address data that parseServiceEvent
                // copies from the resolved info.
                DeviceInfo deviceInfo = parseServiceEvent(serviceEvent);
                if(listener!=null){
                	listener.onDeviceFound(deviceInfo);
                }
            }
        };
        
        return serviceListener;
    }

	public boolean isAbandonCache() {
		return abandonCache;
	}

	/**
	 * Read only when services are found, so a change applies to later finds.
	 */
	public void setAbandonCache(boolean abandonCache) {
		this.abandonCache = abandonCache;
	}


}
