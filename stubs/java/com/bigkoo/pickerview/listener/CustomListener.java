// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview), which is not served: the hook of a
// picker with a layout of the app's own.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called once with the picker's custom layout, so the app can bind its own buttons.
 */
public interface CustomListener {

    void customLayout(View v);
}
