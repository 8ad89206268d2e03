/*
 * Click handler for the auto-rotate button: a checked button locks portrait and an unchecked one
 * locks landscape.
 */
package com.fenvevex.merchant.common.media;

import android.view.View;

class AutoRotateToggleListener implements View.OnClickListener {
    final OrientationController controller;

    AutoRotateToggleListener(OrientationController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // sensors is null before start() and after stopSensors, so clicks in those states change
        // nothing.
        if (controller.sensors != null) {
            if (controller.autoRotateButton.isChecked()) {
                controller.lockPortrait();
            } else {
                controller.lockLandscape();
            }
        }
    }
}
