/*
 * Tests the statistics tab of MainActivity against figures worked out from
 * stubs/server/msp-data.txt. The records helper parses that file's record lines, and revenue,
 * total and yuan turn them into the strings the screen should show. Other tests pick a park
 * through the pager or the park list, and they check charts, pie centre text and legends, often
 * through reflection on chart fields. Helpers simulate touches and pulls, and they poll with
 * StandIns.waitFor, since the data arrives asynchronously.
 */
package com.fenvevex.merchant.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.api.bean.ParkingQuantityData;
import com.fenvevex.merchant.StandIns;
import com.fenvevex.merchant.main.MainActivity;
import com.fenvevex.merchant.statistics.parkinglist.ParkingListActivity;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.hikvision.common.view.LegendView;
import com.hikvision.park.merchant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import server.MspServer;

/** The statistics tab fed by the server stand-in; expected figures come from its data file. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    private MspServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StandIns.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void allParksShowTheServersFiguresForTodayAndRecentDays() {
        open();
        // total(1) sums the amounts of today's records and formats them as yuan inside the
        // total_amount string.
        assertEquals(total(1), text(R.id.total_amount_tv));
        assertEquals(main.getString(R.string.online_amount, yuan(revenue(1, "online"))), legend(R.id.online_amount_legend_layout));
        // parks 1-4 have 120 + 80 + 200 + 0 berths, 45 + 30 + 150 + 0 of them left
        assertEquals(main.getString(R.string.berth_left_text, 225), legend(R.id.left_berth_legend_layout));
        // Of 400 berths, 225 are left, so 175 are occupied: 175 / 400 = 43.75%, shown as 43.8%.
        assertEquals("43.8%", centreText(R.id.berth_pie_chart));
        List<String> ranking = new ArrayList<>();
        ViewGroup rows = main.findViewById(R.id.ranking_layout);
        // Child 0 is skipped, and the rows from index 1 on are the ranked parks.
        for (int i = 1; i < rows.getChildCount(); i++) {
            ranking.add(text(rows.getChildAt(i), R.id.park_name_tv) + " " + text(rows.getChildAt(i), R.id.flow_tv));
        }
        // records of today: park 1 has 10, park 2 7, park 3 5, park 4 none
        assertEquals("[北门停车场 10, 南门停车场 7, 地下停车场 5, 临时停车场 0]", ranking.toString());
        // The flow chart's bars must add up to the number of today's records.
        assertEquals(records(1).size(), flowTotal());

        main.findViewById(R.id.many_days_revenue_rb).performClick();
        // Switching to many days re-sums the records for a 7-day span, whose day field is below 7.
        assertEquals(total(7), text(R.id.total_amount_tv));
        main.findViewById(R.id.many_days_flow_tv).performClick();
        assertEquals(records(7).size(), flowTotal());
    }

    @Test
    public void rankedParkWithoutAFlowGetsAnEmptyBar() {
        open();
        ParkingQuantityData first = new ParkingQuantityData();
        ReflectionHelpers.setField(first, "parkingName", "北门停车场");
        ReflectionHelpers.setField(first, "vehicleFlow", 10);
        // The second item never gets vehicleFlow set, so it keeps the field's default. The ranking
        // must show it as 0 with an empty bar.
        ParkingQuantityData second = new ParkingQuantityData();
        ReflectionHelpers.setField(second, "parkingName", "南门停车场");
        StatisticsFragment fragment = (StatisticsFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.getString(R.string.data));
        fragment.showRankingList(Arrays.asList(first, second));
        ViewGroup rows = main.findViewById(R.id.ranking_layout);
        // The layout holds one leading child plus one row for each of the two items.
        assertEquals(3, rows.getChildCount());
        assertEquals("南门停车场 0", text(rows.getChildAt(2), R.id.park_name_tv) + " " + text(rows.getChildAt(2), R.id.flow_tv));
        assertEquals(0, (int) ReflectionHelpers.getField(rows.getChildAt(2).findViewById(R.id.progressbar), "progress"));
    }

    @Test
    public void choosingParkTwoFromTheListShowsFlowByEntranceAndBookings() {
        open();
        // A tap near the pager's top-left corner opens the park list for a result.
        tap(main.findViewById(R.id.top_park_nav_vp), 10, 10);
        IntentForResult[] started = new IntentForResult[1];
        // The assignment inside the lambda drains started activities until it finds the
        // ParkingListActivity request, which is kept for building and for the result.
        StandIns.waitFor("the park list", () -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(ParkingListActivity.class.getName()));
        ParkingListActivity list = Robolectric.buildActivity(ParkingListActivity.class, started[0].intent).setup().get();
        RecyclerView parks = list.findViewById(R.id.parking_list_recycler_view);
        // The list holds five rows, and row 2 is checked to be 南门停车场 before it is tapped.
        StandIns.waitFor("the park rows", () -> parks.getChildCount() == 5);
        assertEquals("南门停车场", text(parks.getChildAt(2), R.id.parking_name_tv));
        parks.getChildAt(2).performClick();
        // The main activity is stopped, receives the list's result, and is restarted, which
        // mirrors the lifecycle around a returned activity result.
        controller.pause().stop();
        shadowOf(main).receiveResult(started[0].intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        controller.restart().resume();
        StandIns.waitFor("park 2", () -> main.findViewById(R.id.bar_chart).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.statistics_sv).getVisibility() == View.VISIBLE);

        BarLineChartBase<?> chart = main.findViewById(R.id.bar_chart);
        Map<String, Integer> bars = new LinkedHashMap<>();
        for (Entry e : entries(chart)) {
            // Each bar is keyed by its formatted x-axis label, which is the entrance name.
            bars.put(chart.getXAxis().getFormattedLabel(e.getX()), (int) e.getY());
        }
        // park 2 today: 南入口 07:40, 12:20, 17:10, 20:50; 侧入口 11:10, 16:30, 18:15
        assertEquals("{南入口=4, 侧入口=3}", bars.toString());
        // The ranking is hidden while a single park is shown.
        assertEquals(View.GONE, main.findViewById(R.id.ranking_layout).getVisibility());
        // park 2 has 10 booking spaces, 4 of them left
        assertEquals(main.getString(R.string.book_berth_number, 6), text(R.id.booked_tv));
        assertEquals(main.getString(R.string.book_berth_number, 4), text(R.id.can_book_tv));
    }

    @Test
    public void nextButtonsLandOnTheLastParkWhichShowsItsEmptyState() {
        open();
        // Four presses move the pager from the "all parks" page to the fourth park.
        for (int i = 0; i < 4; i++) {
            main.findViewById(R.id.scroll_to_right_btn).performClick();
        }
        StandIns.waitFor("park 4", () -> main.findViewById(R.id.book_layout).getVisibility() == View.VISIBLE
                && text(R.id.total_amount_tv).equals(main.getString(R.string.total_amount, "0.00")));
        assertEquals(main.getString(R.string.berth_occupancy_text, 0), legend(R.id.occupy_berth_legend_layout));
        // A park with no data leaves both pie centres empty, even after a slice is tapped.
        assertEquals("", centreText(R.id.berth_pie_chart));
        assertEquals(0, flowTotal());
        tapSlice();
        assertEquals("", centreText(R.id.revenue_pie_chart));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void parkPagerShowsTheChosenParkWholeInTheMiddleWithItsNeighboursBesideIt() {
        open();
        assertAloneInTheMiddle("全部停车场");
        main.findViewById(R.id.scroll_to_right_btn).performClick();
        assertAloneInTheMiddle("北门停车场");
        main.findViewById(R.id.scroll_to_left_btn).performClick();
        assertAloneInTheMiddle("全部停车场");
    }

    @Test
    public void accountWithoutParksIsToldItsParkingTypeIsMissing() {
        // merchant02 has no parks, so the screen shows the parking_type_null notice and hides the
        // statistics.
        start("merchant02", "654321");
        String expected = main.getString(R.string.parking_type_null);
        StandIns.waitFor("the notice", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.statistics_sv).getVisibility());
    }

    @Test
    public void touchingASliceWritesItsShareAndLabelInTheCentre() {
        open();
        tapSlice();
        // The text is the manual share of today's revenue, one decimal, then a newline and the
        // label. For example, 1500 of 4000 fen gives "37.5%\n" followed by the label.
        assertEquals(String.format(Locale.ROOT, "%.1f%%\n", 100.0 * revenue(1, "manual") / revenue(1))
                + main.getString(R.string.manual_amount_label), centreText(R.id.revenue_pie_chart));
    }

    @Test
    public void pullingDownReloadsFromTheServer() {
        open();
        // Many days is selected first, so getting today's total back proves the refresh reloaded
        // the data.
        main.findViewById(R.id.many_days_revenue_rb).performClick();
        pullDown();
        // each new answer is shown with today's figures
        StandIns.waitFor("today's total again", () -> text(R.id.total_amount_tv).equals(total(1)));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void refreshWithTheServerGoneTellsAndHidesTheFigures() {
        open();
        // With the server stopped, the refresh must fail with the network_not_connected toast. The
        // figures must be hidden and the spinner stopped.
        server.stop();
        pullDown();
        String expected = main.getString(R.string.network_not_connected);
        StandIns.waitFor("the error", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.findViewById(R.id.statistics_sv).getVisibility());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    private void open() {
        start("merchant01", "123456");
        // The statistics view becomes visible only after the server's answer is shown.
        StandIns.waitFor("the statistics", () -> main.findViewById(R.id.statistics_sv).getVisibility() == View.VISIBLE);
    }

    private void start(String account, String password) {
        controller = Robolectric.buildActivity(MainActivity.class, StandIns.login(account, password)).setup();
        main = controller.get();
    }

    /**
     * Waits for the park pager to bring the given park's name to its middle, then checks where the
     * names are drawn (scaled by the page transformer): that one whole, every other clear of it.
     */
    private void assertAloneInTheMiddle(String name) {
        ViewPager pager = main.findViewById(R.id.top_park_nav_vp);
        Map<String, RectF> drawn = new LinkedHashMap<>();
        StandIns.waitFor(name + " in the middle", () -> {
            // what each frame does while the pager scrolls
            pager.computeScroll();
            drawn.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                TextView nameView = page.findViewById(R.id.park_name_tv);
                RectF rect = new RectF(nameView.getLeft(), nameView.getTop(), nameView.getRight(), nameView.getBottom());
                // mapRect applies the page's transformation, such as the scale the transformer
                // sets. The offset then moves the rectangle from page space into the pager's
                // visible space.
                page.getMatrix().mapRect(rect);
                rect.offset(page.getLeft() - pager.getScrollX(), page.getTop());
                drawn.put(nameView.getText().toString(), rect);
            }
            // A park counts as in the middle once its name's centre is within 1 px of the pager's
            // horizontal centre.
            return drawn.containsKey(name) && Math.abs(drawn.get(name).centerX() - pager.getWidth() / 2f) < 1;
        });
        RectF centred = drawn.remove(name);
        // The centred name must lie wholly inside the pager, and no other drawn name may overlap
        // it.
        assertTrue(centred.left >= 0 && centred.right <= pager.getWidth());
        for (Map.Entry<String, RectF> other : drawn.entrySet()) {
            assertFalse(other.getKey() + " over " + name, RectF.intersects(other.getValue(), centred));
        }
    }

    /** Drags the statistics down as a finger pulls to refresh. */
    private void pullDown() {
        SwipeRefreshLayout layout = main.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The loop sends a DOWN at y=10, then MOVEs every 100 px up to y=610, a 600 px drag spread
        // over 600 ms.
        for (int y = 10; y <= 610; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 610, 0));
        // The drag must have started a refresh before the listener is called by hand.
        assertTrue(layout.isRefreshing());
        // the layout tells its listener when its spinner's animation ends, which needs a drawn frame
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** Taps the revenue pie right of its centre, in the first (manual) slice. */
    private void tapSlice() {
        View pie = main.findViewById(R.id.revenue_pie_chart);
        StandIns.waitFor("the pie laid out", () -> pie.getWidth() > 0);
        // The tap falls right of the centre, a quarter of the pie's smaller side away. For a 400 x
        // 300 pie that is x = 200 + 75 = 275 and y = 150.
        tap(pie, pie.getWidth() / 2f + Math.min(pie.getWidth(), pie.getHeight()) / 4f, pie.getHeight() / 2f);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and an UP at the same point 50 ms apart make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String text(int id) {
        return text(main.findViewById(android.R.id.content), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String legend(int id) {
        return ((LegendView) main.findViewById(id)).getLegendTv().getText().toString();
    }

    private String centreText(int id) {
        // The chart's centerText field is read by reflection, because it is what the pie draws in
        // its middle.
        return ReflectionHelpers.getField(main.findViewById(id), "centerText").toString();
    }

    private static List<Entry> entries(BarLineChartBase<?> chart) {
        // Only the first data set is read, and its entries are copied in index order.
        IDataSet<? extends Entry> set = chart.getData().getDataSets().get(0);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            entries.add(set.getEntryForIndex(i));
        }
        return entries;
    }

    /** Vehicles in the flow chart. */
    private int flowTotal() {
        return entries(main.findViewById(R.id.line_chart)).stream().mapToInt(e -> (int) e.getY()).sum();
    }

    private String total(int days) {
        return main.getString(R.string.total_amount, yuan(revenue(days)));
    }

    private static int revenue(int days, String... payType) {
        // r[5] is the pay type and r[6] the amount in fen. With no payType given, every record in
        // the span is summed.
        return records(days).stream().filter(r -> payType.length == 0 || r[5].equals(payType[0]))
                .mapToInt(r -> Integer.parseInt(r[6])).sum();
    }

    /** The data file's parking records of the last days. */
    private static List<String[]> records(int days) {
        try {
            // The split uses "\\|" because split takes a regex. r[2] is the record's day offset,
            // so days = 1 keeps offset 0 only, and days = 7 keeps offsets 0 to 6.
            return Files.readAllLines(Paths.get("stubs/server/msp-data.txt")).stream().filter(l -> l.startsWith("record|"))
                    .map(l -> l.split("\\|")).filter(r -> Integer.parseInt(r[2]) < days).collect(Collectors.toList());
        } catch (IOException e) {
            // A data file that cannot be read fails the test rather than yielding empty figures.
            throw new AssertionError(e);
        }
    }

    private static String yuan(int fen) {
        // Fen become yuan with two decimals, so 1205 gives "12.05" and 7 gives "0.07".
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }
}
