/*
 * Moves each sprite by its own velocity, bounces it off the edges of an areaWidth by areaHeight
 * box and fades it in. Every item must be a PaintedSprite, with pivotX and pivotY read as pixels
 * per second. The box size and sprites are set from outside.
 */
package sudoku.overlay;

import content.AppResources;

import app.render.BaseSprite;
import app.render.PaintedSprite;

import android.os.SystemClock;

public final class BouncingFadeLayer extends BaseLayer
{
    public long lastUpdateTime;
    public int areaWidth;
    public int areaHeight;
    
    public BouncingFadeLayer(final AppResources contentManager) {
        super(contentManager);
    }
    
    @Override
    public final void update() {
        final long uptimeMillis = SystemClock.uptimeMillis();
        final long lastUpdateTime = this.lastUpdateTime;
        final long n = uptimeMillis - lastUpdateTime;
        float n2;
        // On the first call lastUpdateTime is 0, so the step is zero and no sprite jumps.
        if (lastUpdateTime > 0.0f) {
            n2 = n / 1000.0f;
        }
        else {
            n2 = 0.0f;
        }
        this.lastUpdateTime = uptimeMillis;
        // no movement when the previous frame is too far back
        if (n2 > 0.8) {
            return;
        }
        for (final BaseSprite sprite : this.items) {
            sprite.left += sprite.pivotX * n2;
            sprite.top += sprite.pivotY * n2;
            // A sprite leaving the box reverses its velocity on that axis and is clamped back
            // inside; a left of -3 becomes 0.
            if (sprite.left < 0.0f || sprite.left > this.areaWidth - sprite.width) {
                sprite.pivotX *= -1.0f;
                sprite.left = Math.max(0.0f, Math.min(sprite.left, this.areaWidth - sprite.width));
            }
            if (sprite.top < 0.0f || sprite.top > this.areaHeight - sprite.height) {
                sprite.pivotY *= -1.0f;
                sprite.top = Math.max(0.0f, Math.min(sprite.top, this.areaHeight - sprite.height));
            }
            final PaintedSprite paintedSprite = (PaintedSprite)sprite;
            // lastTime -1 marks a sprite whose fade has not started. Once elapsed milliseconds
            // pass, frame, used as the alpha, rises by 8 each update up to 255.
            if (paintedSprite.lastTime == -1L) {
                paintedSprite.lastTime = uptimeMillis;
            }
            else if (uptimeMillis - paintedSprite.lastTime > paintedSprite.elapsed && paintedSprite.frame < 255) {
                paintedSprite.frame += 8;
                paintedSprite.frame = Math.min(paintedSprite.frame, 255);
            }
            paintedSprite.paint.setAlpha(paintedSprite.frame);
        }
    }
}
