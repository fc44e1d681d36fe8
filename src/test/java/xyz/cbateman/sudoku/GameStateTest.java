package xyz.cbateman.sudoku;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import model.Cell;
import model.GameState;

public class GameStateTest {
    static final String PUZZLE = "530070000600195000098000060800060003400803001700020006060000280000419005000080079";
    static final String SOLUTION = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";

    @Test
    public void loadCellsReadsTheChosenLineAndSolvesIt() {
        GameState state = new GameState();
        state.difficulty = 2;
        state.puzzle = 1;
        state.values[2] = SOLUTION + "\r\n" + PUZZLE + "\r\n";
        Cell[] cells = state.loadCells();
        assertEquals(state.userCells, cells);
        for (int i = 0; i < 81; i++) {
            int given = PUZZLE.charAt(i) - '0';
            assertEquals(given == 0 ? -1 : given, cells[i].fixedValue);
            assertEquals(-1, cells[i].enteredValue);
            assertEquals(given == 0, cells[i].editable);
            assertEquals(i == 2, cells[i].selected);
            assertEquals(given == 0 ? -1 : given, state.solutionCells[i].fixedValue);
            assertEquals(given == 0 ? SOLUTION.charAt(i) - '0' : -1, state.solutionCells[i].enteredValue);
        }
    }
}
