// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which is not served: only the
// members the app calls, done plainly.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. The stand-in only keeps whether it is shown, and draws it never
 * (the app turns it off).
 */
public class Description extends ComponentBase {
}
