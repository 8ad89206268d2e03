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

    /**
     * What a live player sends its Handler.
     */
    public static class EZRealPlayConstants {
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
    }

    /**
     * What a playback player sends its Handler.
     */
    public static class EZPlaybackConstants {
        public static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;
        public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
        public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
    }
}
