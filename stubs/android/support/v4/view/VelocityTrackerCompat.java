// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, delegating to VelocityTracker.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }
}
