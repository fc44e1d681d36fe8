package basestate;

import android.os.Parcel;
import android.os.Parcelable;

import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;

/**
 * Saved state read back by ParcelCreatorAdapter with a type code outside 0..7.
 */
public class DefaultSavedState extends LoadCompleteRunnable {
    /**
     * Code 8; LoadCompleteRunnable uses 0 and the other saved states use 1 to 7.
     */
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(8);

    /**
     * Only the super state is read; this class adds nothing to the parcel.
     */
    public DefaultSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
