// Stand-in for the video cloud SDK (com.videogo), which is not served: its layout helper.
package com.videogo.util;

import android.content.res.Configuration;
import android.widget.RelativeLayout;

/**
 * Helpers for the play view.
 */
public class Utils {

    /**
     * Size of the play view. Portrait keeps the given local size; landscape takes the largest
     * size of the given height/width ratio that fits the screen turned on its side.
     *
     * @param ratio        height / width of the video, e.g. 0.5625 for 16:9
     * @param orientation  Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE
     * @param localWidth   width of the view in portrait
     * @param localHeight  height of the view in portrait
     * @param screenWidth  screen width as measured in portrait
     * @param screenHeight screen height (less any bar) as measured in portrait
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(float ratio, int orientation,
            int localWidth, int localHeight, int screenWidth, int screenHeight) {
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return new RelativeLayout.LayoutParams(localWidth, localHeight);
        }
        int width = Math.max(screenWidth, screenHeight);
        int height = Math.min(screenWidth, screenHeight);
        if (width * ratio > height) {
            width = (int) (height / ratio);
        } else {
            height = (int) (width * ratio);
        }
        return new RelativeLayout.LayoutParams(width, height);
    }
}
