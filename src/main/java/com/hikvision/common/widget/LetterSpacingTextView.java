package com.hikvision.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.View;

import com.hikvision.common.R;

/**
 * Shows text with adjustable spacing by putting a non-breaking space between every pair of
 * characters and scaling each space horizontally, while getText returns the unspaced text.
 * setOriginalText hides the view and rebuilds the spaced text. It then posts a layout check that
 * lowers the size by 0.5 and retries while the last line is ellipsized, and shows the view once
 * the text fits.
 */
public class LetterSpacingTextView extends AppCompatTextView {
    /**
     * mTextSize starts at 36 rather than the size set in XML, so the first shrink sets 35.5 sp
     * whatever size was in use before.
     */
    float mLastTextSize = 36f;
    CharSequence mOriginalText = "";
    private float DEFAULT_TEXT_SIZE = 36f;

    float mTextSize = DEFAULT_TEXT_SIZE;

    private float mLetterSpacing;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LetterSpacingTextView, 0, 0);
        // The spacing defaults to 0. The one-argument constructor skips this, so its text is not
        // spaced until setOriginalText is called.
        mLetterSpacing = arr.getFloat(R.styleable.LetterSpacingTextView_letterSpacing, 0f);
        arr.recycle();
        mOriginalText = super.getText();
        if ( null!= mOriginalText){
            applyLetterSpacing();
        }
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LetterSpacingTextView, 0, 0);
        mLetterSpacing = arr.getFloat(R.styleable.LetterSpacingTextView_letterSpacing, 0f);
        arr.recycle();
        mOriginalText = super.getText();
        if ( null!= mOriginalText){
            applyLetterSpacing();
        }
    }

    @Override
    public float getLetterSpacing() {
        return mLetterSpacing;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        // This only stores the value; the displayed text keeps the old spacing until
        // applyLetterSpacing runs again, for example through setOriginalText.
        mLetterSpacing = letterSpacing;
    }

    public void setOriginalText(CharSequence text) {
        boolean deleteFlag = false;
        if ( null!= text){
            // Text shorter than the current text marks a deletion, so the posted check re-applies
            // mLastTextSize and rebuilds the text once it fits.
            if (text.length() < mOriginalText.length()) {
                deleteFlag = true;
            }
            mOriginalText = text;
            setVisibility(View.INVISIBLE);
            applyLetterSpacing();
        }

        final boolean textShortened = deleteFlag;
        post(new Runnable() {
            @Override
            public void run() {
                Layout layout = getLayout();
                if (layout != null) {
                    int linecount = layout.getLineCount();
                    // The retry recurses through setOriginalText and post, so the view stays
                    // invisible until a layout ends with no ellipsis; if the layout is null,
                    // nothing changes.
                    if ((linecount > 0) && (layout.getEllipsisCount(linecount - 1) > 0)) {
                        mTextSize = mTextSize - 0.5f;
                        mLastTextSize = mTextSize;
                        setTextSize(mTextSize);
                        setOriginalText(mOriginalText);
                    } else {
                        if (textShortened) {
                            mTextSize = mLastTextSize;
                            setTextSize(mTextSize);
                            applyLetterSpacing();
                        }
                        setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public CharSequence getText() {
        return mOriginalText;
    }

    final void applyLetterSpacing() {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < mOriginalText.length(); i++) {
            builder.append(mOriginalText.charAt(i));
            if (i + 1 < mOriginalText.length())
                builder.append("\u00A0");
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // Original characters sit at even indices and spaces at odd ones, so each odd index gets
        // the span. With spacing 4, "AB" becomes A, space, B, and the space is scaled by (4 + 1) /
        // 10 = 0.5.
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((mLetterSpacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
