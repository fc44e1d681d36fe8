/*
 * Turns ClickEvents into screen changes and puzzle updates, and holds the layers that RenderThread
 * draws. It also keeps the current difficulty and puzzle number in the CurrentPuzzle preferences.
 * Each screen change shows the new layer, hides currentScreen and then records the new one as
 * currentScreen. The controller registers itself as an observer of its GameState, so a solved
 * puzzle switches every observing controller to the solution overlay. Of the layers, only
 * startScreen is created here; the others must be assigned before handleEvent uses them.
 */
package app.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Vector;

import content.AppResources;
import model.Cell;
import model.ClickEvent;
import model.GameState;
import util.EnumCodec;
import sudoku.overlay.BaseLayer;
import sudoku.overlay.BouncingFadeLayer;
import sudoku.overlay.BoardLayer;
import sudoku.overlay.ButtonPanelLayer;
import sudoku.overlay.CellGridView;
import sudoku.overlay.LoadingLayer;
import sudoku.overlay.ResetButtonPanel;
import sudoku.overlay.ScoreCounterView;
import xyz.cbateman.sudoku.SudokuActivity;

public final class GameController implements Renderer, EventListener {

    public final SudokuActivity activity;
    public final LoadingLayer startScreen;
    /**
     * Only startScreen is added in the constructor.
     */
    public final ArrayList screens;
    public final Paint paint;
    public final GameState state;
    /**
     * RenderThread writes this and canvasHeight when the surface size changes, and uses both for
     * the black background clear.
     */
    public int canvasWidth;
    public int canvasHeight;
    public AppResources contentManager;
    public BouncingFadeLayer splashLayer;
    public ResetButtonPanel backgroundLayer;
    public ScoreCounterView puzzleScreen;
    public BoardLayer gameBoard;
    /**
     * The layer now shown. Each transition hides it before replacing it.
     */
    public BaseLayer currentScreen;

    public ButtonPanelLayer menuScreen;

    public CellGridView overlay;

    public GameController(SudokuActivity activity) {
        screens = new ArrayList();
        paint = new Paint();
        canvasWidth = 0;
        canvasHeight = 0;
        if(activity == null) {
            throw new NullPointerException("SudokuActivity is null");
        } else {
            this.activity = activity;
            state = new GameState();
            if(state.observers == null) {
                state.observers = new Vector();
            }
            // Every element of observers must be a GameController, because the completion step in
            // handleEvent casts each one.
            state.observers.addElement(this);
            // Restores the position that saveState writes, with 0 for either value when nothing is
            // stored.
            SharedPreferences prefs = activity.getSharedPreferences("CurrentPuzzle", Context.MODE_PRIVATE);
            state.difficulty = prefs.getInt("difficulty", 0);
            state.puzzle = prefs.getInt("puzzle", 0);
            startScreen = new LoadingLayer(activity);
            screens.add(this.startScreen);
            currentScreen = this.startScreen;
            return;
        }
    }

    /**
     * Dispatches on the ordinal of event.action, and ordinals without a case do nothing.
     * gameBoard, puzzleScreen, menuScreen and overlay are used without null checks, so each must
     * be set before the events that use it arrive.
     */
    public final void handleEvent(ClickEvent event) {
        switch (EnumCodec.ordinal(event.action)) {
            case 0:
                syncFromState();
                break;
            case 1:
                // Advances with wrap-around over 125 puzzles per difficulty and 4 difficulties.
                // From difficulty 3, puzzle 124, the count reaches 125, so puzzle resets to 0 and
                // difficulty becomes 4, which then wraps to 0.
                state.puzzle += 1;
                if(state.puzzle >= 125) {
                    state.puzzle = 0;
                    state.difficulty += 1;
                }
                if(state.difficulty >= 4) {
                    state.difficulty = 0;
                }
                BoardLayer board = gameBoard;
                board.cells = state.loadCells();
                if(board.cells != null) {
                    int cellIndex = 0;

                    // Selects the first editable cell. If there is none, or cells is null,
                    // selectedCell keeps its old value.
                    while (cellIndex < board.cells.length) {
                        if(board.cells[cellIndex].editable) {
                            board.selectedCell = cellIndex;
                            break;
                        }
                        cellIndex = cellIndex + 1;
                    }
                }

                gameBoard.highlightIndex = state.difficulty;
                gameBoard.value = state.puzzle;
                // The new position is saved before the board is shown, so the constructor restores
                // it on the next start.
                saveState();
                gameBoard.show();
                if(currentScreen != null) {
                    currentScreen.hide();
                }
                currentScreen = gameBoard;
                break;
            case 2:
                // Takes the choice from the puzzle screen, with iconFrame as difficulty and
                // counterValue as puzzle number. It then loads the board and selects the first
                // editable cell the same way as the advance case.
                state.difficulty = puzzleScreen.iconFrame;
                state.puzzle = puzzleScreen.counterValue;
                gameBoard.highlightIndex = state.difficulty;
                gameBoard.value = state.puzzle;
                gameBoard.cells = state.loadCells();
                BoardLayer boardLayer = gameBoard;
                if(boardLayer.cells != null) {
                    int idx = 0;
                    while (idx < boardLayer.cells.length) {
                        if(boardLayer.cells[idx].editable) {
                            boardLayer.selectedCell = idx;
                            break;
                        }
                        idx = idx + 1;
                    }
                }

                gameBoard.show();
                if(currentScreen != null) {
                    currentScreen.hide();
                }
                currentScreen = gameBoard;

                break;
            case 4:
                // Both the field and setMode receive the mode. The two menu cases differ only in
                // using mode 5 or 6.
                menuScreen.mode = 5;
                menuScreen.setMode(5);
                menuScreen.show();
                if(currentScreen != null) {
                    currentScreen.hide();
                }
                currentScreen = menuScreen;
                break;
            case 5:
                menuScreen.mode = 6;
                menuScreen.setMode(6);
                menuScreen.show();
                if(currentScreen != null) {
                    currentScreen.hide();
                }
                currentScreen = menuScreen;
                break;
            case 6:
                // A second switch, on event.mode. Ordinal 4 shows the solution overlay in mode 5
                // with the sprite in items[5] hidden. Ordinal 5 returns to the puzzle screen.
                // Other ordinals do nothing.
                switch (EnumCodec.ordinal(event.mode)) {
                    case 4:
                        overlay.cellStates = state.solutionCells;
                        overlay.mode = 5;
                        BaseSprite sprite = overlay.items[5];
                        if(sprite != null) {
                            sprite.visible = false;
                        }

                        overlay.highlightIndex = state.difficulty;
                        overlay.value = state.puzzle;
                        overlay.show();
                        if(currentScreen != null) {
                            currentScreen.hide();
                        }
                        currentScreen = overlay;
                        break;
                    case 5:
                        syncFromState();
                        break;
                }
                break;
            case 7:
                // Returns to the board without reloading cells, so numbers entered earlier are
                // kept.
                gameBoard.highlightIndex = state.difficulty;
                gameBoard.value = state.puzzle;
                gameBoard.show();
                if(currentScreen != null) {
                    currentScreen.hide();
                }
                currentScreen = gameBoard;
                break;
            case 8:
                // Enters a number in the selected cell, and entering the value the cell already
                // holds clears it. For example, a cell holding 7 given 7 becomes -1, while given 3
                // it becomes 3. Indices outside 0 to 80 change nothing, but the completion check
                // still runs.
                int number = event.number;
                final int selectedCellIdx = gameBoard.selectedCell;
                Cell[] dstUserCells = state.userCells;
                Cell selectedCell;
                if(selectedCellIdx >= 0 && selectedCellIdx <= 80) {
                    selectedCell = dstUserCells[selectedCellIdx];
                    if(selectedCell.enteredValue == number) {
                        number = -1;
                    }
                    selectedCell.enteredValue = number;
                }

                int puzzleComplete = 1;
                int cellIndex = 0;
                // The puzzle is complete when every cell whose fixedValue is -1 holds the entered
                // value of the solution cell at the same index. The first mismatch stops the scan,
                // and solutionCells must be at least as long as userCells.
                while (cellIndex < dstUserCells.length) {
                    Cell userCell = dstUserCells[cellIndex];
                    if(userCell.fixedValue == -1 && userCell.enteredValue != state.solutionCells[cellIndex].enteredValue) {
                        puzzleComplete = 0;
                        break;
                    }
                    cellIndex = cellIndex + 1;
                }

                if(puzzleComplete != 0) {
                    // Status 4 marks the puzzle solved. Each observer then shows its overlay in
                    // mode 4 with items[5] visible, the opposite of the solution view chosen
                    // through event.mode.
                    state.status.state = 4;
                    Vector theObservers = state.observers;
                    if(theObservers != null) {
                        Enumeration obs = theObservers.elements();

                        while (obs.hasMoreElements()) {
                            GameController observer = (GameController) obs.nextElement();
                            // show the solved puzzle on every observing controller
                            if(state.status.state == 4) {
                                CellGridView observerOverlay = observer.overlay;
                                GameState observerState = observer.state;
                                observerOverlay.cellStates = observerState.solutionCells;
                                observerOverlay.mode = 4;
                                BaseSprite sprite = observerOverlay.items[5];
                                if(sprite != null) {
                                    sprite.visible = true;
                                }
                                observerOverlay.highlightIndex = observerState.difficulty;
                                observerOverlay.value = observerState.puzzle;
                                observerOverlay.show();
                                if(observer.currentScreen != null) {
                                    observer.currentScreen.hide();
                                }
                                observer.currentScreen = observer.overlay;
                            }
                        }
                    }
                }
                break;
            case 9:
                // The help screen is started on the UI thread by ActionTask action 0, with
                // event.argument choosing which help string is used.
                this.activity.runOnUiThread(new ActionTask(this, event.argument, 0));
                break;
        }
    }

    /**
     * apply writes in the background and returns at once. The keys match those the constructor
     * reads.
     */
    public final void saveState() {
        SharedPreferences prefs = activity.getSharedPreferences("CurrentPuzzle", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();

        ed.putInt("difficulty", state.difficulty);
        ed.putInt("puzzle", state.puzzle);
        ed.apply();
    }

    /**
     * Copy the current puzzle and difficulty, when in range, to the puzzle
     * screen, show the puzzle screen and hide the current screen
     */
    public final void syncFromState() {
        // These limits match the wrap points of the advance case: difficulty 0 to 3 and puzzle 0
        // to 124. A stored difficulty of 5, for example, leaves iconFrame at its previous value.
        int difficulty = state.difficulty;
        if(difficulty >= 0 && difficulty <= 3) {
            puzzleScreen.iconFrame = difficulty;
        }
        int puzzle = state.puzzle;
        if(puzzle >= 0 && puzzle <= 124) {
            puzzleScreen.counterValue = puzzle;
        }
        puzzleScreen.show();
        if(currentScreen != null) {
            currentScreen.hide();
        }
        currentScreen = puzzleScreen;
    }

}
