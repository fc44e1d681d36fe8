/*
 * Robolectric tests that drive SudokuActivity through GameHost, which starts each test at the
 * loaded title screen. Taps land on sprite centres, and assertions read screens, item visibility,
 * counters and GameState straight from GameController. Sprites are addressed by their index in
 * each screen's items array, so reordering a screen's sprites changes which button a test presses.
 * backgroundLayer.items[1] is the start button, and puzzleScreen.items[0] opens the board.
 */
package xyz.cbateman.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.render.BaseSprite;

/**
 * The screens and their buttons, through SudokuActivity as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    /**
     * A fresh game per test: the rule starts the activity before each test and stops its render
     * thread after.
     */
    @Rule
    public final GameHost host = new GameHost();

    /**
     * Title start, then the picker's first item, which opens the board with the picker's current
     * choice.
     */
    void openBoard() {
        host.tap(host.game.backgroundLayer.items[1]);
        host.tap(host.game.puzzleScreen.items[0]);
    }

    /** The help file that was opened, checked against the string that names it. */
    String helpFile(int stringId) {
        // Consumes the started intent, so each call checks the next help page started.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        String file = intent.getStringExtra("com.example.sudoku.HELP_FILE");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // The asset name must equal the string resource passed in, so renaming a help file means
        // changing that string too.
        assertEquals(host.activity.getString(stringId), file);
        // Every help asset is expected to contain this phrase.
        assertTrue(help.text.getText().toString().contains("HELP shows this page"));
        help.onBackPressed();
        assertTrue(help.isFinishing());
        return file;
    }

    @Test
    public void launchShowsLoadingThenTitleWithSplash() {
        // A second activity built without GameHost's surface and focus calls stays on startScreen,
        // the loading state; its thread is shut down so it does not outlive the test.
        SudokuActivity loading = Robolectric.buildActivity(SudokuActivity.class).setup().get();
        assertSame(loading.gameController.startScreen, loading.gameController.currentScreen);
        assertTrue(loading.gameController.startScreen.visible);
        loading.scheduler.renderThread.shutdown();

        // The host's activity has finished loading: the start screen is hidden and the title and
        // its start button show.
        assertFalse(host.game.startScreen.visible);
        assertSame(host.game.backgroundLayer, host.game.currentScreen);
        assertTrue(host.game.backgroundLayer.items[0].visible && host.game.backgroundLayer.items[1].visible);
        // Tracks the smallest and largest top over the splash sprites.
        float lowest = GameHost.HEIGHT, highest = 0;
        for (BaseSprite sprite : host.game.splashLayer.items) {
            assertTrue(sprite.visible);
            lowest = Math.min(lowest, sprite.top);
            highest = Math.max(highest, sprite.top);
        }
        // Spread over the display from their random places, not on one line near the top left.
        assertTrue(highest - lowest > 100);
        // The expert list loaded as text ends up in slot 3 of GameState.values.
        assertEquals(host.game.contentManager.expertPuzzles, host.game.state.values[3]);
        // The board's sprites stay hidden until a puzzle is opened.
        assertFalse(host.game.gameBoard.items[0].visible);
    }

    @Test
    public void titleStartOpensPicker() {
        host.tap(host.game.backgroundLayer.items[1]);
        assertSame(host.game.puzzleScreen, host.game.currentScreen);
        assertTrue(host.game.puzzleScreen.items[0].visible);
        assertFalse(host.game.backgroundLayer.items[1].visible);
    }

    @Test
    public void aButtonLeftWhileHeldDoesNotTap() {
        // Down on the start button, a move to y 0 off it, then up back on it; the release must not
        // count as a tap, so the title stays current.
        BaseSprite start = host.game.backgroundLayer.items[1];
        float x = start.left + start.width / 2;
        float y = start.top + start.height / 2;
        long now = SystemClock.uptimeMillis();
        for (MotionEvent event : new MotionEvent[] {MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 0, 0), MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0)}) {
            host.activity.scheduler.dispatchTouchEvent(event);
        }
        host.idle(20);
        assertSame(host.game.backgroundLayer, host.game.currentScreen);
    }

    @Test
    public void pickerArrowsWrapAndOpenTheChosenPuzzle() {
        host.tap(host.game.backgroundLayer.items[1]);
        BaseSprite[] picker = host.game.puzzleScreen.items;
        // The expected values depend on where each arrow starts and on the list lengths. picker[0]
        // then opens the puzzle the counter shows, so the board's value and GameState.puzzle both
        // match a counter of 1.
        host.tap(picker[5]);
        assertEquals(3, host.game.puzzleScreen.iconFrame);
        host.tap(picker[6]);
        host.tap(picker[6]);
        assertEquals(1, host.game.puzzleScreen.iconFrame);
        host.tap(picker[7]);
        assertEquals(124, host.game.puzzleScreen.counterValue);
        host.tap(picker[8]);
        host.tap(picker[8]);
        assertEquals(1, host.game.puzzleScreen.counterValue);
        host.tap(picker[0]);
        assertSame(host.game.gameBoard, host.game.currentScreen);
        assertEquals(1, host.game.gameBoard.highlightIndex);
        assertEquals(1, host.game.gameBoard.value);
        assertEquals(1, host.game.state.puzzle);
    }

    @Test
    public void eachHelpButtonOpensItsOwnPage() {
        host.tap(host.game.backgroundLayer.items[1]);
        host.tap(host.game.puzzleScreen.items[9]);
        // Each help button starts HelpActivity with its own asset: picker item 9, board item 14,
        // and overlay item 6, which is reached through board item 3 and menu item 2.
        assertEquals("help_picker.txt", helpFile(0x7f0f00a7));
        host.tap(host.game.puzzleScreen.items[0]);
        host.tap(host.game.gameBoard.items[14]);
        assertEquals("help_board.txt", helpFile(0x7f0f0035));
        host.tap(host.game.gameBoard.items[3]);
        host.tap(host.game.menuScreen.items[2]);
        host.tap(host.game.overlay.items[6]);
        assertEquals("help_solution.txt", helpFile(0x7f0f00aa));
        // After help, the overlay is still current, so opening help leaves the game's screen
        // unchanged.
        assertSame(host.game.overlay, host.game.currentScreen);
    }

    @Test
    public void boardSelectsOnlyCellsWithoutAGivenNumber() {
        openBoard();
        int before = host.game.gameBoard.selectedCell;
        // Index of the first square with a given digit.
        int given = 0;
        while (host.game.gameBoard.cells[given].editable) {
            given++;
        }
        // First blank after the selected square, so tapping it must move the selection.
        int blank = before + 1;
        while (!host.game.gameBoard.cells[blank].editable) {
            blank++;
        }
        // Tapping a given square leaves the selection where it was.
        host.tapCell(given);
        assertEquals(before, host.game.gameBoard.selectedCell);
        host.tapCell(blank);
        assertEquals(blank, host.game.gameBoard.selectedCell);
        assertTrue(host.game.gameBoard.cells[blank].selected);
        assertFalse(host.game.gameBoard.cells[before].selected);
    }

    @Test
    public void boardButtonsOpenTheirMenusAndMenuAnswersLeadOn() {
        openBoard();
        // Board item 3 opens the menu showing message 0, and menu item 3 returns to the board.
        host.tap(host.game.gameBoard.items[3]);
        assertSame(host.game.menuScreen, host.game.currentScreen);
        assertTrue(host.game.menuScreen.items[0].visible);
        assertFalse(host.game.menuScreen.items[1].visible);
        host.tap(host.game.menuScreen.items[3]);
        assertSame(host.game.gameBoard, host.game.currentScreen);
        assertTrue(host.game.gameBoard.items[0].visible);

        // Board item 4 opens the same menu with message 1 instead, and there menu item 2 leads to
        // the picker.
        host.tap(host.game.gameBoard.items[4]);
        assertFalse(host.game.menuScreen.items[0].visible);
        assertTrue(host.game.menuScreen.items[1].visible);
        host.tap(host.game.menuScreen.items[2]);
        assertSame(host.game.puzzleScreen, host.game.currentScreen);

        host.tap(host.game.puzzleScreen.items[0]);
        host.tap(host.game.gameBoard.items[3]);
        // Menu item 2 from the item-3 menu leads instead to the overlay in mode 5, with item 5
        // hidden.
        host.tap(host.game.menuScreen.items[2]);
        assertSame(host.game.overlay, host.game.currentScreen);
        assertEquals(5, host.game.overlay.mode);
        assertFalse(host.game.overlay.items[5].visible);
        // The overlay shows the very array loadCells filled with the solution, not a copy.
        assertSame(host.game.state.solutionCells, host.game.overlay.cellStates);
    }

    @Test
    public void solutionOverlayButtonsLeadToPickerAndNextPuzzle() {
        openBoard();
        host.tap(host.game.gameBoard.items[3]);
        host.tap(host.game.menuScreen.items[2]);
        // Overlay item 4 loads another puzzle onto the board, after which the board's value is 1.
        host.tap(host.game.overlay.items[4]);
        assertSame(host.game.gameBoard, host.game.currentScreen);
        assertEquals(1, host.game.gameBoard.value);
        host.tap(host.game.gameBoard.items[3]);
        host.tap(host.game.menuScreen.items[2]);
        // Overlay item 3 returns to the picker, whose counter then reads 1.
        host.tap(host.game.overlay.items[3]);
        assertSame(host.game.puzzleScreen, host.game.currentScreen);
        assertEquals(1, host.game.puzzleScreen.counterValue);
    }

    @Test
    public void backAsksBeforeQuitting() {
        // Back shows a confirm dialog; Cancel only dismisses it, and the looper is idled so the
        // click's messages run before checking.
        host.activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(host.activity.isFinishing());

        host.activity.onBackPressed();
        // getLatestAlertDialog returns the second dialog, and Quit must finish the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.activity.isFinishing());
    }
}
