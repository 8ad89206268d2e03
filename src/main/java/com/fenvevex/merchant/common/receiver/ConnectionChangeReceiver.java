/*
 * Connectivity receiver that keeps GlobalApplication's network-available flag in step with the
 * active network and rebroadcasts changes as app-specific available or unavailable actions. It
 * compares the network named in the broadcast with the one currently active, so events about a
 * secondary network do not flip the flag.
 */
package com.fenvevex.merchant.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.fenvevex.merchant.common.GlobalApplication;
import com.hikvision.common.logging.Log4J;

import org.apache.log4j.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static final Logger logger = Logger.getLogger(ConnectionChangeReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        GlobalApplication globalApplication = (GlobalApplication) context.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        Bundle bundle = intent.getExtras();
        // Without extras there is no networkInfo to inspect, so the event is logged and ignored.
        if (bundle == null) {
            logger.warn("Connectivity broadcast receiver get intent which has no extras!!!");
            return;
        }

        NetworkInfo netInfo = (NetworkInfo) bundle.get("networkInfo");
        logger.debug("networkInfo state : " + netInfo.getState() + ", active info type : "
                + (activeNetInfo == null ? -1 : activeNetInfo.getType()) + ", net info type : "
                + netInfo.getType());
        // A network reported as connected while a different type is active changes nothing and is
        // skipped. An example is mobile data connecting while Wi-Fi stays active.
        if (NetworkInfo.State.CONNECTED == netInfo.getState() && activeNetInfo != null
                && activeNetInfo.getType() != netInfo.getType()) {
            return;
        }

        if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
            // 判断是否变为可用，若之前非可用，才发送广播
            if (!globalApplication.isNetworkAvailable()) {
                globalApplication.setNetworkAvailable(true);
                try {
                    Intent intentBroadcast = new Intent();
                    intentBroadcast.setAction("com.hikvision.park.network.available");
                    context.sendBroadcast(intentBroadcast);
                } catch (RuntimeException e) {
                    // A failure to send is logged with its error details rather than propagated
                    // out of onReceive.
                    logger.fatal(Log4J.getErrorInfoFromException(e));
                }
            }
        } else {
            // Unlike the available path, the unavailable broadcast goes out on every such event,
            // even when the flag was already false.
            globalApplication.setNetworkAvailable(false);
            try {
                Intent intentBroadcast = new Intent();
                intentBroadcast.setAction("com.hikvision.park.network.unavailable");
                context.sendBroadcast(intentBroadcast);
            } catch (RuntimeException e) {
                logger.fatal(Log4J.getErrorInfoFromException(e));
            }
        }
    }
}
