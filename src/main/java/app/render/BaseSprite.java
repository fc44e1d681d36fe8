/*
 * Base for drawable sprites. Subclasses supply draw, and the default onTouch returns false for
 * every input, so a sprite consumes no touch unless it overrides it.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class BaseSprite {
    public float left;
    public float pivotX;
    public float pivotY;
    public float top;
    public boolean visible = true;
    public float width;
    public float height;
    public RectF bounds = new RectF();
    public abstract void draw(Canvas canvas);

    public boolean onTouch(float x, float y, int type) {
        return false;
    }
}
