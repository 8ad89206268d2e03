/*
 * Turns the right compound drawable into a clear button. The constructor captures that drawable
 * once, focus and text changes show or hide it, and a touch released over its horizontal span
 * empties the field. A separate static helper builds input filters that strip forbidden characters
 * and cap the length.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带清除按钮的输入框: 获得焦点且有内容时右侧显示清除图标, 点击清空内容.
 * 右侧图标取布局中的 drawableRight, 未设置时用系统的清除图标.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * 不允许输入的字符 (正则): 表情 (U+1F000 到 U+1FAFF) 与杂项符号、装饰符号 (U+2600 到 U+27BF).
     */
    public static final String INVALID_CHAR = "[\\x{1F000}-\\x{1FAFF}\\u2600-\\u27BF]";

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of getCompoundDrawables is the right drawable. It is kept here because
        // setClearIconVisible removes it from the view while it is hidden, so this field then
        // holds the only reference to it.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // The fallback icon has no bounds, and setCompoundDrawables draws with a drawable's
            // own bounds, so it gets a square of 1.5 times the text size; for example, 32 px text
            // gives a 48 px icon.
            int size = (int) (getTextSize() * 1.5f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
    }

    /**
     * 输入过滤器: 去掉匹配 invalidRegex 的字符, 并限制最大长度.
     *
     * @param maxLength    最大长度
     * @param invalidRegex 不允许的字符 (正则), 如 {@link #INVALID_CHAR}
     * @return 可直接传给 setFilters 的过滤器
     */
    public static InputFilter[] getEditTextFilter(int maxLength, String invalidRegex) {
        final Pattern pattern = Pattern.compile(invalidRegex);
        InputFilter invalidFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Only the newly inserted range is checked. Returning null keeps the input as
                // typed, while the replaced text drops every match, so a pasted string with two
                // emoji keeps its other characters and loses both emoji.
                Matcher matcher = pattern.matcher(source.subSequence(start, end));
                if (!matcher.find()) {
                    return null;
                }
                return matcher.replaceAll("");
            }
        };
        // Filters apply in array order, so characters removed by the invalid-character filter do
        // not count against maxLength.
        return new InputFilter[]{invalidFilter, new InputFilter.LengthFilter(maxLength)};
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调用, 那时图标尚未准备好
        if (mClearDrawable != null) {
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The check reads the view's current right drawable, so a tap only clears while the icon
        // is shown. The hit area is the icon width to the left of the right padding: a width of
        // 300, padding of 10 and an icon of 48 accept x from 242 to 290, with no vertical check.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
            }
        }
        // The event still goes to the superclass, so normal edit-text touch handling runs even
        // when the text was cleared.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged, so only the right one
        // toggles.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
