package host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco under Robolectric: Android gives an app a native library folder, the
 * Robolectric host gives none, so SoLoader's init would fail. This shadow makes init do nothing;
 * the app still calls Fresco.initialize itself.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
    }
}
