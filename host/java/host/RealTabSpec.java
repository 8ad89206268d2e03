package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets Android's own TabHost.TabSpec code run, beside {@link RealTabHost}. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
