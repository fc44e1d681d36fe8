/*
 * A layer whose only button, in items[1], sends action 1 to the listener when tapped; update does
 * nothing, and touches go only to that button, skipped while the slot is empty.
 */
package sudoku.overlay;

import content.AppResources;

import app.render.TapListener;
import app.render.ToggleButton;

public final class ResetButtonPanel extends BaseLayer
    implements TapListener {

    public ResetButtonPanel(AppResources contentManager) {
	super(contentManager);
    }

    @Override
    public final void update() { }

    @Override
    public final void onTouch(float x, float y, int actionType) {
	if (items[1] != null) {
	    items[1].onTouch(x, y, actionType);
	}
    }

    @Override
    public final void onTap(ToggleButton item) {
	if (item == items[1]) {
	    if (listener != null) {
		event.action = 1;
		listener.handleEvent(event);
	    }
	}
    }
}
