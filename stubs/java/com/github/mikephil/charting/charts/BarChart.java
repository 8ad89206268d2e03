// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * A bar from 0 to each entry's value, centred on its x and as wide as the data's bar width, with
 * the value text above it.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Draws a grey shadow over the whole height behind each bar, or not.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = xPx(entry.getX() - half);
                float right = xPx(entry.getX() + half);
                float top = yPx(Math.max(entry.getY(), 0f));
                float bottom = Math.min(yPx(Math.min(entry.getY(), 0f)), viewPortHandler.getContentRect().bottom);
                if (drawBarShadow) {
                    barPaint.setStyle(Paint.Style.FILL);
                    barPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, viewPortHandler.getContentRect().top, right, viewPortHandler.getContentRect().bottom, barPaint);
                }
                barPaint.setStyle(Paint.Style.FILL);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(left, top, right, bottom, barPaint);
                if (set.getBarBorderWidth() > 0f) {
                    barPaint.setStyle(Paint.Style.STROKE);
                    barPaint.setColor(Color.BLACK);
                    barPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    canvas.drawRect(left, top, right, bottom, barPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, s, entry, (left + right) / 2f, top - dp(3f));
                }
            }
        }
    }
}
