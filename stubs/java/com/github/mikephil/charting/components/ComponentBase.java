// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A part of a chart that can be turned off, with the colour and size of its texts.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    /**
     * Shows the part, or hides it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Whether the part is shown.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the colour of the part's texts.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Colour of the part's texts.
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets the size of the part's texts, in dp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    /**
     * Size of the part's texts, in dp.
     */
    public float getTextSize() {
        return textSize;
    }
}
