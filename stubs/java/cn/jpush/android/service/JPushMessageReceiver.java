/*
 * Stand-in for the JPush push client (cn.jpush.android.service.JPushMessageReceiver), which is
 * not served: the receiver the app extends to get the results of its alias and tag operations.
 * JPushInterface sends each result as a broadcast with action
 * cn.jpush.android.intent.RECEIVE_MESSAGE to the app's package; onReceive hands it to the
 * matching callback.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Base of the app's receiver for alias and tag operation results. Subclasses override the
 * callbacks they need.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Dispatches a result broadcast of JPushInterface: the extra "operation" ("alias" or "tags")
     * picks the callback, the extra "jpush_message" holds the JPushMessage.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) {
            return;
        }
        JPushMessage message = (JPushMessage) intent.getSerializableExtra("jpush_message");
        if (message == null) {
            return;
        }
        String operation = intent.getStringExtra("operation");
        if ("alias".equals(operation)) {
            onAliasOperatorResult(context, message);
        } else if ("tags".equals(operation)) {
            onTagOperatorResult(context, message);
        }
    }

    /**
     * Result of setTags or cleanTags.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /**
     * Result of setAlias or deleteAlias.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
