// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, delegating to ViewConfiguration.
package android.support.v4.view;

import android.view.ViewConfiguration;

public final class ViewConfigurationCompat {
    public static int getScaledPagingTouchSlop(ViewConfiguration config) {
        return config.getScaledPagingTouchSlop();
    }
}
