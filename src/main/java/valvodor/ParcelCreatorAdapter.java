/*
 * Serves as a Parcelable creator for several saved-state types, with the int given at construction
 * choosing which one each call builds. Both createFromParcel overloads map types 1 to 7 to one
 * class each and any other value except 0 to DefaultSavedState, and the overload without a
 * ClassLoader passes null. Type 0 reads one nested parcelable and accepts only null, returning the
 * shared LoadCompleteRunnable.EMPTY. newArray uses the same mapping, so the array type matches
 * what createFromParcel returns for the same instance.
 */
package valvodor;

import savedstate.StateParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import search.SearchSavedState;

import checkable.CheckableSavedState;

import expandable.ExpandableSavedState;

import slider.SliderSavedState;

import views.ViewSavedState;

import progress.ProgressSavedState;

import basestate.DefaultSavedState;

public final class ParcelCreatorAdapter
        implements Parcelable.ClassLoaderCreator<Object> {
    /**
     * Fixed per instance; selects both the class that is built and the array element type.
     */
    public final int type;

    public ParcelCreatorAdapter(int type){
        this.type=type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        // The default branch takes every value outside 0 to 7, so e.g. -1 or 8 both give
        // DefaultSavedState.
        switch (this.type) {
            default:
                return new DefaultSavedState(parcel, classLoader);
            case 1:
                return new StateParcelable(parcel, classLoader);
            case 2:
                return new SearchSavedState(parcel, classLoader);
            case 3:
                return new CheckableSavedState(parcel, classLoader);
            case 4:
                return new ExpandableSavedState(parcel, classLoader);
            case 5:
                return new SliderSavedState(parcel, classLoader);
            case 6:
                return new ViewSavedState(parcel, classLoader);
            case 7:
                return new ProgressSavedState(parcel, classLoader);
            case 0:
                // The nested value must be absent; a non-null superState ends in
                // IllegalStateException, so this type never carries a parent state.
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return LoadCompleteRunnable.EMPTY;
                }
                throw new IllegalStateException("superState must be null");
        }
    }

    /**
     * Array element class follows the same type mapping as createFromParcel, with type 0 giving
     * LoadCompleteRunnable.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            default:
                return new DefaultSavedState[size];
            case 1:
                return new StateParcelable[size];
            case 2:
                return new SearchSavedState[size];
            case 3:
                return new CheckableSavedState[size];
            case 4:
                return new ExpandableSavedState[size];
            case 5:
                return new SliderSavedState[size];
            case 6:
                return new ViewSavedState[size];
            case 7:
                return new ProgressSavedState[size];
            case 0:
                return new LoadCompleteRunnable[size];
        }
    }

    /**
     * Same mapping as the ClassLoader overload, but a null loader is passed, so nested parcelables
     * are read with the default class loader.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            default:
                return new DefaultSavedState(parcel, null);
            case 1:
                return new StateParcelable(parcel, null);
            case 2:
                return new SearchSavedState(parcel, null);
            case 3:
                return new CheckableSavedState(parcel, null);
            case 4:
                return new ExpandableSavedState(parcel, null);
            case 5:
                return new SliderSavedState(parcel, null);
            case 6:
                return new ViewSavedState(parcel, null);
            case 7:
                return new ProgressSavedState(parcel, null);
            case 0:
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable == null) {
                    return LoadCompleteRunnable.EMPTY;
                }
                throw new IllegalStateException("superState must be null");
        }
    }
}
