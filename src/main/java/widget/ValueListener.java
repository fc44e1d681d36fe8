package widget;

/**
 * Receives the value that an ActionTask with action 1 carries.
 */
public interface ValueListener {
    /**
     * Gets the int; the Typeface case goes through fonts.ValueListener.
     */
    void onValue(int value);
}
