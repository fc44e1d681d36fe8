package fonts;

import android.graphics.Typeface;

/**
 * Receives the Typeface that a BoardSetupTask with an action other than 0 carries.
 */
public interface ValueListener {
    /**
     * Gets the Typeface; the int case goes through widget.ValueListener.
     */
    void onValue(Typeface typeface);
}
