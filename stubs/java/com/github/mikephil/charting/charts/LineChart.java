// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line through the points of each data set, optionally filled below, with a circle and the
 * value text on each point.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            Entry first = set.getEntryForIndex(0);
            line.moveTo(xPx(first.getX()), yPx(first.getY()));
            for (int i = 1; i < set.getEntryCount(); i++) {
                float prevX = xPx(set.getEntryForIndex(i - 1).getX());
                float prevY = yPx(set.getEntryForIndex(i - 1).getY());
                float x = xPx(set.getEntryForIndex(i).getX());
                float y = yPx(set.getEntryForIndex(i).getY());
                // Any mode other than HORIZONTAL_BEZIER, cubic and stepped included, is drawn as
                // straight segments in this stub, unlike the library, which curves or steps them.
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float midX = (prevX + x) / 2f;
                    line.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                // The area between the line and the bottom of the content.
                Path fill = new Path(line);
                float bottom = viewPortHandler.getContentRect().bottom;
                fill.lineTo(xPx(set.getEntryForIndex(set.getEntryCount() - 1).getX()), bottom);
                fill.lineTo(xPx(first.getX()), bottom);
                fill.close();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getFillColor());
                linePaint.setAlpha(85);
                canvas.drawPath(fill, linePaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            // Only the first colour strokes the whole line in this stub; the library gives each
            // segment its own colour when a set has several colours.
            linePaint.setColor(set.getColor(0));
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, linePaint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float x = xPx(entry.getX());
                float y = yPx(entry.getY());
                if (set.isDrawCirclesEnabled()) {
                    linePaint.setStyle(Paint.Style.FILL);
                    linePaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), linePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        linePaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, linePaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, s, entry, x, y - dp(set.getCircleRadius()) - dp(3f));
                }
            }
        }
    }
}
