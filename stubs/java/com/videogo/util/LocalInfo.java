// Stand-in for the video cloud SDK (com.videogo), which is not served: its store of screen facts.
package com.videogo.util;

/**
 * Screen size and navigation bar height, set by the app and read back when it lays out the play
 * view. One instance per process.
 */
public class LocalInfo {
    private static LocalInfo instance;
    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;

    /** The one instance. */
    public static synchronized LocalInfo getInstance() {
        if (instance == null) {
            instance = new LocalInfo();
        }
        return instance;
    }

    /** Screen size in pixels. */
    public void setScreenWidthHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /** Height in pixels reserved above the play view. */
    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }
}
