/*
 * Drives two independent jobs: sending Wi-Fi credentials through the native UdpClient on a
 * background thread, and running one BonjorManage discovery at a time to report devices. An idle
 * flag tracks whether a send is running. Starting a new send stops the current one first, and
 * starting discovery replaces any earlier one.
 */
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.util.Log;

import com.hikvision.wifi.UdpClient.UdpClient;

public class OneStepWifiConfigurationManager {
	
	
	private static final String TAG = "OneStepWifiConfigurationManager";

	public final static int HAS_SENDING = 1;
	public final static int START_SUCESS = 2;
	public final static int PARAM_ERROR = 3;

	private Context context = null;
	private BonjorManage bonjorManage;
	String targetAddress = null;
	UdpClient udpClient = null;
	/**
	 * False from the moment a send thread is launched until stopConfig runs; it is not reset when
	 * the native call finishes by itself.
	 */
	private boolean idle = true;
	/**
	 * @param targetAddress 目标地址
	 */
	public OneStepWifiConfigurationManager(Context context, String targetAddress) {
		this.context = context;
		this.targetAddress = targetAddress;
	}

	public int startConfig(final String ssid, final String key,
			final int cycleCount, 
			final int cycleInterval,
			final int startDelay,
			final int sendInterval1,
			final int sendInterval2,
			final int repeatCount,
			final int repeatInterval,
			final int waitTime,
			final int longWait,
			final int shortWait,
			final int finalWait){

		if(!idle){
			stopConfig();
		}

		Log.d(TAG, "startSendConfigData : ssidStr:" + ssid);
		int ret = START_SUCESS;
		// A null or empty SSID returns PARAM_ERROR without starting anything. START_SUCESS only
		// means the thread was launched, since the native return value is not passed back.
		if (ssid == null || ssid.length() <= 0) {
			ret = PARAM_ERROR;
		}else{
			if(udpClient == null){
				udpClient = UdpClient.getInstance();
			}
			
			// A null or empty key is replaced by the SSID.
			final String fKey = (key!=null && !key.isEmpty() ?key : new String(ssid));
			
			idle = false;
			new Thread(new Runnable() {
                @Override
                public void run() {
                    // Parameters map in order onto the native ones, for example repeatCount to
                    // fullGuideCount and finalWait to airkissTime; the target port is fixed at
                    // 15000.
                    udpClient.config(targetAddress, 15000, 
                    		ssid, fKey, 
                    		cycleCount, cycleInterval, startDelay,
                    		sendInterval1, sendInterval2, 
                    		repeatCount, repeatInterval,
                    		waitTime, 
                    		longWait, shortWait,
                    		finalWait);
                }
            }).start();

		}
		return ret;
	}
	
	public int startConfig(String ssid, String key) {
		// Uses these defaults in startConfig's parameter order, from cycleCount 5 through
		// finalWait 1000.
		return startConfig(ssid, key, 5, 200, 0, 10, 20, 10, 20, 200, 1000, 200, 1000);
	}

	synchronized public void stopConfig() {
		Log.d(TAG, "stopSendConfigData");
		if(!idle){
			idle = true;
			if(udpClient!=null)udpClient.stop();
		}
	}


	public void startBonjour(DeviceDiscoveryListener listener){
		startDiscovery(listener, true);
	}
	
	public void startSmartBonjour(DeviceDiscoveryListener listener){
		startDiscovery(listener, false);
	}
	
	public void stopSmartBonjour(){
		stopBonjour();
	}
	
	public void stopBonjour(){
		if(bonjorManage!=null){
			bonjorManage.stop();
			bonjorManage = null;
		}
	}

	private void startDiscovery(DeviceDiscoveryListener listener, boolean abandonCache){
		// Stopping first leaves at most one BonjorManage running.
		stopBonjour();
		bonjorManage = new BonjorManage(context, listener);
		bonjorManage.setAbandonCache(abandonCache);
		bonjorManage.start();
	}

}
