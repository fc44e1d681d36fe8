/*
 * Lays out and draws the parts shared by board screens: a title, one of four line bitmaps under
 * it, a counter label with a one-based number in digit bitmaps, and the board with nine column and
 * row origins. Slot 0 holds the board, 1 the title and 2 the counter label. layout fills the
 * slots, origins and digit bitmaps, so it must run before draw or update.
 */
package sudoku.overlay;

import content.AppResources;

import app.render.BaseSprite;
import app.render.BitmapSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class GridLayer extends BaseLayer
{
    /**
     * Pixel origins of the nine cell columns and rows, computed with the same spacing on both
     * axes.
     */
    public final float[] columnX;
    public final float[] rowY;
    public final Bitmap[] digitBitmaps;
    public final Bitmap[] buttonBitmaps;
    public int gridWidth;
    /**
     * -1 draws no line bitmap; 0 to 3 picks the one drawn under the title.
     */
    public int highlightIndex;
    /**
     * Zero-based counter value, drawn as value + 1; -1 shows no number.
     */
    public int value;
    
    public GridLayer(final AppResources contentManager) {
        super(contentManager);
        this.highlightIndex = -1;
        this.value = -1;
        this.columnX = new float[9];
        this.rowY = new float[9];
        this.items = new BaseSprite[3];
        this.digitBitmaps = new Bitmap[10];
        this.buttonBitmaps = new Bitmap[4];
    }
    
    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        final BaseSprite baseSprite = this.items[1];
        if (baseSprite != null && baseSprite.visible && this.highlightIndex >= 0 && this.highlightIndex <= 3 && this.buttonBitmaps[this.highlightIndex] != null) {
            // Centred across gridWidth, 10 pixels below the title.
            canvas.drawBitmap(this.buttonBitmaps[this.highlightIndex], (this.gridWidth - this.buttonBitmaps[this.highlightIndex].getWidth()) / 2.0f, baseSprite.top + baseSprite.height + 10.0f, (Paint)null);
        }
        final BaseSprite baseSprite2 = this.items[2];
        if (baseSprite2 != null && baseSprite2.visible) {
            // Digits start 5 pixels right of the label and are bottom-aligned with it.
            float n = baseSprite2.left + baseSprite2.width + 5.0f;
            final float n2 = baseSprite2.height - this.digitBitmaps[0].getHeight() + baseSprite2.top;
            final int value = this.value;
            final Bitmap[] digitBitmaps = this.digitBitmaps;
            // the counter is shown one-based, with up to three digits
            final int n3 = value + 1;
            if (n3 >= 1 && n3 <= 9) {
                canvas.drawBitmap(digitBitmaps[n3], n, n2, (Paint)null);
            }
            else if (n3 >= 10 && n3 <= 99) {
                // For value 46 the number 47 is drawn as 4 then 7, each digit placed one pixel
                // past the previous digit's width.
                final int n4 = n3 / 10;
                final int n5 = n3 % 10;
                canvas.drawBitmap(digitBitmaps[n4], n, n2, (Paint)null);
                final float n6 = n + digitBitmaps[n4].getWidth() + 1.0f;
                canvas.drawBitmap(digitBitmaps[n5], n6, n2, (Paint)null);
            }
            else if (n3 >= 100 && n3 <= 125) {
                final int n7 = n3 / 100;
                final int n8 = n3 % 100;
                final int n9 = n8 / 10;
                final int n10 = n8 % 10;
                canvas.drawBitmap(digitBitmaps[n7], n, n2, (Paint)null);
                final float n11 = n + digitBitmaps[n7].getWidth() + 1.0f;
                canvas.drawBitmap(digitBitmaps[n9], n11, n2, (Paint)null);
                n = n11 + digitBitmaps[n9].getWidth() + 1.0f;
                canvas.drawBitmap(digitBitmaps[n10], n, n2, (Paint)null);
            }
        }
    }
    
    @Override
    public void update() {
        final BaseSprite baseSprite = this.items[2];
        if (baseSprite != null && baseSprite.visible && this.value >= 0 && this.value <= 124) {
            final float n = this.gridWidth - baseSprite.width;
            final int n2 = this.value + 1;
            int width = 0;
            if (n2 >= 1 && n2 <= 9) {
                width = this.digitBitmaps[n2].getWidth();
            }
            else if (n2 >= 10 && n2 <= 99) {
                width = this.digitBitmaps[n2 / 10].getWidth() + this.digitBitmaps[n2 % 10].getWidth();
            }
            else if (n2 >= 100 && n2 <= 125) {
                final int n3 = n2 / 100;
                final int n4 = n2 % 100;
                width = this.digitBitmaps[n3].getWidth() + this.digitBitmaps[n4 / 10].getWidth() + this.digitBitmaps[n4 % 10].getWidth();
            }
            // center the label together with its digits
            baseSprite.left = (n - (width + 5)) / 2.0f;
        }
    }
    
    /**
     * Stacks from y = 5: title, 10 pixels, line-bitmap height, 10 pixels, counter label, 20
     * pixels, then the board.
     */
    public void layout(final int gridWidth, final int height) {
        this.gridWidth = gridWidth;
        float n2 = (gridWidth - this.contentManager.titleBitmap.getWidth()) / 2.0f;
        final BitmapSprite titleSprite = new BitmapSprite(n2, 5.0f, this.contentManager.titleBitmap);
        this.items[1] = titleSprite;
        this.buttonBitmaps[0] = this.contentManager.horizontalLines[0];
        this.buttonBitmaps[1] = this.contentManager.horizontalLines[1];
        this.buttonBitmaps[2] = this.contentManager.horizontalLines[2];
        this.buttonBitmaps[3] = this.contentManager.horizontalLines[3];
        final BitmapSprite counterSprite = new BitmapSprite(0.0f, 5.0f + titleSprite.height + 10.0f + this.contentManager.horizontalLines[0].getHeight() + 10.0f, this.contentManager.counterLabelBitmap);
        this.items[2] = counterSprite;
        n2 = counterSprite.top + counterSprite.height + 20.0f;
        final BitmapSprite boardSprite = new BitmapSprite(0.0f, n2, this.contentManager.board);
        this.items[0] = boardSprite;
        // Cell spacing is the digit width plus an equal share of the leftover width; with
        // gridWidth 480 and 50-wide digits, 30 pixels are left, so spacing is 53.75.
        final float n3 = gridWidth - this.contentManager.numberBitmaps[0].getWidth() * 9;
        final float n4 = n3 / 8.0f + this.contentManager.numberBitmaps[0].getWidth();
        // Rows start one pixel below the board top and columns at x = 1.
        float n5 = n2 + 1.0f;
        float n6 = 1.0f;
        for (int i = 0; i < this.contentManager.numberBitmaps.length; ++i) {
            // one extra pixel between the 3x3 boxes
            if (i == 3 || i == 6) {
                ++n6;
                ++n5;
            }
            // Column 3 with the numbers above lies at 2 + 53.75 * 3 = 163.25.
            this.columnX[i] = n6 + n4 * i;
            this.rowY[i] = n5 + n4 * i;
        }
        this.digitBitmaps[0] = this.contentManager.digit0;
        this.digitBitmaps[1] = this.contentManager.digit1;
        this.digitBitmaps[2] = this.contentManager.digit2;
        this.digitBitmaps[3] = this.contentManager.digit3;
        this.digitBitmaps[4] = this.contentManager.digit4;
        this.digitBitmaps[5] = this.contentManager.digit5;
        this.digitBitmaps[6] = this.contentManager.digit6;
        this.digitBitmaps[7] = this.contentManager.digit7;
        this.digitBitmaps[8] = this.contentManager.digit8;
        this.digitBitmaps[9] = this.contentManager.digit9;
    }
}
