/*
 * Sends push messages to the app the way the push service does and checks what its receiver does
 * with them. Messages are stored in the greenDAO message table, tied to the logged-in user's id
 * when there is one. A notification that opens MessageDetailActivity is posted when the process is
 * in the background or the screen is locked. Logged-out messages get no notification, and a
 * repeated message id replaces the stored row. setForeground sets the foreground state through the
 * shadow ActivityManager.
 */
package com.fenvevex.merchant.common.third.jpush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.common.third.greendao.DatabaseManager;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;
import com.fenvevex.merchant.message.MessageDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private MspServer server;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends a push message as the push service does and lets the app's receiver take it. */
    public static void push(int msgType, int msgId, String time, String title, String content) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, content);
        // The extra is a JSON object with msgType, msgId and msgTime; sameMessageTwiceIsStoredOnce
        // relies on msgId to make two pushes the same message.
        intent.putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"msgType\":" + msgType + ",\"msgId\":" + msgId + ",\"msgTime\":\"" + time + "\"}");
        app.sendBroadcast(intent);
        // The receiver runs on the main looper, so idling it finishes storing and notifying before
        // push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the system report the app's process as foreground or background. */
    static void setForeground(boolean foreground) {
        Application app = RuntimeEnvironment.getApplication();
        // The process is matched by package name and this process's pid; IMPORTANCE_CACHED is used
        // as the background case.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    private List<PushMessage> stored() {
        // Reads all stored messages through the same DatabaseManager singleton the app uses, which
        // StandIns.startServer resets before each test.
        return DatabaseManager.getInstance(app).getDaoSession().getMessageDao().loadAll();
    }

    private List<Notification> notifications() {
        // Lists the notifications posted through the shadow NotificationManager, empty when the
        // receiver chose not to notify.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void messageInBackgroundIsStoredAndNotified() {
        StandIns.login("merchant01", "123456");
        setForeground(false);
        push(1001, 7, "2024-05-01 10:00", "停车场公告", "北门停车场今晚维修");

        PushMessage message = stored().get(0);
        // 10001 is the user id of the account logged in above, the same value LoginActivityTest
        // finds stored as UID.
        assertEquals(Long.valueOf(10001), message.getUserId());
        assertEquals("北门停车场今晚维修", message.getContent());
        Notification notification = notifications().get(0);
        assertEquals("停车场公告", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the intent inside the PendingIntent, so the test can check which
        // screen a tap opens and with which extras.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("北门停车场今晚维修", ((PushMessage) open.getSerializableExtra("message")).getContent());
        // Intents built for notifications must carry notification_flag set to true.
        assertTrue(open.getBooleanExtra("notification_flag", false));
    }

    @Test
    public void messageInForegroundIsNotifiedOnlyOnLockedScreen() {
        StandIns.login("merchant01", "123456");
        setForeground(true);
        push(1001, 8, "2024-05-01 11:00", "公告", "内容");
        assertEquals(1, stored().size());
        // With the process in the foreground and the screen unlocked, the message is stored but no
        // notification is posted.
        assertTrue(notifications().isEmpty());

        // Restricted input mode is how KeyguardManager reports a locked screen, so this second
        // message, which has a new id, is notified even in the foreground.
        shadowOf(app.getSystemService(KeyguardManager.class)).setInRestrictedInputMode(true);
        push(1001, 9, "2024-05-01 11:30", "公告", "内容");
        assertEquals(1, notifications().size());
    }

    @Test
    public void messageWhileLoggedOutIsStoredWithoutUserOrNotification() {
        setForeground(false);
        push(1001, 9, "2024-05-01 12:00", "公告", "内容");

        // Without a login the stored message has a null user id, and no notification is posted
        // even though the process is in the background.
        assertNull(stored().get(0).getUserId());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void sameMessageTwiceIsStoredOnce() {
        push(1001, 10, "2024-05-01 12:00", "公告", "旧内容");
        // The same msgId and time with different content make the second push replace the first
        // rather than add a row.
        push(1001, 10, "2024-05-01 12:00", "公告", "新内容");

        assertEquals(1, stored().size());
        assertEquals("新内容", stored().get(0).getContent());
    }
}
