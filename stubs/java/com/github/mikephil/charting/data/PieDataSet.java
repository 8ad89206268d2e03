// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie.
 */
public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    /**
     * @param entries the slices, drawn clockwise
     * @param label   name of the data set
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Sets the gap between slices, in dp.
     */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = spaceDp;
    }

    /**
     * The gap between slices, in dp.
     */
    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Sets how far a selected slice stands out of the pie, in dp.
     */
    public void setSelectionShift(float shiftDp) {
        selectionShift = shiftDp;
    }

    /**
     * How far a selected slice stands out of the pie, in dp.
     */
    public float getSelectionShift() {
        return selectionShift;
    }
}
