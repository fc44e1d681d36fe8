/*
 * A Parcelable state class that adds nothing to LoadCompleteRunnable; Android unparcels it through
 * the public static CREATOR field.
 */
package checkable;

import android.os.Parcel;
import android.os.Parcelable;

import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;

/**
 * Saved state read back by ParcelCreatorAdapter with type code 3.
 */
public class CheckableSavedState extends LoadCompleteRunnable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(3);

    /**
     * Hands the parcel to the base, which reads only the super state.
     */
    public CheckableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
