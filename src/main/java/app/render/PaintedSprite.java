/*
 * Draws like BitmapSprite but through its own public paint, which callers can adjust for this
 * sprite alone. draw reads none of lastTime, elapsed or frame, which start at -1, 0 and 0.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Bitmap sprite drawn with its own anti-aliased paint.
 */
public final class PaintedSprite extends BitmapSprite {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long lastTime = -1;
    public long elapsed = 0;
    public int frame = 0;

    public PaintedSprite(float left, float top, Bitmap bitmap) {
        super(left, top, bitmap);
    }

    @Override
    public final void draw(Canvas canvas) {
        float left = this.left;
        float top = this.top;
        canvas.drawBitmap(bitmap, left, top, paint);
    }
}
