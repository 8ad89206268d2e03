// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of a chart and the range of their entries.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> dataSets;

    /**
     * @param dataSets the data sets, drawn in this order
     */
    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    /**
     * The data sets.
     */
    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Writes the values beside the entries of every data set, or not.
     */
    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /**
     * Sets the size of the value texts of every data set, in dp.
     */
    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    /**
     * Smallest x of all entries, 0 without entries.
     */
    public float getXMin() {
        return range()[0];
    }

    /**
     * Largest x of all entries, 0 without entries.
     */
    public float getXMax() {
        return range()[1];
    }

    /**
     * Smallest value of all entries, 0 without entries.
     */
    public float getYMin() {
        return range()[2];
    }

    /**
     * Largest value of all entries, 0 without entries.
     */
    public float getYMax() {
        return range()[3];
    }

    private float[] range() {
        float[] r = null;
        for (T set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (r == null) {
                    r = new float[]{e.getX(), e.getX(), e.getY(), e.getY()};
                }
                r[0] = Math.min(r[0], e.getX());
                r[1] = Math.max(r[1], e.getX());
                r[2] = Math.min(r[2], e.getY());
                r[3] = Math.max(r[3], e.getY());
            }
        }
        return r != null ? r : new float[4];
    }
}
