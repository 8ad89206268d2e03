// Stand-in for the video cloud SDK (com.videogo), which is not served: its constants.
package com.videogo.openapi;

/**
 * Constants of the SDK.
 */
public class EZConstants {

    /**
     * Definition (quality) of a live stream.
     */
    public enum EZVideoLevel {
        VIDEO_LEVEL_BALANCED
    }
}
