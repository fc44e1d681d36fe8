/*
 * Draws a sudoku board layer with its digits and a set of toggle buttons, and turns button taps
 * into events for a listener. layout must run before the other methods, because it creates the
 * buttons and the completion image in slots 3 to 6 of items, placed relative to the layer size and
 * to items[0]. show reveals everything but keeps the completion image hidden unless mode is 4.
 * draw paints entered and fixed digits from cellStates over the cells, while onTouch and onTap
 * pass touches to the buttons and send the results out as events.
 */
package sudoku.overlay;

import content.AppResources;

import model.Cell;

import app.render.BaseSprite;
import app.render.BitmapSprite;
import app.render.TapListener;
import app.render.ToggleButton;

import android.graphics.Canvas;

public final class CellGridView extends GridLayer
    implements TapListener {

    /**
     * Only value 4 makes the completion image visible when show runs.
     */
    public int mode;
    /**
     * Read only by draw; while null, no digits are drawn.
     */
    public Cell[] cellStates;

    public CellGridView(AppResources contentManager) {
        super(contentManager);
    }

    @Override
    public final void layout(int width, int height) {
        super.layout(width, height);
        int bw;
        int bh;
        float l;
        float t;
        float v;
        ToggleButton btn;
        bw = contentManager.noteOffBitmap.getWidth();
        bh = contentManager.noteOffBitmap.getHeight();
        // Anchored 5 px in from the bottom-right corner; e.g. width 480 and a 64 px wide bitmap
        // give l = 411.
        l = width - bw - 5;
        t = height - bh - 5;
        btn = new ToggleButton(l, t,
            contentManager.noteOffBitmap,
            contentManager.noteOnBitmap);
        btn.listener = this;
        items[3] = btn;
        btn = new ToggleButton(5, t,
            contentManager.undoOffBitmap,
            contentManager.undoOnBitmap);
        btn.listener = this;
        items[4] = btn;
        v = width - contentManager.puzzleComplete.getWidth();
        // Centers the completion image horizontally and places it 15 px below the bottom edge of
        // items[0].
        l = v / 2.0f;
        v = items[0].top + items[0].height + 15.0f;
        BaseSprite hint = new BitmapSprite(l, v, contentManager.puzzleComplete);
        items[5] = hint;
        // Starts hidden; only show with mode 4 turns it on.
        hint.visible = false;
        l = width - contentManager.menuBitmap.getWidth();
        btn = new ToggleButton(l, 0,
            contentManager.menuBitmap,
            contentManager.menuPressedBitmap);
        btn.listener = this;
        items[6] = btn;
    }

    @Override
    public final void show() {
        setAllVisible(true);
        BaseSprite hintPtr = items[5];
        if (hintPtr != null) {
            // The hint is only shown in mode 4.
            hintPtr.visible = (mode == 4);
        }
    }

    @Override
    public final void draw(Canvas c) {
        super.draw(c);
        BaseSprite boardPtr = items[0];
        if (cellStates == null) {
            return;
        }
        if (boardPtr == null || !boardPtr.visible) {
            return;
        }
        // Cells are stored row by row, nine per row; -1 marks an empty slot.
        for (int i = 0; i < cellStates.length; ++i) {
            int x = i % 9;
            int y = i / 9;
            // A value n from 1 to 9 picks bitmap n-1, and cell 20 lands in column 2, row 2.
            // Entered digits are drawn before fixed ones, so a fixed digit paints over an entered
            // one in the same cell.
            if (cellStates[i].enteredValue != -1) {
                c.drawBitmap(contentManager.enteredNumberBitmaps[cellStates[i].enteredValue - 1], columnX[x], rowY[y], null);
            }
            if (cellStates[i].fixedValue != -1) {
                c.drawBitmap(contentManager.numberBitmaps[cellStates[i].fixedValue - 1], columnX[x], rowY[y], null);
            }
        }
    }

    @Override
    public final void onTouch(float x, float y, int actionType) {
        // Only toggle buttons receive the touch, and the loop stops at the first one that reports
        // handling it.
        for (BaseSprite item: items) {
            if (item instanceof ToggleButton) {
                if (item.onTouch(x, y, actionType)) {
                    break;
                }
            }
        }
    }

    @Override
    public final void onTap(ToggleButton item) {
        // Each button is forwarded to the listener as an event code.
        if (item == items[3]) {
            if (listener != null) {
                event.action = 1;
                listener.handleEvent(event);
                return;
            }
        }
        if (item == items[4]) {
            if (listener != null) {
                event.action = 2;
                listener.handleEvent(event);
                return;
            }
        }
        if (item == items[6]) {
            if (listener != null) {
                // The menu button sends action 10 with argument 3.
                event.action = 10;
                event.argument = 3;
                listener.handleEvent(event);
            }
        }
    }
}
