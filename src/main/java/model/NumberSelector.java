package model;

/**
 * The game's status; state 4 means the puzzle is solved.
 */
public final class NumberSelector {
    /**
     * Starts at 0; no other value is defined here.
     */
    public int state;
}
