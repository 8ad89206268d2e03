// Stand-in for the video cloud SDK (com.videogo), which is not served: its two-state text button.
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A text button with a checked state that a click flips, unless toggling is turned off (then only
 * setChecked changes it).
 */
public class CheckTextButton extends TextView implements Checkable {
    private boolean checked;
    private boolean toggleEnable = true;

    public CheckTextButton(Context context) {
        super(context);
    }

    public CheckTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param enable whether a click flips the checked state
     */
    public void setToggleEnable(boolean enable) {
        toggleEnable = enable;
    }

    @Override
    public boolean performClick() {
        if (toggleEnable) {
            toggle();
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
