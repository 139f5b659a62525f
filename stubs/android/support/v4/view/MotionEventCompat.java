// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, delegating to MotionEvent.
package android.support.v4.view;

import android.view.MotionEvent;

public final class MotionEventCompat {
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    public static int getActionIndex(MotionEvent event) {
        return event.getActionIndex();
    }

    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    public static float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
