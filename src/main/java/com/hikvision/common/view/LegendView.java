/*
 * Builds, entirely in code, a horizontal row that is vertically centred and holds a square colour
 * block followed by a text label. Callers set the block colour by resource id and fill or style
 * the label through the TextView that getLegendTv returns.
 */
package com.hikvision.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.common.util.DensityUtils;

/**
 * 图例: 左边一个色块, 右边一行说明文字.
 */
public class LegendView extends LinearLayout {

    private static final int COLOR_BLOCK_SIZE_DP = 10;
    private static final int COLOR_BLOCK_MARGIN_DP = 6;

    private View colorView;
    private TextView legendTv;

    public LegendView(Context context) {
        this(context, null);
    }

    public LegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The size constants are in dp and pass through DensityUtils.dp2px before being used as
        // pixel layout sizes, both for the block and for its right margin.
        int size = DensityUtils.dp2px(getResources(), COLOR_BLOCK_SIZE_DP);
        colorView = new View(context);
        LayoutParams colorParams = new LayoutParams(size, size);
        colorParams.rightMargin = DensityUtils.dp2px(getResources(), COLOR_BLOCK_MARGIN_DP);
        addView(colorView, colorParams);
        legendTv = new TextView(context);
        addView(legendTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置色块颜色.
     *
     * @param colorRes 颜色资源 id
     */
    public void setColor(int colorRes) {
        // colorRes must be a colour resource id, not a colour value, because
        // getResources().getColor throws when the id does not resolve.
        colorView.setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * @return 说明文字的 TextView
     */
    public TextView getLegendTv() {
        return legendTv;
    }
}
