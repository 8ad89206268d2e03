package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for TabHost: Robolectric's own shadow keeps the tabs in a list and never puts
 * their indicators into the TabWidget, as Android does. This empty shadow lets Android's own
 * TabHost code run instead.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
