// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.data;

/**
 * One slice of a pie: its value (kept as the entry's y) and its label.
 */
public class PieEntry extends Entry {

    private final String label;

    /**
     * @param value share of the slice
     * @param label text of the slice
     */
    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    /**
     * The slice's label.
     */
    public String getLabel() {
        return label;
    }
}
