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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.render.BaseSprite;
import app.render.GameController;

/**
 * The screens and their buttons, through SudokuActivity as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    GameHost host;
    GameController game;

    @Before
    public void start() {
        host = new GameHost(360, 720);
        game = host.activity.gameController;
    }

    @After
    public void stop() {
        host.stop();
    }

    void openBoard() {
        host.tap(game.backgroundLayer.items[1]);
        host.tap(game.puzzleScreen.items[0]);
    }

    String helpFile() {
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        String file = intent.getStringExtra("com.example.sudoku.HELP_FILE");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals(host.activity.getString(file.equals("help_picker.txt") ? 0x7f0f00a7 : file.equals("help_board.txt") ? 0x7f0f0035 : 0x7f0f00aa), file);
        assertTrue(help.text.getText().toString().contains("HELP shows this page"));
        help.onBackPressed();
        assertTrue(help.isFinishing());
        return file;
    }

    @Test
    public void launchShowsTitleWithSplash() {
        assertFalse(game.startScreen.visible);
        assertSame(game.backgroundLayer, game.currentScreen);
        assertTrue(game.backgroundLayer.items[0].visible && game.backgroundLayer.items[1].visible);
        for (BaseSprite sprite : game.splashLayer.items) {
            assertTrue(sprite.visible);
        }
        assertEquals(game.contentManager.expertPuzzles, game.state.values[3]);
        assertFalse(game.gameBoard.items[0].visible);
    }

    @Test
    public void titleStartOpensPicker() {
        host.tap(game.backgroundLayer.items[1]);
        assertSame(game.puzzleScreen, game.currentScreen);
        assertTrue(game.puzzleScreen.items[0].visible);
        assertFalse(game.backgroundLayer.items[1].visible);
    }

    @Test
    public void pickerArrowsWrapAndOpenTheChosenPuzzle() {
        host.tap(game.backgroundLayer.items[1]);
        BaseSprite[] picker = game.puzzleScreen.items;
        host.tap(picker[5]);
        assertEquals(3, game.puzzleScreen.iconFrame);
        host.tap(picker[6]);
        host.tap(picker[6]);
        assertEquals(1, game.puzzleScreen.iconFrame);
        host.tap(picker[7]);
        assertEquals(124, game.puzzleScreen.counterValue);
        host.tap(picker[8]);
        host.tap(picker[8]);
        assertEquals(1, game.puzzleScreen.counterValue);
        host.tap(picker[0]);
        assertSame(game.gameBoard, game.currentScreen);
        assertEquals(1, game.gameBoard.highlightIndex);
        assertEquals(1, game.gameBoard.value);
        assertEquals(1, game.state.puzzle);
    }

    @Test
    public void eachHelpButtonOpensItsOwnPage() {
        host.tap(game.backgroundLayer.items[1]);
        host.tap(game.puzzleScreen.items[9]);
        assertEquals("help_picker.txt", helpFile());
        host.tap(game.puzzleScreen.items[0]);
        host.tap(game.gameBoard.items[14]);
        assertEquals("help_board.txt", helpFile());
        host.tap(game.gameBoard.items[3]);
        host.tap(game.menuScreen.items[2]);
        host.tap(game.overlay.items[6]);
        assertEquals("help_solution.txt", helpFile());
        assertSame(game.overlay, game.currentScreen);
    }

    @Test
    public void boardSelectsOnlyCellsWithoutAGivenNumber() {
        openBoard();
        int blank = -1;
        int given = -1;
        for (int i = 80; i >= 0; i--) {
            if (game.gameBoard.cells[i].editable) {
                blank = i;
            } else {
                given = i;
            }
        }
        blank = blank == game.gameBoard.selectedCell ? nextBlank(blank) : blank;
        int before = game.gameBoard.selectedCell;
        host.tap(game.gameBoard.columnX[given % 9] + 5, game.gameBoard.rowY[given / 9] + 5);
        assertEquals(before, game.gameBoard.selectedCell);
        host.tap(game.gameBoard.columnX[blank % 9] + 5, game.gameBoard.rowY[blank / 9] + 5);
        assertEquals(blank, game.gameBoard.selectedCell);
        assertTrue(game.gameBoard.cells[blank].selected);
        assertFalse(game.gameBoard.cells[before].selected);
    }

    int nextBlank(int from) {
        for (int i = from + 1; ; i++) {
            if (game.gameBoard.cells[i].editable) {
                return i;
            }
        }
    }

    @Test
    public void boardButtonsOpenTheirMenusAndMenuAnswersLeadOn() {
        openBoard();
        host.tap(game.gameBoard.items[3]);
        assertSame(game.menuScreen, game.currentScreen);
        assertTrue(game.menuScreen.items[0].visible);
        assertFalse(game.menuScreen.items[1].visible);
        host.tap(game.menuScreen.items[3]);
        assertSame(game.gameBoard, game.currentScreen);
        assertTrue(game.gameBoard.items[0].visible);

        host.tap(game.gameBoard.items[4]);
        assertFalse(game.menuScreen.items[0].visible);
        assertTrue(game.menuScreen.items[1].visible);
        host.tap(game.menuScreen.items[2]);
        assertSame(game.puzzleScreen, game.currentScreen);

        host.tap(game.puzzleScreen.items[0]);
        host.tap(game.gameBoard.items[3]);
        host.tap(game.menuScreen.items[2]);
        assertSame(game.overlay, game.currentScreen);
        assertEquals(5, game.overlay.mode);
        assertFalse(game.overlay.items[5].visible);
        assertSame(game.state.solutionCells, game.overlay.cellStates);
    }

    @Test
    public void solutionOverlayButtonsLeadToPickerAndNextPuzzle() {
        openBoard();
        host.tap(game.gameBoard.items[3]);
        host.tap(game.menuScreen.items[2]);
        host.tap(game.overlay.items[4]);
        assertSame(game.gameBoard, game.currentScreen);
        assertEquals(1, game.gameBoard.value);
        host.tap(game.gameBoard.items[3]);
        host.tap(game.menuScreen.items[2]);
        host.tap(game.overlay.items[3]);
        assertSame(game.puzzleScreen, game.currentScreen);
        assertEquals(1, game.puzzleScreen.counterValue);
    }

    @Test
    public void backAsksBeforeQuitting() {
        host.activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(host.activity.isFinishing());

        host.activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.activity.isFinishing());
    }
}
