// Stand-in for the video cloud SDK (com.videogo), which is not served: the SDK's checked error.
package com.videogo.exception;

/**
 * Thrown by the SDK's cloud calls (snapshot, record search) when they fail, e.g. for a device
 * the cloud does not know.
 */
public class BaseException extends Exception {

    /**
     * @param message what failed, with the SDK's error code
     */
    public BaseException(String message) {
        super(message);
    }
}
