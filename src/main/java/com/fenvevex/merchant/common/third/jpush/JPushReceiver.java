/*
 * Handles broadcasts from the JPush SDK: most actions are only logged, while a custom message is
 * turned into a PushMessage, written to the local database and, when conditions allow, shown as a
 * system notification. Parsing takes the message fields from the extra JSON and title and content
 * from the broadcast, then stamps state 0 and the saved user id. A notification is posted only for
 * a logged-in user while the app is in the background or the keyguard is up, and tapping it opens
 * the message detail screen with the message attached.
 */
package com.fenvevex.merchant.common.third.jpush;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cloud.api.UserSession;
import com.google.gson.Gson;
import com.fenvevex.merchant.common.third.greendao.DatabaseManager;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;
import com.fenvevex.merchant.message.MessageDetailActivity;
import com.hikvision.common.util.AppUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.merchant.R;

import org.apache.log4j.Logger;

public class JPushReceiver extends BroadcastReceiver {

    private static final Logger logger = Logger.getLogger(JPushReceiver.class);

    /**
     * One Gson instance reused for each parse made by this receiver object.
     */
    Gson gson = new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch that reads from the bundle expects the SDK broadcast to carry extras.
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            logger.debug("[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            logger.debug("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Only custom messages are stored and may raise a notification; notifications the SDK
            // displays itself are only logged in the next branch.
            handleMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            logger.debug("[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            logger.debug("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            logger.debug("[MyReceiver] 用户点击打开了通知");
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            logger.debug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            logger.debug("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            logger.debug("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * A parse that yields null drops the message with nothing saved or shown; saving runs first so
     * a message is stored even when no notification follows.
     */
    private void handleMessage(Context context, Bundle bundle) {
        PushMessage msg = parseMessage(context, bundle);
        if (msg != null) {
            saveMessage(context, msg);
            notifyIfNeeded(context, msg);
        }
    }

    private void saveMessage(Context context, PushMessage msg) {
        // save msg to DB
        DatabaseManager dbManager = DatabaseManager.getInstance(context);
        // insertOrReplace makes a message with an existing primary key overwrite the stored row
        // instead of failing.
        dbManager.getDaoSession().getMessageDao().insertOrReplace(msg);
        dbManager.close();
    }

    private PushMessage parseMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Gson returns null for a null or empty JSON string, the case handled below; malformed
        // JSON throws from here instead.
        PushMessage msg = gson.fromJson(json, PushMessage.class);
        if (msg == null) {
            logger.error("Message parse from Json is null");
            return null;
        }
        // Every new message starts in state 0, whatever the JSON held.
        msg.setMsgState(0);
        msg.setTitle(title);
        msg.setContent(content);
        // UID is written by LoginSubscriber at login; 0 means none is saved, and then any userId
        // from the JSON is kept.
        long uid = (long) SPUtils.get(context, "UID", 0L);
        if (uid != 0) {
            msg.setUserId(uid);
        }
        return msg;
    }

    private void notifyIfNeeded(Context context, PushMessage msg) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, the state the log below reports as screen
        // off/lock.
        boolean isScreenOff = km.inKeyguardRestrictedInputMode();
        boolean isForeground = AppUtils.isRunningForeground(context);
        boolean isLogin = !TextUtils.isEmpty(UserSession.getInstance(context).getToken());
        logger.debug("Whether is logged in? " + (isLogin ? "[yes]" : "[no]") +
                ", whether is screen off/lock?" + (isScreenOff ? "[yes]" : "[no], ") +
                (isForeground ? "[yes]" : "[no]"));
        // Example: logged in, app in foreground, unlocked gives no notification; the same with the
        // keyguard up gives one; with no token there is never one.
        if (isLogin && (!isForeground || isScreenOff)) {
            showNotification(context, msg);
        }
    }

    private void showNotification(Context context, PushMessage msg) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("message", msg);
        intent.putExtra("notification_flag", true);
        // NEW_TASK is needed because the activity is launched from outside any existing activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A fresh id per notification keeps earlier ones on screen and, used as the request code,
        // keeps their pending intents apart, so FLAG_CANCEL_CURRENT replaces none of them and each
        // opens its own message.
        int notificationId = UserSession.getInstance(context).nextNotifyId();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder= new NotificationCompat.Builder(context);
        builder.setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setTicker(msg.getContent())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }
}
