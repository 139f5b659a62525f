// Stand-in for Android Support Library v4 (android.support.v4, not served): the members the daimajia
// slider AAR (com.daimajia.slider:library:1.1.5) references, turning creator callbacks into a framework Parcelable.ClassLoaderCreator.
package android.support.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCompat {
    public static <T> Parcelable.Creator<T> newCreator(final ParcelableCompatCreatorCallbacks<T> callbacks) {
        return new Parcelable.ClassLoaderCreator<T>() {
            @Override
            public T createFromParcel(Parcel in, ClassLoader loader) {
                return callbacks.createFromParcel(in, loader);
            }

            @Override
            public T createFromParcel(Parcel in) {
                return callbacks.createFromParcel(in, null);
            }

            @Override
            public T[] newArray(int size) {
                return callbacks.newArray(size);
            }
        };
    }
}
