// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, an accessibility delegate that the framework reaches through a View.AccessibilityDelegate bridge.
package android.support.v4.view;

import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityDelegateCompat {
    private static final View.AccessibilityDelegate DEFAULT = new View.AccessibilityDelegate();

    /**
     * This bridge forwards only event setup, node info and actions. The support library's bridge
     * also forwards event population, sending and the node provider; here the framework defaults
     * handle those.
     */
    final View.AccessibilityDelegate bridge = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat.this.onInitializeAccessibilityEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            AccessibilityDelegateCompat.this.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return AccessibilityDelegateCompat.this.performAccessibilityAction(host, action, args);
        }
    };

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        DEFAULT.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        DEFAULT.onInitializeAccessibilityNodeInfo(host, info.info);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return DEFAULT.performAccessibilityAction(host, action, args);
    }
}
