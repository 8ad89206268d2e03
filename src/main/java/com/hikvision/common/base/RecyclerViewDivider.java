/*
 * Adds a solid divider after every RecyclerView item. getItemOffsets reserves dividerHeight pixels
 * below each child (horizontal) or to its right (vertical), and onDraw paints a rectangle in that
 * reserved gap, spanning the parent's inner area minus padding. The two methods must agree on
 * orientation and thickness, or the paint would overlap item content.
 */
package com.hikvision.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线: 每一项之后留出 dividerHeight 像素并以 dividerColor 填充.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * 横向分割线, 画在每一项的下方 (用于纵向列表)
     */
    public static final int HORIZONTAL_DIVIDER = 0;
    /**
     * 竖向分割线, 画在每一项的右侧 (用于横向列表)
     */
    public static final int VERTICAL_DIVIDER = 1;

    /**
     * Both methods treat any value other than VERTICAL_DIVIDER as HORIZONTAL_DIVIDER.
     */
    private final int orientation;
    private final int dividerHeight;
    private final Paint paint;

    /**
     * @param context       上下文
     * @param orientation   {@link #HORIZONTAL_DIVIDER} 或 {@link #VERTICAL_DIVIDER}
     * @param dividerHeight 分割线粗细 (px), 0 为没有分割线
     * @param dividerColor  分割线颜色 (颜色值, 非资源 id)
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_DIVIDER) {
            // The offset also applies after the last item, so the list ends with a gap.
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A thickness of zero or less draws nothing.
        if (dividerHeight <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_DIVIDER) {
                // The divider starts past the child's right margin so it sits in the offset gap
                // rather than over the margin; e.g. right 300, margin 8 and thickness 2 paint x
                // 308 to 310.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerHeight, paint);
            }
        }
    }
}
