/*
 * Shows parking statistics: a pager of parking names at the top, a revenue donut, a
 * berth-occupancy donut, a vehicle-flow chart, and either a top-five ranking or a booking panel.
 * It is the passive view of an MVP pair. createPresenter builds a StatisticsPresenter, which fills
 * the screen by calling the show*, set* and error methods, while the listener classes wired in
 * onCreateView each receive this fragment so user actions can reach it. onCreateView must run
 * before any of those calls, because it looks up every view and styles the charts once; later data
 * calls only replace chart data and text. The scroll view holding the statistics is hidden on each
 * resume until showContent is called, and the error paths hide it again. A choice made in
 * ParkingListActivity comes back as a position that is handed to both the presenter and the pager.
 */
package com.fenvevex.merchant.statistics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.ParkingQuantityData;
import com.cloud.api.bean.RevenueData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fenvevex.merchant.common.base.BaseMvpFragment;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.fenvevex.merchant.statistics.parkinglist.ParkingListActivity;
import com.hikvision.common.base.ViewPageAdapter;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.view.LegendView;
import com.hikvision.park.merchant.R;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * 停车场统计
 */

public class StatisticsFragment extends BaseMvpFragment implements StatisticsContract.StatisticsView {

    /**
     * Top pager with one page per parking name, built by addNavItems. onActivityResult and
     * showParkingListWithSelection move it to the selected position.
     */
    ViewPager topParkNavPager;

    private TextView totalAmountText;
    private LegendView manualAmountLegend;
    private LegendView onlineAmountLegend;
    private LegendView otherAmountLegend;
    /**
     * Revenue donut with three slices: manual, online and other. showRevenue turns tap
     * highlighting off when all three amounts are zero.
     */
    PieChart revenuePieChart;
    private PieChart berthPieChart;
    private BarChart barChart;
    private LineChart lineChart;

    private LinearLayout rankingLayout;
    private LinearLayout bookLayout;

    private LegendView occupyBerthLegend;
    private LegendView leftBerthLegend;

    private TextView statisticsTimeText;

    /**
     * Page views shared with ParkNavAdapter. The list is handed to the adapter once and later
     * cleared and refilled in place, never replaced, so notifyDataSetChanged sees the new pages.
     */
    private List<View> pageViews = new ArrayList<>();

    private LinearLayout mainLayout;
    private Button scrollToLeftButton;
    private Button scrollToRightButton;

    private RadioButton todayRevenueRb;
    private RadioButton manyDaysRevenueRb;
    private RadioButton todayFlowRb;
    private RadioButton manyDaysFlowRb;

    /**
     * The last RevenueData given to showRevenue. totalAmount holds the sum of its three amounts,
     * in the same unit that is passed to AmountUtils.fen2yuan.
     */
    RevenueData revenueData;
    int totalAmount;
    private ScrollView statisticsScrollView;
    private TextView bookedText;
    private TextView canBookText;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Delegates to buildPresenter, which has the narrower StatisticsPresenter type;
     * onActivityResult casts the base presenter field back to that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public StatisticsPresenter buildPresenter() {
        return new StatisticsPresenter(getActivity());
    }

    @Override
    public boolean shouldReloadOnResume() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every field below is assigned here, so the presenter's view calls depend on this having
        // run first.
        View rootView = inflater.inflate(R.layout.fragment_statistics, container, false);

        statisticsScrollView = (ScrollView) rootView.findViewById(R.id.statistics_sv);
        // Starts hidden. Only showContent makes the statistics visible.
        statisticsScrollView.setVisibility(View.GONE);

        rankingLayout = (LinearLayout) rootView.findViewById(R.id.ranking_layout);
        bookLayout = (LinearLayout) rootView.findViewById(R.id.book_layout);

        totalAmountText = (TextView) rootView.findViewById(R.id.total_amount_tv);

        occupyBerthLegend = (LegendView) rootView.findViewById(R.id.occupy_berth_legend_layout);
        leftBerthLegend = (LegendView) rootView.findViewById(R.id.left_berth_legend_layout);

        manualAmountLegend = (LegendView) rootView.findViewById(R.id.manual_amount_legend_layout);
        onlineAmountLegend = (LegendView) rootView.findViewById(R.id.online_amount_legend_layout);
        otherAmountLegend = (LegendView) rootView.findViewById(R.id.other_amount_legend_layout);

        statisticsTimeText = (TextView) rootView.findViewById(R.id.current_statistics_time_tv);
        bookedText = (TextView) rootView.findViewById(R.id.booked_tv);
        canBookText = (TextView) rootView.findViewById(R.id.can_book_tv);

        revenuePieChart = (PieChart) rootView.findViewById(R.id.revenue_pie_chart);
        // Each chart is styled once here, before any data arrives. The show* methods later only
        // set data and invalidate.
        setupRevenueChart();

        berthPieChart = (PieChart) rootView.findViewById(R.id.berth_pie_chart);
        setupBerthChart();

        barChart = (BarChart) rootView.findViewById(R.id.bar_chart);
        setupBarChart();

        lineChart = (LineChart) rootView.findViewById(R.id.line_chart);
        setupLineChart();

        topParkNavPager = (ViewPager) rootView.findViewById(R.id.top_park_nav_vp);
        // The true flag makes ViewPager draw pages in reverse order. The negative 200dp margin
        // pulls neighbouring pages so they overlap the current one.
        topParkNavPager.setPageTransformer(true, new ScalePageTransformer());
        topParkNavPager.setPageMargin(-DensityUtils.dp2px(getResources(), 200));
        // Keeps up to three pages on each side alive, so the overlapping neighbours are not torn
        // down while paging.
        topParkNavPager.setOffscreenPageLimit(3);

        mainLayout = (LinearLayout) rootView.findViewById(R.id.main_layout);
        // Each listener created here receives only this fragment as its argument.
        mainLayout.setOnTouchListener(new PagerTouchListener(this));

        scrollToLeftButton = (Button) rootView.findViewById(R.id.scroll_to_left_btn);
        scrollToLeftButton.setOnClickListener(new PrevPageClickListener(this));

        scrollToRightButton = (Button) rootView.findViewById(R.id.scroll_to_right_btn);
        scrollToRightButton.setOnClickListener(new NextPageClickListener(this));

        topParkNavPager.setOnTouchListener(new PagerSwipeTouchListener(this));

        topParkNavPager.addOnPageChangeListener(new PageChangeListener(this));

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // The spinner is stopped through stopRefreshing, which the presenter calls.
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        RadioGroup revenueRadioGroup = (RadioGroup) rootView.findViewById(R.id.revenue_rg);
        todayRevenueRb = (RadioButton) rootView.findViewById(R.id.today_revenue_rb);
        manyDaysRevenueRb = (RadioButton) rootView.findViewById(R.id.many_days_revenue_rb);
        // The radio groups only report changes. Their look is applied by setRevenueChecked and
        // setFlowChecked.
        revenueRadioGroup.setOnCheckedChangeListener(new RevenueRadioListener(this));

        RadioGroup flowRadioGroup = (RadioGroup) rootView.findViewById(R.id.flow_rg);
        todayFlowRb = (RadioButton) rootView.findViewById(R.id.today_flow_rb);
        manyDaysFlowRb = (RadioButton) rootView.findViewById(R.id.many_days_flow_tv);
        flowRadioGroup.setOnCheckedChangeListener(new FlowRadioListener(this));

        return rootView;
    }

    @Override
    public void setRevenueChecked(boolean isToday) {
        todayRevenueRb.setChecked(isToday);
        manyDaysRevenueRb.setChecked(!isToday);
        todayRevenueRb.setBackgroundResource(isToday ? R.drawable.bg_big_blue_btn : R.drawable.blue_hollow_round_button);
        manyDaysRevenueRb.setBackgroundResource(isToday ? R.drawable.blue_hollow_round_button : R.drawable.bg_big_blue_btn);
        todayRevenueRb.setTextColor(isToday ? Color.WHITE : getResources().getColor(R.color.colorAccent_dark));
        manyDaysRevenueRb.setTextColor(isToday ? getResources().getColor(R.color.colorAccent_dark) : Color.WHITE);
    }

    @Override
    public void setFlowChecked(boolean isToday) {
        todayFlowRb.setChecked(isToday);
        manyDaysFlowRb.setChecked(!isToday);
        todayFlowRb.setBackgroundResource(isToday ? R.drawable.bg_big_blue_btn : R.drawable.blue_hollow_round_button);
        manyDaysFlowRb.setBackgroundResource(isToday ? R.drawable.blue_hollow_round_button : R.drawable.bg_big_blue_btn);
        todayFlowRb.setTextColor(isToday ? Color.WHITE : getResources().getColor(R.color.colorAccent_dark));
        manyDaysFlowRb.setTextColor(isToday ? getResources().getColor(R.color.colorAccent_dark) : Color.WHITE);
    }

    @Override
    public void onResume() {
        // Hidden again on every resume. It becomes visible only through showContent, and the
        // error and empty states below hide it as well (a toast alone leaves it as it is).
        statisticsScrollView.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any OK result that carries data is read as a parking
        // choice.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Falls back to position 0 when the "choose_pos" extra is missing.
            int position = data.getIntExtra("choose_pos", 0);
            ((StatisticsPresenter) presenter).setSelectedPosition(position);
            topParkNavPager.setCurrentItem(position);
        }
    }

    @Override
    public void showParkingListWithSelection(List<ParkingInfo> parkingInfoList, int selectedPosition) {
        // Rebuilds all pages from scratch. On the first call the adapter is created; afterwards
        // the existing adapter is notified, and its POSITION_NONE answer makes the pager recreate
        // every page.
        pageViews.clear();
        addNavItems(parkingInfoList);
        if (topParkNavPager.getAdapter() != null) {
            topParkNavPager.getAdapter().notifyDataSetChanged();
        } else {
            topParkNavPager.setAdapter(new ParkNavAdapter(pageViews));
        }
        // Smooth-scrolls to the selected position after the pages exist. An empty list leaves the
        // pager with no pages.
        topParkNavPager.setCurrentItem(selectedPosition, true);
    }

    private void addNavItems(List<ParkingInfo> parkingInfoList) {
        // Needs the fragment to be attached, since getActivity() supplies the inflater.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        for (ParkingInfo parkInfo : parkingInfoList) {
            // Inflated with a null parent; the pager adds the view itself later.
            View navItemView = inflater.inflate(R.layout.park_nav_item_layout, null);
            TextView parkNameText = (TextView) navItemView.findViewById(R.id.park_name_tv);
            parkNameText.setText(parkInfo.getParkingName());
            // The park id is stored as the tag on the name text, so code reading the page can
            // recover the id without an index lookup.
            parkNameText.setTag(parkInfo.getParkId());
            pageViews.add(navItemView);
        }
    }

    @Override
    public void showNoData() {
        // Shows a toast only; the scroll view's visibility is left as it is.
        ToastUtils.showShortToast(getActivity(), R.string.no_park_config, false);
    }

    @Override
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showParkingList(List<ParkingInfo> parkingInfoList) {
        Intent parkingListIntent = new Intent(getActivity(), ParkingListActivity.class);
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        parkingListIntent.putExtra("parking_info_list", (ArrayList<ParkingInfo>) parkingInfoList);
        // Request code 1. The chosen position comes back through onActivityResult.
        startActivityForResult(parkingListIntent, 1);
    }

    @Override
    public void showRevenue(RevenueData revenueData, String revenueTime) {
        this.revenueData = revenueData;
        // All three getters are added as ints, so the total is whatever unit they use. A total of
        // 0 still renders the string normally.
        totalAmount = revenueData.getManualAmount() + revenueData.getOnlineAmount()
                + revenueData.getOtherAmount();
        String totalAmountStr = getString(R.string.total_amount, AmountUtils.fen2yuan(totalAmount));
        // Colours from index 4 up to, but not including, the last character. With a 12-character
        // string, indices 4 through 10 turn accent-coloured.
        SpannableStringBuilder spanString = createColoredText(totalAmountStr, 4,
                totalAmountStr.length() - 1, R.color.colorAccent);
        totalAmountText.setText(spanString);

        // 图例文字
        ArrayList<SpannableStringBuilder> legendSpanStrList = new ArrayList<>();
        // Fills the list with exactly three entries in the order manual, online, other. The pie
        // entries and colours below depend on that order.
        fillLegendTexts(legendSpanStrList, revenueData);

        // 饼图扇区实体
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // When all three amounts are zero, a pie with no size would draw nothing, so three equal
        // slices of 1 are drawn instead and tapping is disabled so none can be selected.
        if (this.revenueData.getManualAmount() == 0 && this.revenueData.getOnlineAmount() == 0
                && this.revenueData.getOtherAmount() == 0) {
            revenuePieChart.setHighlightPerTapEnabled(false);
            pieEntries.add(new PieEntry(1, legendSpanStrList.get(0).toString()));
            pieEntries.add(new PieEntry(1, legendSpanStrList.get(1).toString()));
            pieEntries.add(new PieEntry(1, legendSpanStrList.get(2).toString()));
        } else {
            revenuePieChart.setHighlightPerTapEnabled(true);
            // toString drops the spans, so each slice label is the plain legend text. Labels are
            // not drawn on the slices, because stylePieChart turns entry labels off.
            pieEntries.add(new PieEntry(revenueData.getManualAmount(), legendSpanStrList.get(0).toString()));
            pieEntries.add(new PieEntry(revenueData.getOnlineAmount(), legendSpanStrList.get(1).toString()));
            pieEntries.add(new PieEntry(revenueData.getOtherAmount(), legendSpanStrList.get(2).toString()));
        }

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setSliceSpace(0.0F);
        pieDataSet.setSelectionShift(8.0F);

        // Colour order must match the entry order: manual, online, other.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.manual_amount_color));
        colors.add(getResources().getColor(R.color.online_amount_color));
        colors.add(getResources().getColor(R.color.other_amount_color));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(false);
        revenuePieChart.setData(pieData);

        // Clears any highlight left over from earlier data.
        revenuePieChart.highlightValues(null);

        revenuePieChart.getLegend().setEnabled(false);

        // A new listener is set on every call. The center text is reset to empty right after.
        revenuePieChart.setOnChartValueSelectedListener(new PieSelectionListener(this));

        revenuePieChart.setCenterText("");

        revenuePieChart.invalidate();

        statisticsTimeText.setText(getString(R.string.current_statistics_time, revenueTime));
    }

    private void fillLegendTexts(ArrayList<SpannableStringBuilder> legendSpanStrList, RevenueData revenueData) {
        // setColor receives the colour resource id, not a resolved colour.
        manualAmountLegend.setColor(R.color.manual_amount_color);
        String manualAmountStr = getString(R.string.manual_amount, AmountUtils.fen2yuan(revenueData.getManualAmount()));
        // Colours from index 5 up to, but not including, the last character of the formatted
        // legend string. The same range is used for all three legends.
        SpannableStringBuilder spanString = createColoredText(manualAmountStr, 5, manualAmountStr.length() - 1, R.color.colorAccent);
        legendSpanStrList.add(spanString);
        manualAmountLegend.getLegendTv().setText(spanString);

        onlineAmountLegend.setColor(R.color.online_amount_color);
        String onlineAmountStr = getString(R.string.online_amount, AmountUtils.fen2yuan(revenueData.getOnlineAmount()));
        SpannableStringBuilder spanStrOnline = createColoredText(onlineAmountStr, 5, onlineAmountStr.length() - 1, R.color.colorAccent);
        legendSpanStrList.add(spanStrOnline);
        onlineAmountLegend.getLegendTv().setText(spanStrOnline);

        otherAmountLegend.setColor(R.color.other_amount_color);
        String otherAmountStr = getString(R.string.other_amount, AmountUtils.fen2yuan(revenueData.getOtherAmount()));
        SpannableStringBuilder spanStrOther = createColoredText(otherAmountStr, 5, otherAmountStr.length() - 1, R.color.colorAccent);
        legendSpanStrList.add(spanStrOther);
        otherAmountLegend.getLegendTv().setText(spanStrOther);
    }

    private void setupRevenueChart() {
        stylePieChart(revenuePieChart);
        revenuePieChart.setHighlightPerTapEnabled(true);
        // Hole and transparent circle are set to the same percentage of the radius, so no
        // translucent ring shows. The berth chart uses 68 for a thinner ring.
        revenuePieChart.setHoleRadius(58f);
        revenuePieChart.setTransparentCircleRadius(58f);
    }

    private void setupBerthChart() {
        stylePieChart(berthPieChart);
        // Berth slices are never selectable. The revenue chart enables tapping here, but
        // showRevenue may turn it off again.
        berthPieChart.setHighlightPerTapEnabled(false);
        berthPieChart.setHoleRadius(68f);
        berthPieChart.setTransparentCircleRadius(68f);
    }

    private void stylePieChart(PieChart pieChart) {
        pieChart.setRotation(0.0F);
        // Entry labels are off because the amounts are shown in the LegendViews instead. Rotation
        // is fixed at 0 and cannot be changed by touch.
        pieChart.setDrawEntryLabels(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawCenterText(true);
    }

    @Override
    public void showInvalidParking() {
        // Shows a toast only; nothing is hidden.
        ToastUtils.showShortToast(getActivity(), R.string.parking_type_null, false);
    }

    @Override
    public void showFlowChart(List<ParkingQuantityData> parkingQuantityList,
                              boolean isToday) {
        // The line chart and the bar chart share one slot: this method shows the line and hides
        // the bars, and showQuantityList does the reverse.
        barChart.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);

        // 样式设置
        XAxis xAxis = lineChart.getXAxis();
        // One label per item, unrotated. Formatter type 1 prints each item's statistical time.
        styleXAxis(xAxis, parkingQuantityList.size(), false);
        xAxis.setValueFormatter(new AxisLabelFormatter(parkingQuantityList, 1));

        // 样式设置
        int maxQuantity = maxVehicleFlow(parkingQuantityList);
        styleAxisLeft(lineChart, maxQuantity);

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < parkingQuantityList.size(); i++) {
            int yPos = parkingQuantityList.get(i).getVehicleFlow();
            // Points are placed 10 x-units apart (0, 10, 20, ...). AxisLabelFormatter maps a label
            // back to its item by matching i * 10.
            Entry entry = new Entry(i * 10, yPos);
            values.add(entry);
        }

        LineDataSet lineDataSet = new LineDataSet(values, "");

        lineDataSet.setColors(getResources().getColor(R.color.time_line_color));
        lineDataSet.setLineWidth(1.2f);
        lineDataSet.setCircleColor(getResources().getColor(R.color.time_line_color));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);

        // 样式设置
        for (ILineDataSet set : dataSets) {
            LineDataSet lineDataSetTemp = (LineDataSet) set;
            lineDataSetTemp.setDrawFilled(true);
            lineDataSetTemp.setDrawValues(true);
            lineDataSetTemp.setDrawCircles(true);
            lineDataSetTemp.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSetTemp.setFillColor(getResources().getColor(R.color.time_line_color));
            lineDataSetTemp.setCircleRadius(2f);
            lineDataSetTemp.setDrawCircleHole(false);
            // Values above the points are drawn through IntValueFormatter, which is built with
            // this fragment.
            set.setValueFormatter(new IntValueFormatter(this));
        }

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    @Override
    public void showQuantityList(List<ParkingQuantityData> parkingQuantityList) {
        // Shows the bars and hides the line chart.
        barChart.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
        XAxis xAxis = barChart.getXAxis();
        styleXAxis(xAxis, parkingQuantityList.size(), true);
        // With n items the bars sit at 0 to (n-1)*10. The range from -5 to n*10 leaves space at
        // both ends. For example, 4 items sit at 0, 10, 20, 30 on an axis from -5 to 40.
        xAxis.setAxisMinimum(-5.0F);
        xAxis.setAxisMaximum(parkingQuantityList.size() * 10.0F);
        // Type 2 labels each bar with its entrance name. Those labels are rotated 60 degrees by
        // styleXAxis.
        xAxis.setValueFormatter(new AxisLabelFormatter(parkingQuantityList, 2));

        // Like showFlowChart, this unboxes every flow, so null flows are not allowed here.
        int maxQuantity = maxVehicleFlow(parkingQuantityList);
        styleAxisLeft(barChart, maxQuantity);

        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < parkingQuantityList.size(); i++) {
            int yPos = parkingQuantityList.get(i).getVehicleFlow();
            // Uses the same 10-unit spacing as the line chart, so the shared formatter lookup
            // works for both.
            BarEntry entry = new BarEntry(i * 10, yPos);
            values.add(entry);
        }
        BarDataSet barDataSet = new BarDataSet(values, "");

        barDataSet.setBarBorderWidth(0f);

        barDataSet.setColors(getResources().getColor(R.color.entrance_bar_color));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        // Bar width is in x-units, so 1.2 against a spacing of 10 draws thin bars with wide gaps.
        barData.setBarWidth(1.2f);

        for (IBarDataSet set : dataSets) {
            BarDataSet barDataSetTemp = (BarDataSet) set;
            barDataSetTemp.setDrawValues(true);
            barDataSetTemp.setValueTextColor(getResources().getColor(R.color.txt_black_color));
            barDataSetTemp.setValueFormatter(new IntLabelFormatter(this));
        }

        barChart.setData(barData);
        barChart.invalidate();
    }

    private void styleAxisLeft(BarLineChartBase barLineChart, int maxQuantity) {
        YAxis leftAxis = barLineChart.getAxisLeft();
        // Forces exactly six evenly spaced labels from 0 to maxQuantity. With a maximum of 150
        // they read 0, 30, 60, 90, 120, 150.
        leftAxis.setLabelCount(6, true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15.0F);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(maxQuantity);
        leftAxis.setDrawGridLines(false);
        // Only the left axis is drawn; the right axis is disabled for both charts.
        barLineChart.getAxisRight().setEnabled(false);
    }

    private void styleXAxis(XAxis xAxis, int xAxisSize, boolean rotateLabels) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // The label count follows the item count but is not forced. Granularity 1 keeps labels
        // from falling between whole x-values.
        xAxis.setLabelCount(xAxisSize, false);

        xAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        xAxis.setTextSize(8.0F);
        xAxis.setAvoidFirstLastClipping(true);
        if (rotateLabels) {
            xAxis.setLabelRotationAngle(60.0F);
        } else {
            xAxis.setLabelRotationAngle(0.0F);
        }
    }

    /**
     * Returns the next multiple of 50 strictly above the largest flow. A maximum of 120 gives 150,
     * an exact 100 also gives 150, and an empty or all-zero list gives 50, so the axis always has
     * headroom and never collapses to zero. Null flows cannot be unboxed.
     */
    private int maxVehicleFlow(List<ParkingQuantityData> parkingQuantityList) {
        int maxFlow = 0;
        for (ParkingQuantityData quantityData : parkingQuantityList) {
            maxFlow = maxFlow < quantityData.getVehicleFlow() ? quantityData.getVehicleFlow() : maxFlow;
        }
        return 50 * (maxFlow / 50 + 1);

    }

    private void setupBarChart() {
        // Shares styling with the line chart; only bar shadows are specific to the bar chart.
        styleChart(barChart);
        barChart.setDrawBarShadow(false);
    }

    private class AxisLabelFormatter implements IAxisValueFormatter {

        private final List<ParkingQuantityData> parkingQuantityList;
        // 1：折线图，按统计时间显示；其他：柱状图，按出入口名称显示
        private final int chartType;

        public AxisLabelFormatter(List<ParkingQuantityData> parkingQuantityList, int chartType) {
            this.parkingQuantityList = parkingQuantityList;
            this.chartType = chartType;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Linear search on each label call. The float is truncated first, so 10.7 matches item
            // 1. A value that is not a multiple of 10, or is out of range such as -5, returns an
            // empty label.
            for (int i = 0; i < parkingQuantityList.size(); i++) {
                if (i * 10 == (int) value) {
                    return chartType == 1
                            ? parkingQuantityList.get(i).getStatisticalTime() : parkingQuantityList.get(i).getEntranceName();
                }
            }
            return "";
        }
    }

    private void setupLineChart() {
        styleChart(lineChart);
    }

    private void styleChart(BarLineChartBase chart) {
        chart.getDescription().setEnabled(false);
        // Touch, dragging and zoom are all off, so both charts are static.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setBorderWidth(1);
        chart.getLegend().setEnabled(false);
    }

    @Override
    public void showRankingList(List<ParkingQuantityData> parkingQuantityList) {
        rankingLayout.setVisibility(View.VISIBLE);
        bookLayout.setVisibility(View.GONE);
        // Keeps the first child and removes all later rows, so repeated calls do not stack
        // rankings. The layout must already have that first child.
        rankingLayout.removeViews(1, rankingLayout.getChildCount() - 1);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rankingItemView;
        ZzHorizontalProgressBar progressBar;
        TextView rankingText;
        // Builds at most five rows. The loop also stops early when the list is shorter than five.
        for (int i = 0; i < parkingQuantityList.size() && i != 5; i++) {
            ParkingQuantityData quantityData = parkingQuantityList.get(i);
            rankingItemView = inflater.inflate(R.layout.ranking_item_layout, null);
            rankingText = (TextView) rankingItemView.findViewById(R.id.ranking_tv);
            ImageView rankingIv = (ImageView) rankingItemView.findViewById(R.id.ranking_iv);
            TextView parkNameText = (TextView) rankingItemView.findViewById(R.id.park_name_tv);
            parkNameText.setText(quantityData.getParkingName());
            progressBar = (ZzHorizontalProgressBar) rankingItemView.findViewById(R.id.progressbar);
            // Bars are scaled against the first item: with a first flow of 80, a flow of 20 gives
            // 20 * 100 / 80 = 25. A missing or zero first flow sets every bar to 0 instead of
            // dividing by it. A missing flow of this item gives a bar of 0 and is shown as 0.
            if (parkingQuantityList.get(0).getVehicleFlow() == null || parkingQuantityList.get(0).getVehicleFlow() < 1
                    || quantityData.getVehicleFlow() == null) {
                progressBar.setProgress(0);
            } else {
                progressBar.setProgress(quantityData.getVehicleFlow() * 100 / parkingQuantityList.get(0).getVehicleFlow());
            }
            TextView flowText = (TextView) rankingItemView.findViewById(R.id.flow_tv);
            flowText.setText(String.valueOf(quantityData.getVehicleFlow() == null ? 0 : quantityData.getVehicleFlow()));

            // Rows 0 to 2 get their own icon and colour. Rows 3 and 4 share the same icon and
            // colour and differ only in their text.
            switch (i) {
                case 0:
                    rankingText.setText(getString(R.string.first));
                    rankingIv.setBackgroundResource(R.drawable.ic_ranking_first);
                    progressBar.setProgressColor(getResources().getColor(R.color.ranking_first_color));
                    break;
                case 1:
                    rankingText.setText(getString(R.string.second));
                    rankingIv.setBackgroundResource(R.drawable.ic_ranking_second);
                    progressBar.setProgressColor(getResources().getColor(R.color.ranking_second_color));
                    break;
                case 2:
                    rankingText.setText(getString(R.string.third));
                    rankingIv.setBackgroundResource(R.drawable.ic_ranking_third);
                    progressBar.setProgressColor(getResources().getColor(R.color.ranking_third_color));
                    break;
                case 3:
                    rankingText.setText(getString(R.string.fouth));
                    rankingIv.setBackgroundResource(R.drawable.ic_ranking_behind);
                    progressBar.setProgressColor(getResources().getColor(R.color.ranking_behind_color));
                    break;
                case 4:
                    rankingText.setText(getString(R.string.fifth));
                    rankingIv.setBackgroundResource(R.drawable.ic_ranking_behind);
                    progressBar.setProgressColor(getResources().getColor(R.color.ranking_behind_color));
                    break;
            }


            // A row with zero or missing flow gets the track color instead of its rank color,
            // overriding the color set in the switch above.
            if (quantityData.getVehicleFlow() == null || quantityData.getVehicleFlow() == 0) {
                progressBar.setProgressColor(getResources().getColor(R.color.ranking_progressbar_bg));
            }
            rankingLayout.addView(rankingItemView);
        }

    }

    @Override
    public void showParkingSpace(int occupyBerthNum, int leftBerthNum, String occupancyRate) {
        // The occupied legend and its slice both use colorAccent, and the remaining legend and
        // slice both use left_parking_space_color, so each legend matches its slice.
        setLegendText(occupyBerthLegend, getString(R.string.berth_occupancy_text, occupyBerthNum), R.color.colorAccent);
        setLegendText(leftBerthLegend, getString(R.string.berth_left_text, leftBerthNum), R.color.left_parking_space_color);

        berthPieChart.setCenterTextColor(getResources().getColor(R.color.berth_chart_center_tv_color));

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // With no berths at all, two equal dummy slices are drawn and the center text is cleared
        // instead of showing a rate.
        if (occupyBerthNum + leftBerthNum == 0) {
            berthPieChart.setCenterText("");
            pieEntries.add(new PieEntry(1, ""));
            pieEntries.add(new PieEntry(1, ""));
        } else {
            // The rate string is shown exactly as the presenter sends it, followed by the percent
            // string; it is not calculated from the two counts here.
            berthPieChart.setCenterText(occupancyRate + getString(R.string.percent));
            // The remaining count comes first, matching the first colour added below.
            pieEntries.add(new PieEntry(leftBerthNum, ""));
            pieEntries.add(new PieEntry(occupyBerthNum, ""));
        }


        berthPieChart.setCenterTextSize(16.0f);

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setSliceSpace(0.0F);
        pieDataSet.setSelectionShift(8.0F);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.left_parking_space_color));
        colors.add(getResources().getColor(R.color.colorAccent));
        pieDataSet.setColors(colors);

        PieData pieData = new PieData(pieDataSet);

        pieData.setDrawValues(false);
        berthPieChart.setData(pieData);

        // Clears any leftover highlight, although berth slices cannot be tapped.
        berthPieChart.highlightValues(null);

        berthPieChart.getLegend().setEnabled(false);

        berthPieChart.invalidate();


    }

    private void setLegendText(LegendView legendView, String rawStr, int colorRes) {
        // Span ends are exclusive. The first four characters are set to 14sp. Index 4 gets neither
        // size span and keeps the default size. Indices 5 up to the second-to-last character are
        // coloured and set to 18sp. The last character is left plain.
        SpannableStringBuilder spanString = createColoredText(rawStr, 5, rawStr.length() - 1, colorRes);
        AbsoluteSizeSpan sizeSpan14 = new AbsoluteSizeSpan(DensityUtils.sp2px(getResources(), 14));
        AbsoluteSizeSpan sizeSpan18 = new AbsoluteSizeSpan(DensityUtils.sp2px(getResources(), 18));
        spanString.setSpan(sizeSpan14, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(sizeSpan18, 5, spanString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        legendView.getLegendTv().setText(spanString);
        // Also sets the legend's marker colour, from the same resource id used for the text.
        legendView.setColor(colorRes);
    }

    @Override
    public void showContent() {
        // The only method that makes the statistics visible.
        statisticsScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyQuantity() {
        // Hides the statistics and shows the same generic error toast as showUnknownError.
        statisticsScrollView.setVisibility(View.GONE);
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void setAllParkingVisible(boolean isAllParkSelected) {
        // Sets only the ranking layout. showRankingList and showBookSpace each set both layouts.
        rankingLayout.setVisibility(isAllParkSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubParkingVisible(boolean isSubParkSelected) {
        bookLayout.setVisibility(isSubParkSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBookSpace(Integer max, Integer vacancy) {
        // Booking replaces the ranking in the same area.
        rankingLayout.setVisibility(View.GONE);
        bookLayout.setVisibility(View.VISIBLE);
        // The booked count is computed as max minus vacancy; both are unboxed, so neither may be
        // null. For example, max 20 and vacancy 5 show 15 booked and 5 available, using the same
        // format string.
        setBookText(bookedText, getString(R.string.book_berth_number, max - vacancy), R.color.colorAccent);
        setBookText(canBookText, getString(R.string.book_berth_number, vacancy), R.color.left_parking_space_color);
    }

    private void setBookText(TextView textView, String bookStr, int colorId) {
        // Colour and 14sp size cover the whole string except its last character.
        SpannableStringBuilder spanString = createColoredText(bookStr, 0, bookStr.length() - 1, colorId);
        AbsoluteSizeSpan sizeSpan14 = new AbsoluteSizeSpan(DensityUtils.sp2px(getResources(), 14));
        spanString.setSpan(sizeSpan14, 0, bookStr.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showUnknownError() {
        // Each error path hides the statistics and then shows a short toast; only the message
        // differs.
        statisticsScrollView.setVisibility(View.GONE);
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        statisticsScrollView.setVisibility(View.GONE);
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showErrorMessage(String message) {
        statisticsScrollView.setVisibility(View.GONE);
        ToastUtils.showShortToast(getActivity(), message, false);
    }

    /**
     * Returning POSITION_NONE makes ViewPager drop and recreate every page on
     * notifyDataSetChanged. This is needed because pageViews is refilled with new view objects.
     */
    private class ParkNavAdapter extends ViewPageAdapter {

        ParkNavAdapter(List<View> list) {
            super(list);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * The end index is exclusive. SPAN_INCLUSIVE_INCLUSIVE only matters if text is later inserted
     * at either edge, which then takes the colour too.
     */
    private SpannableStringBuilder createColoredText(String rawString, int start, int end, int colorRes) {
        SpannableStringBuilder spanString = new SpannableStringBuilder(rawString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(colorRes));
        spanString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }
}
