/*
 * Tests, under Robolectric, helpers that pass values or actions on to objects the test supplies.
 * ActionTask and BoardSetupTask hand a value to a listener, and ActionTask also settles a side
 * sheet. ChipAccessibilityDelegate turns virtual-view actions into clicks and focus changes on a
 * Chip. ParcelCreatorAdapter rebuilds saved states from a numeric code, and one test covers a
 * string helper. Each test builds its own objects from the shared application context; only the
 * chip test changes the accessibility service.
 */
package xyz.cbateman.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.chip.Chip;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import accessibility.ChipAccessibilityDelegate;
import app.render.ActionTask;
import app.sudoku.tasks.BoardSetupTask;
import app.text.StringUtilsKt;
import basestate.DefaultSavedState;
import checkable.CheckableSavedState;
import expandable.ExpandableSavedState;
import progress.ProgressSavedState;
import savedstate.StateParcelable;
import search.SearchSavedState;
import slider.SliderSavedState;
import valvodor.LoadCompleteRunnable;
import valvodor.ParcelCreatorAdapter;
import views.ViewSavedState;

/**
 * The classes that serve a caller's own objects.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Robolectric's application context, used to build views and to reach the accessibility
     * service that the chip test switches on.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void actionTaskGivesValuesAndSettlesSideSheets() {
        List<Object> got = new ArrayList<>();
        // The second argument, 7, is the value the listener receives; with a listener the task
        // passes it on once and does nothing else.
        new ActionTask((widget.ValueListener) got::add, 7, 1).run();
        assertEquals(List.of(7), got);

        View sheetView = new View(context);
        // The layout gives the view a width of 120, so settling to the hidden state (5) can be
        // seen as a translation of exactly 120.
        sheetView.layout(0, 0, 120, 40);
        SideSheetBehavior sheet = new SideSheetBehavior();
        sheet.p = new WeakReference<>(sheetView);
        new ActionTask(sheet, 5, 2).run();
        assertEquals(120f, sheetView.getTranslationX(), 0f);
        // Settling to the expanded state (3) puts the translation back to 0 and records 3 as the
        // sheet's state.
        new ActionTask(sheet, 3, 9).run();
        assertEquals(0f, sheetView.getTranslationX(), 0f);
        assertEquals(3, sheet.state);

        // When the weak reference holds no view, running a task leaves the state at 3 instead of
        // settling.
        sheet.p = new WeakReference<>(null);
        new ActionTask(sheet, 5, 2).run();
        assertEquals(3, sheet.state);
    }

    @Test
    public void boardSetupTaskGivesOtherActionsTheirTypeface() {
        List<Typeface> got = new ArrayList<>();
        new BoardSetupTask((fonts.ValueListener) got::add, 1, Typeface.MONOSPACE).run();
        assertEquals(List.of(Typeface.MONOSPACE), got);
    }

    @Test
    public void chipDelegateMovesFocusAndClicks() {
        Chip chip = new Chip(context);
        ChipAccessibilityDelegate delegate = new ChipAccessibilityDelegate(chip.r);
        int[] clicks = new int[2];
        chip.setOnClickListener(v -> clicks[0]++);

        // Ids -1 and 0 both click the chip itself, which is why the click counter reaches 2.
        assertTrue(delegate.performAction(-1, 16, null));
        assertTrue(delegate.performAction(0, 16, null));
        assertEquals(2, clicks[0]);
        // Id 1 refuses a click until the chip has a close-icon listener in h and s is true; after
        // that, one click runs that listener once.
        assertFalse(delegate.performAction(1, 16, null));
        chip.h = v -> clicks[1]++;
        chip.s = true;
        assertTrue(delegate.performAction(1, 16, null));
        assertEquals(1, clicks[1]);
        // Id 2 is not a node the delegate knows, and action 4 is not handled for id 0, so both
        // return false.
        assertFalse(delegate.performAction(2, 16, null));
        assertFalse(delegate.performAction(0, 4, null));

        // Asked with type 1, createFocusedNodeInfo reports input focus: null before action 1 and
        // the focused node after it. Repeating action 1 or action 2 returns false because the
        // focus is already in that state.
        assertNull(delegate.createFocusedNodeInfo(1));
        assertTrue(delegate.performAction(1, 1, null));
        assertFalse(delegate.performAction(1, 1, null));
        assertTrue(delegate.createFocusedNodeInfo(1).info.isFocused());
        assertTrue(delegate.performAction(1, 2, null));
        assertFalse(delegate.performAction(1, 2, null));
        assertNull(delegate.createFocusedNodeInfo(1));

        // Action 64 fails while accessibility and touch exploration are off; the shadow settings
        // turn both on for this process.
        assertFalse(delegate.performAction(0, 64, null));
        AccessibilityManager accessibility = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(accessibility).setEnabled(true);
        shadowOf(accessibility).setTouchExplorationEnabled(true);
        assertNull(delegate.createFocusedNodeInfo(2));
        assertTrue(delegate.performAction(0, 64, null));
        assertFalse(delegate.performAction(0, 64, null));
        // Giving accessibility focus to id 1 moves it away from id 0. That is why clearing it on
        // id 0 (action 128) then fails, while clearing it on id 1 succeeds.
        assertTrue(delegate.performAction(1, 64, null));
        assertEquals(1, chip.r.accessibilityFocusedId);
        assertTrue(delegate.createFocusedNodeInfo(2).info.isAccessibilityFocused());
        assertFalse(delegate.performAction(0, 128, null));
        assertTrue(delegate.performAction(1, 128, null));
        assertNull(delegate.createFocusedNodeInfo(2));

        // createNodeInfo hands back a different info object from the one the helper keeps for the
        // node.
        assertNotSame(chip.r.getNode(0).info, delegate.createNodeInfo(0).info);
    }

    /**
     * Writes the state with its class name, rewinds so the read starts at the beginning, and reads
     * it back with the test's class loader. The parcel is recycled before the copy is returned.
     */
    static Parcelable roundTrip(Parcelable state) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        parcel.setDataPosition(0);
        Parcelable back = parcel.readParcelable(LibraryTest.class.getClassLoader());
        parcel.recycle();
        return back;
    }

    @Test
    public void parcelCreatorBuildsEachSavedStateByItsCode() {
        Class<?>[] types = {StateParcelable.class, SearchSavedState.class, CheckableSavedState.class, ExpandableSavedState.class,
                SliderSavedState.class, ViewSavedState.class, ProgressSavedState.class};
        // Codes 1 to 7 map in order onto the types array. The last pass uses code 42, which has no
        // entry, to show that an unknown code builds a DefaultSavedState.
        for (int code = 1; code <= 8; code++) {
            Class<?> type = code == 8 ? DefaultSavedState.class : types[code - 1];
            ParcelCreatorAdapter creator = new ParcelCreatorAdapter(code == 8 ? 42 : code);
            Parcel parcel = Parcel.obtain();
            // The parcel holds only the shared EMPTY state, which comes back as the super state of
            // each built object, itself rather than a copy.
            parcel.writeParcelable(LoadCompleteRunnable.EMPTY, 0);
            parcel.setDataPosition(0);
            LoadCompleteRunnable state = (LoadCompleteRunnable) creator.createFromParcel(parcel, getClass().getClassLoader());
            assertSame(type, state.getClass());
            assertSame(LoadCompleteRunnable.EMPTY, state.superState);
            LoadCompleteRunnable back = (LoadCompleteRunnable) roundTrip(state);
            assertSame(type, back.getClass());
            assertSame(LoadCompleteRunnable.EMPTY, back.superState);
            assertSame(type, creator.newArray(2).getClass().getComponentType());
            // Rewinding is needed because the first read left the position at the end. The
            // overload without a class loader must build the same type.
            parcel.setDataPosition(0);
            assertSame(type, creator.createFromParcel(parcel).getClass());
        }
        // EMPTY reads back as itself, and the base CREATOR's arrays hold LoadCompleteRunnable.
        assertSame(LoadCompleteRunnable.EMPTY, roundTrip(LoadCompleteRunnable.EMPTY));
        assertSame(LoadCompleteRunnable.class, LoadCompleteRunnable.CREATOR.newArray(1).getClass().getComponentType());

        Parcel withSuperState = Parcel.obtain();
        withSuperState.writeParcelable(LoadCompleteRunnable.EMPTY, 0);
        withSuperState.setDataPosition(0);
        // The base CREATOR refuses a parcel that carries a super state, throwing
        // IllegalStateException with a message.
        try {
            LoadCompleteRunnable.CREATOR.createFromParcel(withSuperState);
            fail();
        } catch (IllegalStateException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    @Test
    public void substringAfterLastDot() {
        assertEquals("Chip", StringUtilsKt.substringAfterLastDot("com.google.android.material.chip.Chip"));
        // A trailing dot gives an empty string, and a string with no dot comes back whole.
        assertEquals("", StringUtilsKt.substringAfterLastDot("ends."));
        assertEquals("plain", StringUtilsKt.substringAfterLastDot("plain"));
    }
}
