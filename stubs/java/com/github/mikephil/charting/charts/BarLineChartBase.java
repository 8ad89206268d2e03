// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis under its content and a y axis on each side. The entries are placed
 * against the left axis. The stand-in does not drag or zoom, so those settings are only kept.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private float borderWidth = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The x axis.
     */
    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * The y axis on the left; the entries are placed against it.
     */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The y axis on the right.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Lets the content be dragged, or not (kept only: the stand-in does not drag).
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * Lets the content be zoomed, or not (kept only: the stand-in does not zoom).
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * Lets a double tap zoom, or not (kept only: the stand-in does not zoom).
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    /**
     * Sets the width of the border around the content, in dp (kept only: like the library's
     * default, no border is drawn).
     */
    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    /**
     * Draws the entries and their values, placed with xPx and yPx.
     */
    protected abstract void drawData(Canvas canvas);

    /**
     * Pixel column of an x value.
     */
    protected float xPx(float x) {
        RectF r = viewPortHandler.getContentRect();
        return r.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * r.width();
    }

    /**
     * Pixel row of a value on the left axis.
     */
    protected float yPx(float y) {
        RectF r = viewPortHandler.getContentRect();
        return r.bottom - (y - axisLeft.getAxisMinimum()) / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum()) * r.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        List<Float> xLabels = xLabelPositions();
        List<Float> leftLabels = yLabelPositions(axisLeft);
        List<Float> rightLabels = yLabelPositions(axisRight);

        // Room for the labels: the widest y label on each side, the tallest turned x label below.
        float pad = dp(6f);
        float left = pad + labelsWidth(axisLeft, leftLabels);
        float right = pad + labelsWidth(axisRight, rightLabels);
        float bottom = pad;
        if (xAxis.isEnabled()) {
            for (float x : xLabels) {
                bottom = Math.max(bottom, pad + turnedSize(xAxis.getFormattedLabel(x))[1]);
            }
        }
        viewPortHandler.restrainViewPort(left, dp(16f), right, bottom);
        RectF r = viewPortHandler.getContentRect();

        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(dp(1f));
        canvas.drawLine(r.left, r.bottom, r.right, r.bottom, axisPaint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(r.left, r.top, r.left, r.bottom, axisPaint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(r.right, r.top, r.right, r.bottom, axisPaint);
        }
        drawYLabels(canvas, axisLeft, leftLabels, r.left - dp(4f), Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, rightLabels, r.right + dp(4f), Paint.Align.LEFT);
        if (xAxis.isEnabled()) {
            for (float x : xLabels) {
                drawXLabel(canvas, x, r);
            }
        }

        drawData(canvas);
    }

    /**
     * Positions of the x labels: under the entries of the first data set, every n-th so there
     * are no more than the label count, and never closer than the granularity.
     */
    private List<Float> xLabelPositions() {
        List<Float> positions = new ArrayList<>();
        if (data.getDataSets().isEmpty()) {
            return positions;
        }
        IDataSet<? extends Entry> set = data.getDataSets().get(0);
        int step = Math.max(1, (int) Math.ceil(set.getEntryCount() / (double) Math.max(1, xAxis.getLabelCount())));
        Float last = null;
        for (int i = 0; i < set.getEntryCount(); i += step) {
            float x = set.getEntryForIndex(i).getX();
            if (x < xAxis.getAxisMinimum() || x > xAxis.getAxisMaximum()
                    || (last != null && x - last < xAxis.getGranularity())) {
                continue;
            }
            positions.add(x);
            last = x;
        }
        return positions;
    }

    /**
     * Positions of a y axis' labels: with force, exactly the label count spread evenly over the
     * range; else steps of the range over the label count (no finer than the granularity).
     */
    private List<Float> yLabelPositions(YAxis axis) {
        List<Float> positions = new ArrayList<>();
        if (!axis.isEnabled() || axis.getLabelCount() < 1) {
            return positions;
        }
        float min = axis.getAxisMinimum();
        float range = axis.getAxisMaximum() - min;
        if (axis.isForceLabelsEnabled() && axis.getLabelCount() > 1) {
            for (int i = 0; i < axis.getLabelCount(); i++) {
                positions.add(min + range * i / (axis.getLabelCount() - 1));
            }
        } else {
            float step = Math.max(axis.getGranularity(), range / axis.getLabelCount());
            for (float y = (float) Math.ceil(min / step) * step; y <= axis.getAxisMaximum(); y += step) {
                positions.add(y);
            }
        }
        return positions;
    }

    /** Width of the widest label of a y axis. */
    private float labelsWidth(YAxis axis, List<Float> labels) {
        setLabelPaint(axis);
        float width = 0f;
        for (float y : labels) {
            width = Math.max(width, axisPaint.measureText(axis.getFormattedLabel(y)));
        }
        return width;
    }

    /** Width and height of an x label once turned by the rotation angle. */
    private float[] turnedSize(String text) {
        setLabelPaint(xAxis);
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float w = axisPaint.measureText(text);
        float h = axisPaint.getFontSpacing();
        return new float[]{
                (float) (w * Math.abs(Math.cos(angle)) + h * Math.abs(Math.sin(angle))),
                (float) (w * Math.abs(Math.sin(angle)) + h * Math.abs(Math.cos(angle)))};
    }

    private void setLabelPaint(AxisBase axis) {
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setTextSize(dp(axis.getTextSize()));
    }

    private void drawYLabels(Canvas canvas, YAxis axis, List<Float> labels, float x, Paint.Align align) {
        RectF r = viewPortHandler.getContentRect();
        for (float y : labels) {
            if (axis.isDrawGridLinesEnabled()) {
                axisPaint.setColor(Color.LTGRAY);
                canvas.drawLine(r.left, yPx(y), r.right, yPx(y), axisPaint);
            }
            setLabelPaint(axis);
            axisPaint.setTextAlign(align);
            canvas.drawText(axis.getFormattedLabel(y), x, yPx(y) - (axisPaint.ascent() + axisPaint.descent()) / 2f, axisPaint);
        }
    }

    /** Draws the x label of this position under the content, centred on it and turned. */
    private void drawXLabel(Canvas canvas, float x, RectF r) {
        String text = xAxis.getFormattedLabel(x);
        float[] size = turnedSize(text);
        float px = xPx(x);
        if (xAxis.isDrawGridLinesEnabled()) {
            axisPaint.setColor(Color.LTGRAY);
            canvas.drawLine(px, r.top, px, r.bottom, axisPaint);
        }
        if (xAxis.isAvoidFirstLastClippingEnabled()) {
            px = Math.max(size[0] / 2f, Math.min(getWidth() - size[0] / 2f, px));
        }
        setLabelPaint(xAxis);
        axisPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.translate(px, r.bottom + dp(3f) + size[1] / 2f);
        canvas.rotate(xAxis.getLabelRotationAngle());
        canvas.drawText(text, 0, -(axisPaint.ascent() + axisPaint.descent()) / 2f, axisPaint);
        canvas.restore();
    }
}
