/*
 * Click handler for the portrait/landscape button: a checked button locks portrait and an
 * unchecked one locks landscape.
 */
package com.fenvevex.merchant.common.media;

import android.view.View;

class OrientationToggleListener implements View.OnClickListener {
    final OrientationController controller;

    OrientationToggleListener(OrientationController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // sensors is null before start() and after stopSensors, so clicks in those states are
        // ignored.
        if (controller.sensors != null) {
            if (controller.orientationButton.isChecked()) {
                controller.lockPortrait();
            } else {
                controller.lockLandscape();
            }
        }
    }
}
