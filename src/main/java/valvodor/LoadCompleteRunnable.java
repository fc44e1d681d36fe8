/*
 * Parcelable base whose only state is a parent Parcelable: the parcel constructor reads it and
 * writeToParcel writes it back, so subclasses round-trip it unchanged.
 */
package valvodor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the saved states: keeps the super state, which EMPTY has none of.
 */
public class LoadCompleteRunnable implements Parcelable {
    public static final LoadCompleteRunnable EMPTY = new LoadCompleteRunnable();
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(0);

    public final Parcelable superState;

    /**
     * Used only for EMPTY, whose writeToParcel therefore writes a null parcelable.
     */
    private LoadCompleteRunnable() {
        superState = null;
    }

    public LoadCompleteRunnable(Parcel parcel, ClassLoader classLoader) {
        superState = parcel.readParcelable(classLoader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
