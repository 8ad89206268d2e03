package com.fenvevex.merchant.splash;

class PermissionStateRunnable implements Runnable {

    final PermissionListener listener;
    final int requestCode;
    final int grantState;

    PermissionStateRunnable(PermissionListener listener, int requestCode, int grantState) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.grantState = grantState;
    }

    @Override
    public void run() {
        switch (requestCode) {
            // call phone permission
            case 0:
                listener.activity.requestStoragePermission();
                break;
            // storage permission
            case 4:
                if (grantState == 1) {
                    // denied
                    listener.activity.showPermissionDialog(4);
                } else if (grantState == 2) {
                    // granted
                    listener.activity.initAfterPermission();
                }
                break;
            default:
                break;
        }
    }
}
