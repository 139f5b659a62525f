// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, wrapping an AccessibilityNodeInfo.
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void addAction(int action) {
        info.addAction(action);
    }

    public void setClassName(CharSequence className) {
        info.setClassName(className);
    }

    public void setScrollable(boolean scrollable) {
        info.setScrollable(scrollable);
    }
}
