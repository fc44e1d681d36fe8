package xyz.cbateman.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.render.GameController;
import model.Cell;

/**
 * Playing a puzzle to its end and going on, through SudokuActivity as it starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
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

    /** Opens the picker, steps back to the last puzzle of the difficulty before `difficulty`, and plays it. */
    void openLastPuzzleBefore(int difficulty) {
        host.tap(game.backgroundLayer.items[1]);
        while (game.puzzleScreen.iconFrame != (difficulty + 3) % 4) {
            host.tap(game.puzzleScreen.items[6]);
        }
        host.tap(game.puzzleScreen.items[7]);
        host.tap(game.puzzleScreen.items[0]);
    }

    void nextPuzzle() {
        host.tap(game.gameBoard.items[3]);
        host.tap(game.menuScreen.items[2]);
        host.tap(game.overlay.items[4]);
    }

    void enter(int cell, int digit) {
        host.tap(game.gameBoard.columnX[cell % 9] + 5, game.gameBoard.rowY[cell / 9] + 5);
        host.tap(game.gameBoard.items[4 + digit]);
    }

    @Test
    public void openingLoadsTheChosenLineOfItsList() {
        openLastPuzzleBefore(0);
        String[] lines = host.activity.gameController.contentManager.expertPuzzles.split("\n");
        assertEquals(125, lines.length);
        Cell[] cells = game.gameBoard.cells;
        int firstBlank = lines[124].indexOf('0');
        for (int i = 0; i < 81; i++) {
            int digit = lines[124].charAt(i) - '0';
            assertEquals(digit == 0 ? -1 : digit, cells[i].fixedValue);
            assertEquals(digit == 0, cells[i].editable);
            assertEquals(i == firstBlank, cells[i].selected);
        }
        assertEquals(firstBlank, game.gameBoard.selectedCell);
    }

    @Test
    public void keysEnterAndClearDigitsAndACompleteBoardShowsTheSolvedGrid() {
        host.tap(game.backgroundLayer.items[1]);
        host.tap(game.puzzleScreen.items[0]);
        Cell[] cells = game.gameBoard.cells;
        Cell[] solution = game.state.solutionCells;
        int last = 80;
        while (!cells[last].editable) {
            last--;
        }
        enter(last, 3);
        assertEquals(3, cells[last].enteredValue);
        host.tap(game.gameBoard.items[4 + 3]);
        assertEquals(-1, cells[last].enteredValue);

        for (int i = 0; i < last; i++) {
            if (cells[i].editable) {
                enter(i, solution[i].enteredValue);
            }
        }
        int wrong = solution[last].enteredValue % 9 + 1;
        enter(last, wrong);
        assertSame(game.gameBoard, game.currentScreen);
        host.tap(game.gameBoard.items[4 + wrong]);
        host.tap(game.gameBoard.items[4 + solution[last].enteredValue]);
        assertSame(game.overlay, game.currentScreen);
        assertEquals(4, game.overlay.mode);
        assertTrue(game.overlay.items[5].visible);
        assertSame(solution, game.overlay.cellStates);
    }

    @Test
    public void nextPuzzleWrapsIntoTheNextDifficultyAndIsKeptForTheNextStart() {
        openLastPuzzleBefore(1);
        nextPuzzle();
        assertEquals(1, game.state.difficulty);
        assertEquals(0, game.state.puzzle);
        assertEquals(1, game.gameBoard.highlightIndex);
        SharedPreferences prefs = host.activity.getSharedPreferences("CurrentPuzzle", 0);
        assertEquals(1, prefs.getInt("difficulty", -1));
        host.stop();

        host = new GameHost(360, 720);
        game = host.activity.gameController;
        host.tap(game.backgroundLayer.items[1]);
        assertEquals(1, game.puzzleScreen.iconFrame);
        assertEquals(0, game.puzzleScreen.counterValue);

        openLastPuzzleBefore(0);
        nextPuzzle();
        assertEquals(0, game.state.difficulty);
        assertEquals(0, game.state.puzzle);
    }
}
