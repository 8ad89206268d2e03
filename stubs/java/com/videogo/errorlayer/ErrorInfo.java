// Stand-in for the video cloud SDK (com.videogo), which is not served: a failure's details.
package com.videogo.errorlayer;

/**
 * What a player's failure message carries in msg.obj.
 */
public class ErrorInfo {

    /** The SDK's error code, e.g. 400901 for a device it does not know. */
    public int errorCode;

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }
}
