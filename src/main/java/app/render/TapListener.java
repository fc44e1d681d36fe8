/*
 * Callback that ToggleButton invokes when a press is released inside its bounds.
 */
package app.render;

public interface TapListener {
    void onTap(ToggleButton button);
}
