/*
 * Timer task that zeroes MainActivity's back-press counter, which closes the window in which a
 * second press exits.
 */
package com.fenvevex.merchant.main;

import java.util.TimerTask;

class BackPressResetTask extends TimerTask {

    final MainActivity activity;

    BackPressResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
