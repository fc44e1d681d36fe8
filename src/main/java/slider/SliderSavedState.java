package slider;

import android.os.Parcel;
import android.os.Parcelable;

import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;

/**
 * Saved state read back by ParcelCreatorAdapter with type code 5.
 */
public class SliderSavedState extends LoadCompleteRunnable {
    /**
     * Code 5; each saved state's CREATOR passes a distinct code.
     */
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreatorAdapter(5);

    /**
     * Reads only the super state from the parcel.
     */
    public SliderSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
