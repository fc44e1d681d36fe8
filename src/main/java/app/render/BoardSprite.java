/*
 * Builds twelve hidden sprites from two bitmap arrays in AppResources, horizontalJoints and
 * verticalLines, and draws the visible ones through one shared anti-aliased paint. Every tile
 * starts at (0,0) and invisible, so nothing appears until a caller positions tiles and sets
 * visible. draw does not read timestamp, enabled, selected or locked; those are kept for callers.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import content.AppResources;

/**
 * Class for drawing board tiles and their button states
 */
public final class BoardSprite extends BaseSprite {

    public final BitmapSprite[] tiles;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long timestamp;
    public boolean enabled = true;
    public boolean selected = false;
    public boolean locked = false;
    public BoardSprite(AppResources contentManager) {
        if(contentManager == null) {
            throw new NullPointerException("ContentManager is null");
        }
        // the bitmap holding states, pressed, etc.
        final Bitmap[] bitmap = contentManager.horizontalJoints;
        // Each array must hold at least three bitmaps, because indices 0 to 2 are read.
        final Bitmap[] pressedBitmap = contentManager.verticalLines;
        // All slots 0 to 11 are filled below, each bitmap used twice. horizontalJoints 0, 1 and 2
        // go to slots 3 and 9, 7 and 5, and 1 and 11. verticalLines 0, 1 and 2 go to slots 0 and
        // 10, 4 and 6, and 2 and 8.
        this.tiles = new BitmapSprite[12];
        BitmapSprite bitmapSprite;
        final int pressedColor = 0;

        bitmapSprite = new BitmapSprite(0, 0, bitmap[0]);
        this.tiles[3] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, pressedBitmap[0]);
        this.tiles[pressedColor] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, bitmap[2]);
        this.tiles[1] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, pressedBitmap[2]);
        this.tiles[2] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, bitmap[1]);
        this.tiles[7] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, pressedBitmap[1]);
        this.tiles[4] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, bitmap[1]);
        this.tiles[5] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, pressedBitmap[1]);
        this.tiles[6] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, bitmap[2]);
        this.tiles[11] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, pressedBitmap[2]);
        this.tiles[8] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, bitmap[0]);
        this.tiles[9] = bitmapSprite;
        bitmapSprite.visible = false;

        bitmapSprite = new BitmapSprite(0, 0, pressedBitmap[0]);
        this.tiles[10] = bitmapSprite;
        bitmapSprite.visible = false;

    }

    @Override
    public void draw(Canvas canvas) {
        // Slots are drawn in ascending order, so a higher slot covers a lower one. Every slot
        // holds a BitmapSprite, which makes the cast valid. This draws with this.paint instead of
        // calling the tile's draw, which would pass a null paint, so an alpha set on this.paint
        // applies to all tiles at once.
        for(BaseSprite sprite : this.tiles) {
            if(sprite.visible) {
                float left = sprite.left;
                float top = sprite.top;
                Bitmap bitmap = ((BitmapSprite) sprite).bitmap;
                Paint paint = this.paint;
                canvas.drawBitmap(bitmap, left, top, paint);
            }
        }
    }
}
