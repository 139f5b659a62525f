// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, the class-loader aware creator callbacks.
package android.support.v4.os;

import android.os.Parcel;

public interface ParcelableCompatCreatorCallbacks<T> {
    T createFromParcel(Parcel in, ClassLoader loader);

    T[] newArray(int size);
}
