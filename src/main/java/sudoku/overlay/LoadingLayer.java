/*
 * Draws a green "Loading..." text centred on screen, with a row of nine squares below it in which
 * a bright square sweeps back and forth and leaves a fading trail. It needs no resources or
 * sprites, uses its own visible flag, and reads the screen size once at construction.
 */
package sudoku.overlay;

import model.ClickEvent;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.Arrays;

import xyz.cbateman.sudoku.SudokuActivity;

public final class LoadingLayer extends BaseLayer
{
    public long lastFrameTime;
    public boolean visible;
    public final Paint textPaint;
    public final Rect textBounds;
    public final Paint dotPaint;
    /**
     * One alpha per square; the current square is set to 255.
     */
    public final int[] dotAlphas;
    public int dotIndex;
    public int dotStep;
    public final int screenWidth;
    public final int screenHeight;
    
    public LoadingLayer(final SudokuActivity sudokuActivity) {
        super();
        // contentManager stays null; this layer never reads it.
        this.contentManager = null;
        this.event = new ClickEvent();
        if (sudokuActivity == null) {
            throw new NullPointerException("Context is null");
        }
        this.visible = true;
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textBounds = new Rect();
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotAlphas = new int[9];
        this.dotIndex = 0;
        this.dotStep = 1;
        final DisplayMetrics displayMetrics = sudokuActivity.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.textPaint.reset();
        this.textPaint.setColor(Color.rgb(0, 128, 0));
        this.textPaint.setTextSize(32.0f);
        // The text is measured once here; draw reuses the bounds for centring and for the square
        // size.
        this.textPaint.getTextBounds("Loading...", 0, "Loading...".length(), this.textBounds);
        Arrays.fill(this.dotAlphas, 0);
        this.dotAlphas[0] = 255;
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        if (!this.visible) {
            return;
        }
        // Centred horizontally; the y value is passed to drawText as the text baseline.
        final int n = (this.screenWidth - (this.textBounds.right - this.textBounds.left)) / 2;
        final int n2 = (this.screenHeight - (this.textBounds.bottom - this.textBounds.top)) / 2;
        canvas.drawText("Loading...", (float)n, (float)n2, this.textPaint);
        final long uptimeMillis = SystemClock.uptimeMillis();
        final long n3 = uptimeMillis - this.lastFrameTime;
        final int[] dotAlphas = this.dotAlphas;
        // Steps only after more than 75 ms, so the sweep speed does not depend on frame rate.
        if (n3 > 75L) {
            // bounce the bright dot back and forth, fading the others
            this.dotIndex += this.dotStep;
            // Moving past 8 clamps to 8 and reverses, so square 8 is lit on two steps in a row;
            // the same happens at 0.
            if (this.dotIndex > 8) {
                this.dotIndex = 8;
                this.dotStep = -1;
            }
            else if (this.dotIndex < 0) {
                this.dotIndex = 0;
                this.dotStep = 1;
            }
            for (int i = 0; i < dotAlphas.length; ++i) {
                // Halving leaves a square lit three steps ago at 255, then 127, 63 and 31.
                dotAlphas[i] /= 2;
            }
            dotAlphas[this.dotIndex] = 255;
            this.lastFrameTime = uptimeMillis;
        }
        final int n4 = n2 + 20;
        // Each square is a third of the text height, with 7-pixel gaps, and the row of 9 squares
        // and 8 gaps is centred.
        final int n5 = (this.textBounds.bottom - this.textBounds.top) / 3;
        final int n6 = (this.screenWidth - (n5 * 9 + 8 * 7)) / 2;
        for (int j = 0; j < 9; ++j) {
            this.dotPaint.setARGB(dotAlphas[j], 0, 128, 0);
            final int n7 = n6 + (n5 + 7) * j;
            canvas.drawRect((float)n7, (float)n4, (float)(n7 + n5), (float)(n4 + n5), this.dotPaint);
        }
    }
    
    @Override
    public final void hide() {
        // Only this flag changes; hide and show do not touch any sprites.
        this.visible = false;
    }
    
    @Override
    public final void show() {
        this.visible = true;
    }
}
