package search;

import android.os.Parcel;
import android.os.Parcelable;

import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;

/**
 * Saved state read back by ParcelCreatorAdapter with type code 2.
 */
public class SearchSavedState extends LoadCompleteRunnable {
    /**
     * Code 2; each saved state's CREATOR passes a distinct code.
     */
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(2);

    /**
     * Reads only the super state from the parcel.
     */
    public SearchSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
