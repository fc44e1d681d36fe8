/*
 * Button sprite that switches between two same-sized bitmaps and reports taps to its listener.
 * onTouch tracks a press: down inside sets pressed, and moving outside clears it. An up inside
 * while still pressed clears it and calls onTap. draw picks the bitmap from pressed, so the visual
 * state follows these touch rules.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

public final class ToggleButton extends BaseSprite {
    public final Bitmap normalBitmap;
    public final Bitmap pressedBitmap;
    public boolean pressed = false;
    public TapListener listener;
    public ToggleButton(float left, float top, Bitmap normalBitmap,
            Bitmap pressedBitmap) {
        if(normalBitmap == null || pressedBitmap == null) {
            throw new NullPointerException("bitmap is null");
        }
        // The sizes must match because a single bounds rectangle, taken from the normal bitmap,
        // serves both states.
        if(normalBitmap.getWidth() != pressedBitmap.getWidth() ||
           normalBitmap.getHeight() != pressedBitmap.getHeight()) {
            throw new IllegalArgumentException("bitmap widths/heights not equal");
        }

        this.normalBitmap = normalBitmap;
        this.pressedBitmap = pressedBitmap;
        this.left = left;
        this.top = top;
        this.width = normalBitmap.getWidth();
        this.height = normalBitmap.getHeight();
        // RectF excludes its right and bottom edges: a 40 by 20 button at (5,5) covers (5,5) to
        // (44,24).
        this.bounds = new RectF(left, top, left + this.width, top
                + this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        float left = this.left;
        float top = this.top;
        final Bitmap bitmapToDraw = this.pressed ? this.pressedBitmap
                : this.normalBitmap;
        canvas.drawBitmap(bitmapToDraw, left, top, null);
    }

    @Override
    public boolean onTouch(float x, float y, int action) {
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Coordinates are truncated to int before the test, which includes the left and top
            // edges and excludes the right and bottom ones.
            if(this.bounds.contains((int) x, (int) y)) {
                pressed = true;
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            // A tap needs down and up inside the bounds with no exit in between. For example, down
            // inside, a move outside, a move back and then up inside gives no tap, because the
            // outward move cleared pressed and moving back does not set it again.
            if(this.bounds.contains((int) x, (int) y)) {
                if(pressed) {
                    pressed = false;
                    if(listener != null) {
                        listener.onTap(this);
                    }
                    return true;
                }
            }
            // A release outside ends the press without a tap.
            pressed = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Moves inside are consumed but do not restore a press that was already cleared.
            if(!this.bounds.contains((int) x, (int) y)) {
                pressed = false;
            } else {
                return true;
            }
            break;
        // Other actions, such as cancel, leave pressed unchanged.
        default:
            break;
        }
        return false;
    }
}
