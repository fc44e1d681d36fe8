package progress;

import android.os.Parcel;
import android.os.Parcelable;

import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;

/**
 * Saved state read back by ParcelCreatorAdapter with type code 7.
 */
public class ProgressSavedState extends LoadCompleteRunnable {
    /**
     * Code 7; each saved state's CREATOR passes a distinct code.
     */
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(7);

    /**
     * Reads only the super state from the parcel.
     */
    public ProgressSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
