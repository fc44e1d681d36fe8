package views;

import android.os.Parcel;
import android.os.Parcelable;

import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;

/**
 * Saved state read back by ParcelCreatorAdapter with type code 6.
 */
public class ViewSavedState extends LoadCompleteRunnable {
    /**
     * Code 6; each saved state's CREATOR passes a distinct code.
     */
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(6);

    /**
     * Reads only the super state from the parcel.
     */
    public ViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
