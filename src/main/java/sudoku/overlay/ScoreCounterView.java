/*
 * Shows an icon chosen from four frames and a number from 1 to 125 drawn with digit bitmaps, and
 * lets buttons step both values or send events to a listener. iconFrame and counterValue are plain
 * fields that only onTap changes and draw reads, so a new value appears the next time draw runs.
 * Touches go to the toggle buttons in items, and onTap matches each tapped button against fixed
 * slots to either raise an event or step a value.
 */
package sudoku.overlay;

import content.AppResources;

import app.render.BaseSprite;
import app.render.TapListener;
import app.render.ToggleButton;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ScoreCounterView extends BaseLayer
    implements TapListener {
        
    public int iconFrame = 0;
    /**
     * Kept from 0 to 124 and shown one higher, 1 to 125, wrapping at both ends.
     */
    public int counterValue = 0;
    
    /**
     * Indexed by digit value 0 to 9; draw also uses entry 0 to work out the vertical inset.
     */
    public final Bitmap[] digitBitmaps;
    /**
     * Four frames, indexed by iconFrame.
     */
    public final Bitmap[] iconBitmaps;

    public ScoreCounterView(AppResources contentManager) {
        super(contentManager);
        items = new BaseSprite[10];
        digitBitmaps = new Bitmap[10];
        iconBitmaps = new Bitmap[4];
    }

    @Override
    public final void update() { }

    @Override
    public final void draw(Canvas c) {
        super.draw(c);
        BaseSprite iconPtr = items[1];
        if (iconPtr != null && iconPtr.visible) {
            // The inset is half the slot's spare height and is applied to both left and top, so
            // the image is centered vertically and indented by the same amount.
            float v = (iconPtr.height - iconBitmaps[0].getHeight()) / 2;
            float top = iconPtr.top + v;
            float left = iconPtr.left + v;
            c.drawBitmap(iconBitmaps[iconFrame], left, top, null);
        }
        BaseSprite counterPtr = items[3];
        if (counterPtr != null && counterPtr.visible) {
            float v = (counterPtr.height - digitBitmaps[0].getHeight()) / 2;
            float top = counterPtr.top + v;
            float left = counterPtr.left + v;
            // E.g. counterValue 41 shows 42 as tens 4 and units 2, each digit placed one pixel
            // past the previous digit's width; 124 shows 125 as 1, 2, 5.
            int curVal = counterValue + 1;
            int hunds;
            int tens;
            int units;
            if (curVal >= 1 && curVal <= 9) {
                c.drawBitmap(digitBitmaps[curVal], left, top, null);
            }
            else if (curVal >= 10 && curVal <= 99) {
                tens = curVal / 10;
                units = curVal % 10;
                c.drawBitmap(digitBitmaps[tens], left, top, null);
                left += digitBitmaps[tens].getWidth() + 1.0f;
                c.drawBitmap(digitBitmaps[units], left, top, null);
            }
            else if (curVal >= 100 && curVal <= 125) {
                hunds = curVal / 100;
                tens = (curVal % 100) / 10;
                units = (curVal % 100) % 10;
                c.drawBitmap(digitBitmaps[hunds], left, top, null);
                left += digitBitmaps[hunds].getWidth() + 1.0f;
                c.drawBitmap(digitBitmaps[tens], left, top, null);
                left += digitBitmaps[tens].getWidth() + 1.0f;
                c.drawBitmap(digitBitmaps[units], left, top, null);
            }
        }
    }

    @Override
    public final void onTouch(float x, float y, int actionType) {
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
        // Buttons 0 and 9 are forwarded to the listener as event codes.
        if (item == items[0]) {
            if (listener != null) {
                event.action = 3;
                listener.handleEvent(event);
                return;
            }
        }
        if (item == items[9]) {
            if (listener != null) {
                event.action = 10;
                event.argument = 1;
                listener.handleEvent(event);
                return;
            }
        }
        if (item == items[5]) {
            // Steps back through frames 0 to 3, wrapping from 0 to 3.
            --iconFrame;
            if (iconFrame < 0) {
                iconFrame = 3;
            }
            return;
        }
        if (item == items[6]) {
            ++iconFrame;
            if (iconFrame > 3) {
                iconFrame = 0;
            }
            return;
        }
        if (item == items[7]) {
            // Going below 0 wraps to 124, so the display goes from 1 round to 125.
            --counterValue;
            if (counterValue < 0) {
                counterValue = 124;
            }
            return;
        }
        if (item == items[8]) {
            ++counterValue;
            if (counterValue > 124) {
                counterValue = 0;
            }
        }
    }
}
