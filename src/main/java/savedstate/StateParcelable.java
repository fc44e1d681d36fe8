package savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;

/**
 * Saved state read back by ParcelCreatorAdapter with type code 1.
 */
public class StateParcelable extends LoadCompleteRunnable {
    /**
     * Code 1; each saved state's CREATOR passes a distinct code.
     */
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(1);

    /**
     * Reads only the super state from the parcel.
     */
    public StateParcelable(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
