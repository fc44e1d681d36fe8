/*
 * Draws one bitmap at its top-left position. Width, height and hit bounds come from the bitmap
 * once, in the constructor, so changing left or top later moves the drawing but not bounds.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class BitmapSprite extends BaseSprite {

    public final Bitmap bitmap;

    public BitmapSprite(float left, float top, Bitmap bitmap) {
        // A null bitmap fails here with a clear message instead of at getWidth below.
        if(bitmap == null) {
            throw new NullPointerException("bitmap is null");
        }
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        // RectF excludes its right and bottom edges: a 10 by 10 bitmap at (0,0) gives (0,0,10,10),
        // which holds (0,0) to (9,9).
        this.bounds = new RectF(left, top, left + this.width, top + this.height);
    }

    @Override
    public void draw(Canvas canvas) {
        float left = this.left;
        float top = this.top;
        canvas.drawBitmap(bitmap, left, top, null);
    }
}
