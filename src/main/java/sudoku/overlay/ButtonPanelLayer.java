/*
 * Panel whose slots 2 and 3 are buttons that send actions 7 and 8 with the current mode, and whose
 * slots 0 and 1 are alternative sprites chosen by mode. items, listener and mode are set from
 * outside.
 */
package sudoku.overlay;

import content.AppResources;

import app.render.BaseSprite;
import app.render.GameController;
import app.render.TapListener;
import app.render.ToggleButton;

import util.EnumCodec;

public final class ButtonPanelLayer extends BaseLayer implements TapListener
{
    public int mode;
    
    public ButtonPanelLayer(final AppResources contentManager) {
        super(contentManager);
    }
    
    @Override
    public final void onTap(final ToggleButton toggleButton) {
        // mode is copied into the event at tap time; with no listener the tap is dropped.
        final GameController listener = this.listener;
        final BaseSprite[] items = this.items;
        if (toggleButton == items[2]) {
            if (listener != null) {
                this.event.action = 7;
                this.event.mode = this.mode;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == items[3]) {
            if (listener != null) {
                this.event.action = 8;
                this.event.mode = this.mode;
                listener.handleEvent(this.event);
                return;
            }
        }
    }
    
    @Override
    public final void onTouch(final float x, final float y, final int actionType) {
        // Only toggle buttons see the touch, and the loop stops at the first that handles it.
        for (final BaseSprite baseSprite : this.items) {
            if (baseSprite instanceof ToggleButton) {
                if (baseSprite.onTouch(x, y, actionType)) {
                    break;
                }
                continue;
            }
        }
    }
    
    @Override
    public final void show() {
        this.setAllVisible(true);
        this.setMode(this.mode);
    }
    
    public final void setMode(final int mode) {
        // Ordinal 4 shows slot 0 and hides slot 1, ordinal 5 does the reverse, and any other
        // ordinal leaves both unchanged. The mode field is not updated here.
        final int ordinal = EnumCodec.ordinal(mode);
        if (ordinal != 4) {
            if (ordinal == 5) {
                if (this.items[0] != null) {
                    this.items[0].visible = false;
                }
                if (this.items[1] != null) {
                    this.items[1].visible = true;
                }
            }
        }
        else {
            if (this.items[0] != null) {
                this.items[0].visible = true;
            }
            if (this.items[1] != null) {
                this.items[1].visible = false;
            }
        }
    }
}
