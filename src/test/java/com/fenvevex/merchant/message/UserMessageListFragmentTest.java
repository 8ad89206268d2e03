/*
 * Tests the announcement list, which is the third tab of MainActivity. Messages are pushed through
 * JPushReceiverTest.push or inserted straight into the message table before openTab builds the
 * activity, so the list is filled from them when the tab opens. The stored helper reads a row back
 * by msgId to check what a tap or a delete wrote. Only messages whose first push value is 1001 are
 * listed: pushThree's 2001 message never appears.
 */
package com.fenvevex.merchant.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.fenvevex.merchant.common.third.greendao.DatabaseManager;
import com.fenvevex.merchant.common.third.greendao.MessageDao;
import com.fenvevex.merchant.common.third.greendao.entity.PushMessage;
import com.fenvevex.merchant.common.third.jpush.JPushReceiverTest;
import com.fenvevex.merchant.main.MainActivity;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.MspServer;

@RunWith(RobolectricTestRunner.class)
public class UserMessageListFragmentTest {

    private MspServer server;

    private ActivityController<MainActivity> main;

    private UserMessageListFragment fragment;

    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and opens the announcements tab of the main screen. */
    private void openTab() {
        // login returns the Intent the activity is built with. Child 2 of the tab widget is the
        // announcement tab.
        main = Robolectric.buildActivity(MainActivity.class, StandIns.login("merchant01", "123456")).setup();
        ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
        // Idling the main looper runs the tab's pending fragment transaction, so the fragment can
        // be found by its tag, which is the announcement string.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (UserMessageListFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(main.get().getString(R.string.announcement));
        list = fragment.getView().findViewById(R.id.public_message_list_recycler_view);
    }

    private TextView itemText(int position, int id) {
        // Without a measure and a layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private PushMessage stored(int msgId) {
        // unique() returns null when no row has this msgId, which is how the delete test checks
        // the row is gone.
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getMessageDao()
                .queryBuilder().where(MessageDao.Properties.msgId.eq(msgId)).unique();
    }

    private void pushThree() {
        // This pushes msgIds 1, 2 and 3 in time order; the middle one has the other type and is
        // expected to be left out of the list.
        JPushReceiverTest.push(1001, 1, "2024-05-01 09:00", "停水通知", "明天停水");
        JPushReceiverTest.push(2001, 2, "2024-05-01 10:00", "其他消息", "不是公告");
        JPushReceiverTest.push(1001, 3, "2024-05-01 11:00", "新车位", "南门新增车位");
    }

    @Test
    public void tappedAnnouncementIsMarkedReadAndOpened() {
        pushThree();
        openTab();

        // Three pushes minus the one 2001 message leave two items, shown in push order: msgId 1
        // first, then msgId 3.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("停水通知", itemText(0, R.id.message_title_tv).getText().toString());
        assertEquals("新车位", itemText(1, R.id.message_title_tv).getText().toString());
        // Before any tap, the time text uses the unread colour.
        assertEquals(fragment.getResources().getColor(R.color.message_time_unread_color),
                itemText(0, R.id.message_time_tv).getCurrentTextColor());

        // A tap must store msgState 1 for the row and start the detail screen. That screen is
        // built from the started Intent to check that it shows the message body.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Integer.valueOf(1), stored(1).getMsgState());
        Intent detail = shadowOf(main.get()).getNextStartedActivity();
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("明天停水", ((TextView) activity.findViewById(R.id.message_content_tv)).getText().toString());

        // After a pause and resume of the activity, the first row's time must use the read colour
        // gray_dis.
        main.pause().resume();
        assertEquals(fragment.getResources().getColor(R.color.gray_dis),
                itemText(0, R.id.message_time_tv).getCurrentTextColor());
    }

    @Test
    public void announcementWithoutAReadStateIsShownUnreadAndOpens() {
        // This row is inserted directly, with several null fields, instead of arriving through a
        // push. It must still be shown as unread, and it must be stored with state 1 after a tap.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getMessageDao()
                .insert(new PushMessage(null, 1001, 4, "2024-05-01 12:00", null, "停电通知", "今晚停电", null));
        openTab();

        assertEquals(fragment.getResources().getColor(R.color.message_time_unread_color),
                itemText(0, R.id.message_time_tv).getCurrentTextColor());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Integer.valueOf(1), stored(4).getMsgState());
        assertEquals(MessageDetailActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressDeletesOnlyWhenConfirmed() {
        pushThree();
        openTab();

        // The first pass presses the negative button and the second the positive one. Only the
        // second should delete msgId 1.
        for (int button : new int[] {R.id.negative_btn, R.id.positive_btn}) {
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            // The long press adds the ConfirmDialog as a child fragment through a queued
            // transaction. get(0) assumes that dialog is the fragment's only child.
            shadowOf(Looper.getMainLooper()).idle();
            ConfirmDialog dialog = (ConfirmDialog) fragment.getChildFragmentManager().getFragments().get(0);
            dialog.getDialog().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The list goes from two items to one, and the survivor is the msgId 3 announcement.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("新车位", itemText(0, R.id.message_title_tv).getText().toString());
        assertNull(stored(1));
    }

    @Test
    public void noAnnouncementsShowsEmptyText() {
        // Only a non-announcement message exists, so the list has nothing to show and its position
        // 0 holds the empty tip instead.
        JPushReceiverTest.push(2001, 2, "2024-05-01 10:00", "其他消息", "不是公告");
        openTab();

        assertEquals(main.get().getString(R.string.no_message),
                itemText(0, R.id.empty_tip_tv).getText().toString());
    }
}
