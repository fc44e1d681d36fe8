package model;

/**
 * One board square: a given digit or -1, the digit entered (or solved) or -1, and its state.
 */
public final class Cell {
    public int fixedValue = -1;
    public int enteredValue = -1;
    /**
     * editable is set only for blanks. On load, GameState selects the first blank.
     */
    public boolean editable;
    public boolean selected;
}
