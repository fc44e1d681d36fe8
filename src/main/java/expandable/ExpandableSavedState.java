/*
 * Adds no state to LoadCompleteRunnable; its static CREATOR is the field Android looks up when it
 * unparcels this class.
 */
package expandable;

import android.os.Parcel;
import android.os.Parcelable;

import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;

/**
 * Saved state read back by ParcelCreatorAdapter with type code 4.
 */
public class ExpandableSavedState extends LoadCompleteRunnable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(4);

    /**
     * All reading is done by the base constructor: just the super state.
     */
    public ExpandableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
