package model;

/**
 * What a screen reports to the controller: the action code, and the digit, mode or page it
 * carries.
 */
public final class ClickEvent {
    /**
     * Every field is 0 until set, and a reader cannot tell that from a real 0.
     */
    public int action;
    public int number;
    public int mode;
    public int argument;
}
