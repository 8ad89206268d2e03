/*
 * Provides one shared object whose native config and stop methods are bound from the UdpClient
 * library. That library is loaded once, when getInstance first builds the object, either by
 * library name or from a directory set earlier with setLoadLibraryAbsPath.
 */
package com.hikvision.wifi.UdpClient;

import android.text.TextUtils;

public class UdpClient {

    private static UdpClient instance = null;
    private static String libraryPath = null;


    /**
     * Creates the single instance lazily under the class lock, so the library load in the
     * constructor runs at most once.
     */
    public synchronized static UdpClient getInstance() {
        if (instance == null) {
            instance = new UdpClient();
        }
        return instance;
    }

    public native int config(String targetAddress, int targetPort,
                          String ssid, String key,
                          int cycleCount, int cycleInterval, int startDelay,
                          int halfGuideInterval1, int halfGuideInterval2,
                          int fullGuideCount, int fullGuideInterval,
                          int aoneTime,
                          int aoneLongGuideInterval, int aoneShortGuideInterval,
                          int airkissTime);
    public native int stop();

    /**
     * This takes effect only if called before the first getInstance. The path is joined directly
     * to libUdpClient.so, so it needs a trailing separator: for example, /x/lib/ gives
     * /x/lib/libUdpClient.so.
     */
    public static void setLoadLibraryAbsPath(String path){
        libraryPath = path;
    }

    /**
     * Load errors are only printed. The object is still created, and a later native call then
     * throws UnsatisfiedLinkError.
     */
    private UdpClient(){
        if (TextUtils.isEmpty(libraryPath)) {
            try{
            	System.loadLibrary("UdpClient");
            }catch (UnsatisfiedLinkError e){
            	e.printStackTrace();
            }catch (SecurityException e){
            	e.printStackTrace();
            }
        }else{
        	try{
        		System.load(libraryPath + "libUdpClient.so");
        	}catch(UnsatisfiedLinkError e){
        		e.printStackTrace();
        	}catch (SecurityException e){
            	e.printStackTrace();
            }
        }
    }
}
