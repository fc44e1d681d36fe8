package model;

import java.util.Vector;

/**
 * The chosen puzzle, the four puzzle lists, and the board and solution of the puzzle loaded last.
 */
public final class GameState {
    public int difficulty;
    public int puzzle;
    public Vector observers;
    public NumberSelector status = new NumberSelector();
    /**
     * One text a difficulty, one puzzle a line: 81 digits row by row, 0 for a blank.
     */
    public final String[] values = new String[4];
    public Cell[] userCells;
    public Cell[] solutionCells;

    /**
     * Loads line puzzle of the current difficulty's list into userCells (givens fixed, blanks
     * editable, the first blank selected) and its solution into solutionCells (givens in
     * fixedValue, solved digits in enteredValue), and returns userCells.
     */
    public Cell[] loadCells() {
        // puzzle counts lines from 0, and trim drops a trailing '\r' or spaces. A puzzle index
        // past the last line, or a line shorter than 81 characters, throws.
        String line = values[difficulty].split("\n")[puzzle].trim();
        int[] grid = new int[81];
        userCells = new Cell[81];
        boolean selected = false;
        for (int i = 0; i < 81; i++) {
            // '7' gives 7 and '0' gives 0, a blank.
            grid[i] = line.charAt(i) - '0';
            Cell cell = new Cell();
            cell.editable = grid[i] == 0;
            if (cell.editable) {
                // Only the first blank starts selected; the flag stays true after it.
                cell.selected = !selected;
                selected = true;
            } else {
                cell.fixedValue = grid[i];
            }
            userCells[i] = cell;
        }
        // grid still holds the givens, so only blanks get filled. If no solution exists, every
        // blank is reset to 0 and its solution cell gets 0.
        solve(grid, 0);
        solutionCells = new Cell[81];
        for (int i = 0; i < 81; i++) {
            Cell cell = new Cell();
            cell.fixedValue = userCells[i].fixedValue;
            if (userCells[i].editable) {
                cell.enteredValue = grid[i];
            }
            solutionCells[i] = cell;
        }
        return userCells;
    }

    /**
     * Fills the blanks from index on by backtracking; false when no digit fits somewhere.
     */
    private static boolean solve(int[] grid, int index) {
        if (index == 81) {
            return true;
        }
        if (grid[index] != 0) {
            return solve(grid, index + 1);
        }
        for (int digit = 1; digit <= 9; digit++) {
            if (fits(grid, index, digit)) {
                grid[index] = digit;
                // Digits are tried from 1 up, so a puzzle with several solutions yields the first
                // one in that order.
                if (solve(grid, index + 1)) {
                    return true;
                }
            }
        }
        grid[index] = 0;
        return false;
    }

    private static boolean fits(int[] grid, int index, int digit) {
        int row = index / 9;
        int column = index % 9;
        // Index of the box's top-left cell. Example: index 50 is row 5, column 5, so box = 1*27 +
        // 1*3 = 30.
        int box = row / 3 * 27 + column / 3 * 3;
        for (int i = 0; i < 9; i++) {
            // One loop checks the row, column and box; i/3*9 + i%3 walks the 3x3 box. The cell
            // under test is still 0, so it never matches itself.
            if (grid[row * 9 + i] == digit || grid[i * 9 + column] == digit || grid[box + i / 3 * 9 + i % 3] == digit) {
                return false;
            }
        }
        return true;
    }
}
