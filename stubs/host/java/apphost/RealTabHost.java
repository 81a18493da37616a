package apphost;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: lets Android's own TabHost and TabSpec run. Robolectric's built-in shadows of them keep the
 * tabs in a list and add no tab views to the TabWidget, which the app's main screen looks up; these empty
 * shadows take their place, so the framework's code runs as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
