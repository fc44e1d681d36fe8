/*
 * Drives the game as a player would, through a GameHost rule that starts the activity and turns
 * taps into the game's item indexes. Helpers open a chosen puzzle, go on to the next one, and type
 * a digit into a cell. The tests then check the loaded board, digit entry and clearing, the solved
 * overlay, and how the current puzzle carries over to the next difficulty and across a restart.
 */
package xyz.cbateman.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import model.Cell;

/**
 * Playing a puzzle to its end and going on, through SudokuActivity as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    @Rule
    public final GameHost host = new GameHost();

    /** Opens the picker, steps back to the last puzzle of the difficulty before `difficulty`, and plays it. */
    void openLastPuzzleBefore(int difficulty) {
        // Background item 1 opens the picker. items[6] is pressed until its icon frame reaches
        // (difficulty + 3) % 4, so 0 stops at 3 and 1 stops at 0; the loop ends only if that frame
        // is reached.
        host.tap(host.game.backgroundLayer.items[1]);
        while (host.game.puzzleScreen.iconFrame != (difficulty + 3) % 4) {
            host.tap(host.game.puzzleScreen.items[6]);
        }
        host.tap(host.game.puzzleScreen.items[7]);
        host.tap(host.game.puzzleScreen.items[0]);
    }

    void nextPuzzle() {
        // These three taps, in this order, go from the board through the menu and the overlay to
        // the following puzzle.
        host.tap(host.game.gameBoard.items[3]);
        host.tap(host.game.menuScreen.items[2]);
        host.tap(host.game.overlay.items[4]);
    }

    void enter(int cell, int digit) {
        host.tapCell(cell);
        // Digit keys sit at items[4 + digit], so 1 is items[5] and 9 is items[13].
        host.tap(host.game.gameBoard.items[4 + digit]);
    }

    @Test
    public void openingLoadsTheChosenLineOfItsList() {
        // Frame 3 is the expert list. Its 125 lines end at index 124, which is the puzzle this
        // opens.
        openLastPuzzleBefore(0);
        String[] lines = host.game.contentManager.expertPuzzles.split("\n");
        assertEquals(125, lines.length);
        Cell[] cells = host.game.gameBoard.cells;
        int firstBlank = lines[124].indexOf('0');
        for (int i = 0; i < 81; i++) {
            int digit = lines[124].charAt(i) - '0';
            assertEquals(digit == 0 ? -1 : digit, cells[i].fixedValue);
            assertEquals(digit == 0, cells[i].editable);
            // A '0' in the line is a blank: its fixedValue is -1, it is editable, and the first
            // blank is the only selected cell.
            assertEquals(i == firstBlank, cells[i].selected);
        }
        assertEquals(firstBlank, host.game.gameBoard.selectedCell);
    }

    @Test
    public void keysEnterAndClearDigitsAndACompleteBoardShowsTheSolvedGrid() {
        host.tap(host.game.backgroundLayer.items[1]);
        host.tap(host.game.puzzleScreen.items[0]);
        Cell[] cells = host.game.gameBoard.cells;
        Cell[] solution = host.game.state.solutionCells;
        int last = 80;
        // Scans back from cell 80 to find the last blank, so that filling it is what completes the
        // board.
        while (!cells[last].editable) {
            last--;
        }
        enter(last, 3);
        assertEquals(3, cells[last].enteredValue);
        // Tapping the key of the digit already in the cell clears it to -1.
        host.tap(host.game.gameBoard.items[4 + 3]);
        assertEquals(-1, cells[last].enteredValue);

        for (int i = 0; i < last; i++) {
            if (cells[i].editable) {
                enter(i, solution[i].enteredValue);
            }
        }
        // Always differs from the right digit and stays in 1 to 9: 9 gives 1, and 4 gives 5.
        int wrong = solution[last].enteredValue % 9 + 1;
        enter(last, wrong);
        // A full board with a wrong digit stays on the board. Tapping the wrong key clears it, and
        // the right digit then opens the overlay in mode 4, showing the very solution array.
        assertSame(host.game.gameBoard, host.game.currentScreen);
        host.tap(host.game.gameBoard.items[4 + wrong]);
        host.tap(host.game.gameBoard.items[4 + solution[last].enteredValue]);
        assertSame(host.game.overlay, host.game.currentScreen);
        assertEquals(4, host.game.overlay.mode);
        assertTrue(host.game.overlay.items[5].visible);
        assertSame(solution, host.game.overlay.cellStates);
    }

    @Test
    public void nextPuzzleWrapsIntoTheNextDifficultyAndIsKeptForTheNextStart() {
        // Opens the last puzzle of difficulty 0, so moving on gives puzzle 0 of difficulty 1. It
        // is saved under "CurrentPuzzle" and is what the picker shows after a stop and start.
        openLastPuzzleBefore(1);
        nextPuzzle();
        assertEquals(1, host.game.state.difficulty);
        assertEquals(0, host.game.state.puzzle);
        assertEquals(1, host.game.gameBoard.highlightIndex);
        SharedPreferences prefs = host.activity.getSharedPreferences("CurrentPuzzle", 0);
        assertEquals(1, prefs.getInt("difficulty", -1));
        host.stop();
        host.start();
        host.tap(host.game.backgroundLayer.items[1]);
        assertEquals(1, host.game.puzzleScreen.iconFrame);
        assertEquals(0, host.game.puzzleScreen.counterValue);

        // The expert list is the last one, so moving on from its final puzzle goes back to
        // difficulty 0.
        openLastPuzzleBefore(0);
        nextPuzzle();
        assertEquals(0, host.game.state.difficulty);
        assertEquals(0, host.game.state.puzzle);
    }
}
