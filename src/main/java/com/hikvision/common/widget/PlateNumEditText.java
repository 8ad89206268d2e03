/*
 * Plate number input that draws its own cells over the view: a left box of two cells and, after a
 * gap, a right box of five cells, or six when mIsNewEnergy is set. onDraw derives the cell width
 * from the view width. It then draws the boxes, the lines between cells, a focus frame on the next
 * empty cell, and each typed character centred in its cell. The cursor is hidden and the selection
 * is held at the end, so text only changes at the end. showNewEnergyTypeEditText clears the text
 * and limits its length to the cell count.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.hikvision.common.R;

/**
 * 车牌号输入框
 *
 */

public class PlateNumEditText extends AppCompatEditText {

	private Paint mPaint;
	
	private int mBgStrokeColor = getResources().getColor(R.color.edit_view_stroke_color);
	private float mBgStrokeSize = 1;
	private float mBgCorner = 0;
    
    private int mDivisionLineColor = mBgStrokeColor;
    private float mDivisionLineSize = mBgStrokeSize;
    
    private int mFocusStrokeColor = getResources().getColor(R.color.colorAccent);
	/**
	 * This copies the 1 px default before the attributes are read, so the focus frame stays 1 px
	 * wide whatever pBgSize is set to.
	 */
	private float mFocusStrokeSize = mBgStrokeSize;

    private boolean mIsNewEnergy = false;
    
    /**
     * The gap between the two boxes is in dp and is converted with dip2px each time it is used.
     */
    private int mGap = 12;
    
    private float mGridRectWidth;
	
	public PlateNumEditText(Context context) {
		this(context, null);
	}
	
	public PlateNumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		setCursorVisible(false);
	}

	private void init(Context context, AttributeSet attrs) {
		
		initPaint();
		initAttributeSet(context, attrs);
	}

	private void initAttributeSet(Context context, AttributeSet attrs) {
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlateNumEditText);
		
		// The default of 1 is treated as dp and converted to pixels; the attribute results are
		// truncated to whole pixels.
		mDivisionLineSize = (int) typedArray.getDimension(R.styleable.PlateNumEditText_pDivisionLineSize, dip2px(mDivisionLineSize));
		
		mBgStrokeSize = (int) typedArray.getDimension(R.styleable.PlateNumEditText_pBgSize, dip2px(mBgStrokeSize));
		
		mBgCorner = (int) typedArray.getDimension(R.styleable.PlateNumEditText_pBgCorner, 0.0f);
		
		mBgStrokeColor = typedArray.getColor(R.styleable.PlateNumEditText_pBgColor, mBgStrokeColor);
		
		mDivisionLineColor = typedArray.getColor(R.styleable.PlateNumEditText_pDivisionLineColor, mDivisionLineColor);

		mIsNewEnergy = typedArray.getBoolean(R.styleable.PlateNumEditText_isNewEnergy, false);
		
		typedArray.recycle();

	}

	private void initPaint() {
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
	}
	
    private int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		
		int width = getWidth();
		
		// Counts the lines between cells: one in the left box plus four or five in the right box,
		// matching drawDivisionLine.
		int gridXNum = mIsNewEnergy ? 8-2 : 7-2;
		int cellCount = mIsNewEnergy ? 8 : 7;
		
		// The cells share the width left after the lines, four stroke widths and the gap. At
		// density 1, with a width of 700 px and the defaults: (700 - 5 - 4 - 12) / 7 = 97 px per
		// cell.
		mGridRectWidth = (width - gridXNum*mDivisionLineSize - 4*mBgStrokeSize - dip2px(mGap))/cellCount;
		
	    drawBg(canvas);
		
		drawDivisionLine(canvas);
		
		drawFocusRect(canvas);
		
		drawPlateNo(canvas);
	}

    private void drawBg(Canvas canvas) {
        
        //绘制背景边框
        mPaint.setColor(mBgStrokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBgStrokeSize);

        // The left box spans two cells and the one line between them.
        RectF leftBoxRect = new RectF(mBgStrokeSize, mBgStrokeSize, mGridRectWidth*2 + mDivisionLineSize + mBgStrokeSize, getHeight() - mBgStrokeSize);

        if (mBgCorner == 0) {
            canvas.drawRect(leftBoxRect, mPaint);
        } else {
            canvas.drawRoundRect(leftBoxRect, mBgCorner, mBgCorner, mPaint);
        }
        
        // The right box starts after the left box, its stroke, the gap and another stroke, and it
        // runs to the right edge.
        RectF rightBoxRect = new RectF(mBgStrokeSize * 2 + mDivisionLineSize + mGridRectWidth*2 + dip2px(mGap)
                + mBgStrokeSize, mBgStrokeSize, getWidth() - mBgStrokeSize, getHeight()
                - mBgStrokeSize);

        if (mBgCorner == 0) {
            canvas.drawRect(rightBoxRect, mPaint);
        } else {
            canvas.drawRoundRect(rightBoxRect, mBgCorner, mBgCorner, mPaint);
        }

    }
	private void drawDivisionLine(Canvas canvas) {

		mPaint.setStrokeWidth(mDivisionLineSize);
	    mPaint.setColor(mDivisionLineColor);

        // This is the single line inside the left box, after the first cell.
        float x = mBgStrokeSize + mGridRectWidth;
        
		canvas.drawLine(x, mBgStrokeSize, x, getHeight() - mBgStrokeSize, mPaint);

        int count = mIsNewEnergy ? 6 : 5;

        // Draws a line after each right-box cell except the last; x1 is the right box's left edge
        // plus i earlier lines, and left adds i + 1 cell widths.
        for ( int i = 0; i < count-1; i++){
            float x1 = mBgStrokeSize * 2 + mDivisionLineSize + mGridRectWidth*2 + dip2px(mGap)
                    + mBgStrokeSize + i*mDivisionLineSize;
            float left = x1 + (i+1)*mGridRectWidth;
            canvas.drawLine(left, mBgStrokeSize, left, getHeight() - mBgStrokeSize, mPaint);
        }
	}


	private void drawFocusRect(Canvas canvas) {
		
		// The text length is the index of the next empty cell, and a full plate draws no frame.
		int position = getText().length();
        if ((mIsNewEnergy && position == 8) || (!mIsNewEnergy && position == 7)){
            return;
        }
		mPaint.setColor(mFocusStrokeColor);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mFocusStrokeSize);
		
		float left;

        // Cells 0 and 1 are in the left box. Later cells are shifted by the left box, the gap and
        // the right box's stroke, and from cell 4 on also by the lines already passed.
        if ( position < 2){
            left = mDivisionLineSize*position + mGridRectWidth*position;
        } else {
            left = mBgStrokeSize * 2 + mGridRectWidth*2 + mDivisionLineSize + dip2px(mGap)
                    + (position == 2 ? 0 : mBgStrokeSize) + mGridRectWidth*(position-2) + (position > 3 ? mDivisionLineSize*(position-3) : 0);
        }


		RectF focusRect = new RectF(left, mBgStrokeSize, mGridRectWidth + left + mDivisionLineSize, getHeight() - mBgStrokeSize);
		
		canvas.drawRect(focusRect, mPaint);
		
	}

	private void drawPlateNo(Canvas canvas) {
		
        int position = getText().length();
		
		mPaint.setColor(getCurrentTextColor());
		
		mPaint.setTextSize(getTextSize());
		
		mPaint.setStyle(Paint.Style.FILL);
		
		String plateNo = getText().toString();
		
		RectF bgRectF = new RectF(mBgStrokeSize, mBgStrokeSize,
                getWidth() - mBgStrokeSize, getHeight() - mBgStrokeSize);
		
		for (int i = 0; i < position; i++) {
		    
			String plateNumber = plateNo.substring(i, i + 1);
			
			float start = 0 ;
            if (i < 2) {
                // The x value is the cell centre, because the text is drawn centre-aligned.
                start = mBgStrokeSize + i*mDivisionLineSize + i*mGridRectWidth + mGridRectWidth/2.0f;
            } else {
                start = mBgStrokeSize * 2 + mGridRectWidth*2 + mDivisionLineSize + dip2px(mGap)
                        + (i-2)*mDivisionLineSize + (i-2)*mGridRectWidth + mGridRectWidth/2.0f;
            }

            mPaint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
			// This baseline centres the glyph box, taken from the font metrics, between the top
			// and bottom strokes.
			float centerY = (bgRectF.bottom + bgRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
			canvas.drawText(plateNumber, start, centerY, mPaint);
		}

	}
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		
		// While the view has focus, every selection change is moved back to the end of the text.
		if (hasFocus()) {
			setSelection(getText().toString().length());
		}
	}

    public void showNewEnergyTypeEditText(boolean isShow) {
        mIsNewEnergy = isShow;
        // The text is cleared before the new length limit applies, so no existing characters are
        // left beyond it.
        this.setText("");
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isShow?8:7)});
        this.postInvalidate();
    }

}
