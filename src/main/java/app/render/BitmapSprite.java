package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Sprite that draws one bitmap at its top-left corner with no paint.
 */
public class BitmapSprite extends BaseSprite {

    public final Bitmap bitmap;

    public BitmapSprite(float left, float top, Bitmap bitmap) {
        // Width and height come from the bitmap, so null is rejected before any field is set.
        if(bitmap == null) {
            throw new NullPointerException("bitmap is null");
        }
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        // Bounds are inclusive of the last pixel: a 10 by 10 bitmap at (0,0) gives (0,0,9,9).
        this.bounds = new RectF(left, top, left + this.width - 1, top + this.height - 1);
    }

    @Override
    public void draw(Canvas canvas) {
        float left = this.left;
        float top = this.top;
        canvas.drawBitmap(bitmap, left, top, null);
    }
}
