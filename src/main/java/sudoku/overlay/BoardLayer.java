/*
 * Renders the Sudoku board on top of GridLayer's title, counter and board image, and turns taps
 * into ClickEvents for the controller. The constructor extends GridLayer's three slots with twelve
 * more: slot 0 is the board, 3 and 4 the bottom-left and bottom-right buttons, 5 to 13 the number
 * keys and 14 the corner button. layout fills those slots and creates hintAnimator, so it must run
 * before draw, update or onTouch. onTouch lets buttons consume a touch first and otherwise selects
 * a cell. update caches the selection rectangle and cycles marker sprites around it, and draw
 * paints digits, then markers.
 */
package sudoku.overlay;

import content.AppResources;

import model.Cell;

import app.render.BaseSprite;
import app.render.BitmapSprite;
import app.render.BoardSprite;
import app.render.GameController;
import app.render.TapListener;
import app.render.ToggleButton;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Arrays;

public final class BoardLayer extends GridLayer implements TapListener
{
    /**
     * Created in layout. Its twelve tiles form three sets of four (right, bottom, left, top) at
     * offsets 0-3, 4-7 and 8-11, and its enabled, locked and selected flags choose which set
     * shows.
     */
    public BoardSprite hintAnimator;
    /**
     * Read row-major with nine cells per row, so index 23 is row 2, column 5; while null, no
     * digits or markers are drawn.
     */
    public Cell[] cells;
    /**
     * Taps only move the selection while this holds an index from 0 to 80, so at -1 the board
     * ignores cell taps.
     */
    public int selectedCell;
    public final RectF selectionBounds;
    /**
     * Grid position of the cell selectionBounds was computed for; (-1, -1) means nothing is
     * cached, so the first selected cell found forces a recompute.
     */
    public final Point selectionCell;
    
    public BoardLayer(final AppResources contentManager) {
        super(contentManager);
        this.cells = null;
        this.selectedCell = -1;
        this.selectionBounds = new RectF();
        this.selectionCell = new Point(-1, -1);
        // Keeps GridLayer's sprites in slots 0-2 and adds null slots 3-14 for layout to fill.
        this.items = Arrays.copyOf(this.items, this.items.length + 12);
    }
    
    @Override
    public final void onTap(final ToggleButton toggleButton) {
        final GameController listener = this.listener;
        if (toggleButton == this.items[3] && listener != null) {
            this.event.action = 5;
            listener.handleEvent(this.event);
            return;
        }
        if (toggleButton == this.items[4]) {
            if (listener != null) {
                this.event.action = 6;
                listener.handleEvent(this.event);
            }
            return;
        }
        if (toggleButton == this.items[14]) {
            if (listener != null) {
                this.event.action = 10;
                this.event.argument = 2;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[5]) {
            if (listener != null) {
                this.event.action = 9;
                // The number is the slot minus four, so the key in slot 9 sends number 5.
                this.event.number = 1;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[6]) {
            if (listener != null) {
                this.event.action = 9;
                this.event.number = 2;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[7]) {
            if (listener != null) {
                this.event.action = 9;
                this.event.number = 3;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[8]) {
            if (listener != null) {
                this.event.action = 9;
                this.event.number = 4;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[9]) {
            if (listener != null) {
                this.event.action = 9;
                this.event.number = 5;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[10]) {
            if (listener != null) {
                this.event.action = 9;
                this.event.number = 6;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[11]) {
            if (listener != null) {
                this.event.action = 9;
                this.event.number = 7;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[12]) {
            if (listener != null) {
                this.event.action = 9;
                this.event.number = 8;
                listener.handleEvent(this.event);
                return;
            }
        }
        else if (toggleButton == this.items[13] && listener != null) {
            this.event.action = 9;
            this.event.number = 9;
            listener.handleEvent(this.event);
        }
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        super.draw(canvas);
        final BaseSprite baseSprite = this.items[0];
        if (this.cells != null && baseSprite != null && baseSprite.visible) {
            for (int i = 0; i < this.cells.length; ++i) {
                final int column = i % 9;
                final int row = i / 9;
                if (this.cells[i].selected) {
                    // The selection frame starts one pixel up and left of the cell origin so it
                    // surrounds the digit bitmap.
                    canvas.drawBitmap(this.contentManager.selectionBitmap, this.columnX[column] - 1.0f, this.rowY[row] - 1.0f, null);
                }
                // -1 means no value; values 1 to 9 pick bitmap value - 1, so a fixed 7 uses
                // numberBitmaps[6].
                if (this.cells[i].fixedValue != -1) {
                    canvas.drawBitmap(this.contentManager.numberBitmaps[this.cells[i].fixedValue - 1], this.columnX[column], this.rowY[row], null);
                }
                if (this.cells[i].enteredValue != -1) {
                    canvas.drawBitmap(this.contentManager.enteredNumberBitmaps[this.cells[i].enteredValue - 1], this.columnX[column], this.rowY[row], null);
                }
            }
        }
        final BaseSprite baseSprite2 = this.items[0];
        if (this.cells != null && baseSprite2 != null && baseSprite2.visible) {
            // Drawn last so the markers sit above the digits.
            this.hintAnimator.draw(canvas);
        }
    }
    
    @Override
    public final void onTouch(final float x, final float y, final int actionType) {
        for (final BaseSprite baseSprite : this.items) {
            if (baseSprite instanceof ToggleButton && baseSprite.onTouch(x, y, actionType)) {
                return;
            }
        }
        final BaseSprite baseSprite2 = this.items[0];
        final int pixelX = (int)x;
        final int pixelY = (int)y;
        // Cells are only picked on ACTION_DOWN inside the board sprite's bounds.
        if (baseSprite2 != null && baseSprite2.bounds.contains(pixelX, pixelY) && actionType == MotionEvent.ACTION_DOWN) {
            // Each cell's hit box is one number bitmap in size from its columnX/rowY origin, so a
            // tap in the gap between boxes matches no column or row and is dropped.
            final int width = this.contentManager.numberBitmaps[0].getWidth();
            final int height = this.contentManager.numberBitmaps[0].getHeight();
            // find the tapped column and row, -1 when between cells
            int column = 0;
            while (true) {
                if (column >= this.columnX.length) {
                    column = -1;
                    break;
                }
                if (this.columnX[column] <= pixelX && pixelX <= this.columnX[column] + width) {
                    break;
                }
                ++column;
            }
            int row = 0;
            while (true) {
                if (row >= this.rowY.length) {
                    row = -1;
                    break;
                }
                if (this.rowY[row] <= pixelY && pixelY <= this.rowY[row] + height) {
                    break;
                }
                ++row;
            }
            if (column >= 0 && row >= 0) {
                // rowY has nine entries, so index is row * 9 + column, the same order draw uses.
                final int index = row * this.rowY.length + column;
                if (this.selectedCell >= 0 && this.selectedCell <= 80) {
                    // only cells without a given number can be selected
                    if (this.cells[index].fixedValue == -1) {
                        // The old cell is cleared before the new one is marked, so at most one
                        // cell carries the flag through this path.
                        this.cells[this.selectedCell].selected = false;
                        this.cells[index].selected = true;
                        this.selectedCell = index;
                    }
                }
            }
        }
    }
    
    @Override
    public final void update() {
        super.update();
        final BaseSprite baseSprite = this.items[0];
        if (this.cells == null || baseSprite == null || !baseSprite.visible) {
            return;
        }
        int i = 0;
        while (i < this.cells.length) {
            final int n2 = i % 9;
            final int n3 = i / 9;
            if (this.cells[i].selected) {
                if (n2 != this.selectionCell.x || n3 != this.selectionCell.y) {
                    this.selectionBounds.left = this.columnX[n2] - 1.0f;
                    this.selectionBounds.top = this.rowY[n3] - 1.0f;
                    this.selectionBounds.right = this.selectionBounds.left + this.contentManager.selectionBitmap.getWidth();
                    this.selectionBounds.bottom = this.selectionBounds.top + this.contentManager.selectionBitmap.getHeight();
                    this.selectionCell.x = n2;
                    this.selectionCell.y = n3;
                }
                break;
            }
            ++i;
        }
        final BoardSprite hintAnimator = this.hintAnimator;
        final long uptimeMillis = SystemClock.uptimeMillis();
        // switch to the next marker set every 400 ms
        if (uptimeMillis - hintAnimator.timestamp > 400L) {
            // The flags step enabled, then locked, then selected, then enabled again; if none is
            // set, the timestamp still advances but no marker becomes visible.
            if (hintAnimator.enabled) {
                hintAnimator.locked = true;
                hintAnimator.selected = false;
                hintAnimator.enabled = false;
            }
            else if (hintAnimator.locked) {
                hintAnimator.selected = true;
                hintAnimator.locked = false;
                hintAnimator.enabled = false;
            }
            else if (hintAnimator.selected) {
                hintAnimator.enabled = true;
                hintAnimator.selected = false;
                hintAnimator.locked = false;
            }
            hintAnimator.timestamp = uptimeMillis;
        }
        final BitmapSprite[] markers = hintAnimator.tiles;
        final BaseSprite paddingLeft = markers[2];
        // A marker is hidden on the grid edge it would point past: left markers in column 0, right
        // in column 8, top in row 0, bottom in row 8.
        paddingLeft.visible = (this.selectionCell.x != 0 && hintAnimator.enabled);
        final BaseSprite paddingRight = markers[0];
        paddingRight.visible = (this.selectionCell.x != 8 && hintAnimator.enabled);
        final BaseSprite paddingTop = markers[3];
        paddingTop.visible = (this.selectionCell.y != 0 && hintAnimator.enabled);
        final BaseSprite paddingBottom = markers[1];
        paddingBottom.visible = (this.selectionCell.y != 8 && hintAnimator.enabled);
        final BaseSprite lockLeft = markers[6];
        lockLeft.visible = (this.selectionCell.x != 0 && hintAnimator.locked);
        final BaseSprite lockRight = markers[4];
        lockRight.visible = (this.selectionCell.x != 8 && hintAnimator.locked);
        final BaseSprite lockTop = markers[7];
        lockTop.visible = (this.selectionCell.y != 0 && hintAnimator.locked);
        final BaseSprite lockBottom = markers[5];
        lockBottom.visible = (this.selectionCell.y != 8 && hintAnimator.locked);
        final BaseSprite multiLeft = markers[10];
        multiLeft.visible = (this.selectionCell.x != 0 && hintAnimator.selected);
        final BaseSprite multiRight = markers[8];
        multiRight.visible = (this.selectionCell.x != 8 && hintAnimator.selected);
        final BaseSprite multiTop = markers[11];
        multiTop.visible = (this.selectionCell.y != 0 && hintAnimator.selected);
        final BaseSprite multiBottom = markers[9];
        multiBottom.visible = (this.selectionCell.y != 8 && hintAnimator.selected);
        final float bottom = this.selectionBounds.bottom;
        final float top = this.selectionBounds.top;
        // Vertical offset that centres a side marker on the selection; a 40-pixel-tall selection
        // with a 10-pixel marker gives 15. n5 does the same horizontally with the top marker's
        // width.
        final float n4 = (bottom - top - paddingLeft.height) / 2.0f;
        final float right = this.selectionBounds.right;
        final float left = this.selectionBounds.left;
        final float n5 = (right - left - paddingTop.width) / 2.0f;
        // markers sit outside the selection, centered on each side
        paddingLeft.left = left - paddingLeft.width;
        lockLeft.left = paddingLeft.left;
        multiLeft.left = paddingLeft.left;
        final float middleY = n4 + top;
        paddingLeft.top = middleY;
        lockLeft.top = middleY;
        multiLeft.top = paddingLeft.top;
        // All three sets share the same coordinates, so only their visibility tells them apart.
        paddingRight.left = right;
        lockRight.left = right;
        multiRight.left = paddingRight.left;
        paddingRight.top = middleY;
        lockRight.top = middleY;
        multiRight.top = paddingRight.top;
        final float middleX = left + n5;
        paddingTop.left = middleX;
        lockTop.left = middleX;
        multiTop.left = paddingTop.left;
        paddingTop.top = top - paddingTop.height;
        lockTop.top = paddingTop.top;
        multiTop.top = paddingTop.top;
        paddingBottom.left = middleX;
        lockBottom.left = middleX;
        multiBottom.left = paddingBottom.left;
        paddingBottom.top = bottom;
        lockBottom.top = paddingBottom.top;
        multiBottom.top = paddingBottom.top;
    }
    
    @Override
    public final void layout(final int width, final int height) {
        super.layout(width, height);
        // The number keys sit in one row 20 pixels below the board, each aligned with a board
        // column.
        float keysTop = this.items[0].top + this.items[0].height + 20.0f;
        for (int i = 0; i < this.contentManager.numberBitmaps.length; ++i) {
            final ToggleButton toggleButton = new ToggleButton(this.columnX[i], keysTop, this.contentManager.numberBitmaps[i], this.contentManager.numberPressedBitmaps[i]);
            toggleButton.listener = this;
            // The key for digit i + 1 goes in slot i + 5, the slot onTap maps to that number.
            this.items[i + 5] = toggleButton;
        }
        // The left and right buttons sit 5 pixels in from the bottom corners; the corner button
        // sits at the top-right.
        final float rightX = width - this.contentManager.rightButtonBitmap.getWidth() - 5;
        final float bottomY = height - this.contentManager.rightButtonBitmap.getHeight() - 5;
        final ToggleButton toggleButton2 = new ToggleButton(rightX, bottomY, this.contentManager.rightButtonBitmap, this.contentManager.rightButtonPressedBitmap);
        toggleButton2.listener = this;
        this.items[4] = toggleButton2;
        final ToggleButton toggleButton3 = new ToggleButton(5.0f, bottomY, this.contentManager.leftButtonBitmap, this.contentManager.leftButtonPressedBitmap);
        toggleButton3.listener = this;
        this.items[3] = toggleButton3;
        final ToggleButton toggleButton4 = new ToggleButton(width - (float)this.contentManager.cornerButtonBitmap.getWidth(), 0.0f, this.contentManager.cornerButtonBitmap, this.contentManager.cornerButtonPressedBitmap);
        toggleButton4.listener = this;
        this.items[14] = toggleButton4;
        this.hintAnimator = new BoardSprite(this.contentManager);
    }
}
