// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, delegating to KeyEvent.
package android.support.v4.view;

import android.view.KeyEvent;

public final class KeyEventCompat {
    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }
}
