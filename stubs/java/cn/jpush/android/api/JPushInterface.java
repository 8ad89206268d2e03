/*
 * Stand-in for the JPush push client (cn.jpush.android.api.JPushInterface), which is not served.
 * Only the members the app calls. There is no push server here: the client's state (registration
 * id, started or stopped, alias, tags) is kept in the app's SharedPreferences "jpush_client", and
 * the results of alias and tag operations are sent to the app as the service sends them, a
 * broadcast with action cn.jpush.android.intent.RECEIVE_MESSAGE to the app's package, taken by
 * the app's JPushMessageReceiver. A push message reaches the app as a broadcast with
 * ACTION_MESSAGE_RECEIVED, category = the app's package, extras EXTRA_TITLE, EXTRA_MESSAGE and
 * EXTRA_EXTRA (a JSON text).
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Entry point of the push client: start and stop, alias and tags, and the names of the
 * broadcasts and extras the client sends to the app.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";
    public static final String EXTRA_CONNECTION_CHANGE = "connection_change";

    private static final String TAG = "JPush";

    private static final String PREFS = "jpush_client";

    /** A valid tag: letters, digits, '_', Chinese characters and @!#$&*+=.| only. */
    private static final Pattern VALID_NAME = Pattern.compile("^[0-9A-Za-z_\\u4e00-\\u9fa5@!#$&*+=.|]+$");

    /** Longest valid tag, in UTF-8 bytes. */
    private static final int MAX_TAG_BYTES = 40;

    private static boolean debugMode;

    /**
     * Turns the client's log on or off.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Starts the client. On the first start the device gets a registration id, which is sent to
     * the app with ACTION_REGISTRATION_ID.
     */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", registrationId).apply();
            Intent intent = appIntent(context, ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
            context.sendBroadcast(intent);
        }
        log("init, registration id " + registrationId);
    }

    /**
     * Binds the device to an alias; the result comes to onAliasOperatorResult.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        log("alias set to " + alias);
        sendAliasResult(context, sequence, alias);
    }

    /**
     * Removes the device's alias; the result comes to onAliasOperatorResult.
     */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        log("alias deleted");
        sendAliasResult(context, sequence, null);
    }

    /**
     * Replaces the device's tags; the result comes to onTagOperatorResult.
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> stored = new LinkedHashSet<>(tags);
        prefs(context).edit().putStringSet("tags", stored).apply();
        log("tags set to " + stored);
        sendTagResult(context, sequence, stored);
    }

    /**
     * Removes all the device's tags; the result comes to onTagOperatorResult.
     */
    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
        log("tags cleaned");
        sendTagResult(context, sequence, null);
    }

    /**
     * Keeps the valid tags (see VALID_NAME, at most 40 UTF-8 bytes) in their order.
     */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tags) {
            if (tag != null && VALID_NAME.matcher(tag).matches()
                    && tag.getBytes(Charset.forName("UTF-8")).length <= MAX_TAG_BYTES) {
                valid.add(tag);
            }
        }
        return valid;
    }

    /**
     * Stops the push service for this device until resumePush.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
        log("push stopped");
    }

    /**
     * Starts the push service again after stopPush.
     */
    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
        log("push resumed");
    }

    private static void sendAliasResult(Context context, int sequence, String alias) {
        JPushMessage message = new JPushMessage();
        message.setSequence(sequence);
        message.setErrorCode(0);
        message.setAlias(alias);
        sendResult(context, "alias", message);
    }

    private static void sendTagResult(Context context, int sequence, Set<String> tags) {
        JPushMessage message = new JPushMessage();
        message.setSequence(sequence);
        message.setErrorCode(0);
        message.setTags(tags);
        sendResult(context, "tags", message);
    }

    /**
     * The result broadcast that JPushMessageReceiver.onReceive dispatches.
     */
    private static void sendResult(Context context, String operation, JPushMessage message) {
        Intent intent = appIntent(context, "cn.jpush.android.intent.RECEIVE_MESSAGE");
        intent.putExtra("operation", operation);
        intent.putExtra("jpush_message", message);
        context.sendBroadcast(intent);
    }

    /**
     * A broadcast to the app's own receivers: its package, with the package as the category.
     */
    private static Intent appIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String text) {
        if (debugMode) {
            Log.d(TAG, text);
        }
    }
}
