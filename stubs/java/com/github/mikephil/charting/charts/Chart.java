// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A view that draws its chart data. Nothing is drawn until data is set; like the library, a
 * change shows after invalidate().
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    /** The data drawn, or null. */
    protected T data;
    /** The drawing area. */
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    /** The selected entries, or null. */
    protected Highlight[] indicesToHighlight;
    /** Told about taps that select an entry or nothing. */
    protected OnChartValueSelectedListener selectionListener;
    /** Whether the chart answers touches. */
    protected boolean touchEnabled = true;
    /** Whether a tap selects the entry under it. */
    protected boolean highlightPerTapEnabled = true;
    /** Paint of the value texts. */
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Description description = new Description();
    private final Legend legend = new Legend();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The description text of the chart.
     */
    public Description getDescription() {
        return description;
    }

    /**
     * The legend of the chart.
     */
    public Legend getLegend() {
        return legend;
    }

    /**
     * Lets the chart answer touches, or not.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Lets a tap select the entry under it, or not.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * Sets the data to draw and clears the selection.
     */
    public void setData(T data) {
        this.data = data;
        indicesToHighlight = null;
    }

    /**
     * The data drawn, or null.
     */
    public T getData() {
        return data;
    }

    /**
     * Selects these entries without telling the listener; null clears the selection.
     */
    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs;
        invalidate();
    }

    /**
     * Sets the listener told about taps that select an entry or nothing.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
    }

    /**
     * dp to pixels of this screen.
     */
    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Writes an entry's value centred at (x, y), in the data set's colour and size and through its
     * formatter (plain number without one).
     */
    protected void drawValue(Canvas canvas, IDataSet<?> set, int dataSetIndex, Entry entry, float x, float y) {
        IValueFormatter formatter = set.getValueFormatter();
        float value = entry.getY();
        String text = formatter != null
                ? formatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler)
                : value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(dp(set.getValueTextSize()));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, valuePaint);
    }
}
