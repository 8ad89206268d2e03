/*
 * Scales each pager page by its distance from the centre, so neighbouring pages look smaller.
 */
package com.fenvevex.merchant.statistics;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.6f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float slope = 0.6f;
        // Position is clamped to -1..1, and scale is 0.6 + 0.6 × (1 − |position|). The centred
        // page gets 1.2, a page one step away gets 0.6, and position 0.5 gives 0.9.
        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
    }

}
