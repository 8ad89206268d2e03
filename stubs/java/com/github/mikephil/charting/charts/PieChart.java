// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A pie (a ring with a hole) drawn clockwise from the top, with a text in its centre. A tap on a
 * slice selects it (it stands out by the selection shift) and is reported to the listener; a tap
 * outside the pie clears the selection and is reported as nothing selected.
 */
public class PieChart extends Chart<PieData> {

    /** The pie starts at the top, as in the library (270 degrees from the right, clockwise). */
    private static final float ROTATION_ANGLE = 270f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Writes each slice's label on it, or not.
     */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /**
     * Lets the pie be turned by dragging, or not. The stand-in never turns the pie.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * Writes the centre text, or not.
     */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /**
     * Sets the text in the pie's centre; a line break starts a new line.
     */
    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    /**
     * Sets the colour of the centre text.
     */
    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /**
     * Sets the size of the centre text, in dp.
     */
    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    /**
     * Sets the radius of the hole, in percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /**
     * Sets the radius of the half-transparent circle around the hole, in percent of the pie's
     * radius.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** The data set of slices, or null without data. */
    private PieDataSet dataSet() {
        return data == null ? null : data.getDataSet();
    }

    /** Radius of the pie, leaving room for a selected slice to stand out. */
    private float radius() {
        float shift = dataSet() == null ? 0f : dp(dataSet().getSelectionShift());
        return Math.max(0f, Math.min(getWidth(), getHeight()) / 2f - shift);
    }

    /** Sum of the slices' values. */
    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        return total;
    }

    /** Index of the selected slice, or -1. */
    private int selectedIndex() {
        return indicesToHighlight == null || indicesToHighlight.length == 0 || indicesToHighlight[0] == null
                ? -1 : (int) indicesToHighlight[0].getX();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = dataSet();
        if (set == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        float total = total(set);
        float angle = ROTATION_ANGLE;
        int selected = selectedIndex();
        slicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            float r = i == selected ? radius + dp(set.getSelectionShift()) : radius;
            box.set(cx - r, cy - r, cx + r, cy + r);
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, slicePaint);
            angle += sweep;
        }
        // Gaps between slices, in the colour of the hole.
        if (set.getSliceSpace() > 0f && set.getEntryCount() > 1) {
            slicePaint.setColor(Color.WHITE);
            slicePaint.setStrokeWidth(dp(set.getSliceSpace()));
            angle = ROTATION_ANGLE;
            for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * (radius + dp(set.getSelectionShift())),
                        cy + (float) Math.sin(rad) * (radius + dp(set.getSelectionShift())), slicePaint);
                angle += Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            }
        }
        drawSliceTexts(canvas, set, cx, cy, radius, total);
        // The half-transparent circle, then the hole over it.
        slicePaint.setColor(Color.argb(100, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, slicePaint);
        slicePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, slicePaint);
        if (drawCenterText && centerText.length() > 0) {
            centerTextPaint.setColor(centerTextColor);
            centerTextPaint.setTextSize(dp(centerTextSize));
            centerTextPaint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.toString().split("\n");
            float lineHeight = centerTextPaint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f - (centerTextPaint.ascent() + centerTextPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, centerTextPaint);
                y += lineHeight;
            }
        }
    }

    /** Writes the labels and values of the slices on the ring, where they are turned on. */
    private void drawSliceTexts(Canvas canvas, PieDataSet set, float cx, float cy, float radius, float total) {
        if (!drawEntryLabels && !set.isDrawValuesEnabled()) {
            return;
        }
        float textRadius = radius * (1f + holeRadiusPercent / 100f) / 2f;
        float angle = ROTATION_ANGLE;
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getY()) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            if (drawEntryLabels && entry.getLabel() != null) {
                valuePaint.setColor(Color.WHITE);
                valuePaint.setTextSize(dp(13f));
                valuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(entry.getLabel(), x, y, valuePaint);
                y += valuePaint.getFontSpacing();
            }
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, 0, entry, x, y);
            }
            angle += sweep;
        }
    }

    /**
     * A tap inside the pie selects the slice under it and reports it to the listener; a tap
     * outside clears the selection and reports nothing selected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || dataSet() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && highlightPerTapEnabled) {
            int index = sliceAt(event.getX(), event.getY());
            if (index < 0) {
                highlightValues(null);
                if (selectionListener != null) {
                    selectionListener.onNothingSelected();
                }
            } else {
                PieEntry entry = dataSet().getEntryForIndex(index);
                Highlight highlight = new Highlight(index, entry.getY(), 0);
                highlightValues(new Highlight[]{highlight});
                if (selectionListener != null) {
                    selectionListener.onValueSelected(entry, highlight);
                }
            }
        }
        return true;
    }

    /** Index of the slice under this point, or -1 outside the pie. */
    private int sliceAt(float x, float y) {
        PieDataSet set = dataSet();
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float total = total(set);
        if (Math.sqrt(dx * dx + dy * dy) > radius() || total <= 0f) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - ROTATION_ANGLE) % 360f + 360f) % 360f;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (angle < start) {
                return i;
            }
        }
        return set.getEntryCount() - 1;
    }
}
