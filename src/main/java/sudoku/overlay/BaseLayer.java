/*
 * Holds a layer's sprite array, controller and resources, and gives subclasses shared drawing and
 * visibility behaviour. draw calls update before painting each non-null visible sprite, so
 * subclasses can reposition sprites in update. show and hide flip every sprite's visible flag
 * through setAllVisible.
 */
package sudoku.overlay;

import content.AppResources;

import model.ClickEvent;

import app.render.BaseSprite;
import app.render.GameController;

import android.graphics.Canvas;

public abstract class BaseLayer
{
    /**
     * Drawn in array order, so later entries paint over earlier ones; draw and setAllVisible skip
     * null slots.
     */
    public BaseSprite[] items;
    public GameController listener;
    public AppResources contentManager;
    public ClickEvent event;
    
    /**
     * Leaves every field null, so a subclass using this constructor must create event itself.
     */
    public BaseLayer() {
    }
    
    /**
     * Throws NullPointerException for a null resource manager, after event has already been
     * created.
     */
    public BaseLayer(final AppResources contentManager) {
        this.contentManager = null;
        this.event = new ClickEvent();
        if (contentManager == null) {
            throw new NullPointerException("ContentManager is null");
        }
        this.contentManager = contentManager;
    }
    
    public void update() {
    }
    
    public void draw(final Canvas canvas) {
        // With no items, update is skipped as well, so nothing that update advances moves.
        if (this.items == null) {
            return;
        }
        this.update();
        for (final BaseSprite baseSprite : this.items) {
            if (baseSprite != null && baseSprite.visible) {
                baseSprite.draw(canvas);
            }
        }
    }
    
    public void onTouch(final float x, final float y, final int actionType) {
    }
    
    public void hide() {
        this.setAllVisible(false);
    }
    
    public void show() {
        this.setAllVisible(true);
    }
    
    public final void setAllVisible(final boolean visible) {
        if (this.items != null) {
            for (final BaseSprite baseSprite : this.items) {
                if (baseSprite != null) {
                    baseSprite.visible = visible;
                }
            }
        }
    }
}
