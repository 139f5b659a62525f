// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, wrapping an AccessibilityRecord.
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
    private final AccessibilityRecord record;

    private AccessibilityRecordCompat(AccessibilityRecord record) {
        this.record = record;
    }

    public static AccessibilityRecordCompat obtain() {
        return new AccessibilityRecordCompat(AccessibilityRecord.obtain());
    }

    public void setScrollable(boolean scrollable) {
        record.setScrollable(scrollable);
    }

    public void setItemCount(int itemCount) {
        record.setItemCount(itemCount);
    }

    public void setFromIndex(int fromIndex) {
        record.setFromIndex(fromIndex);
    }

    public void setToIndex(int toIndex) {
        record.setToIndex(toIndex);
    }
}
