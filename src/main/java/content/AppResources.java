/*
 * Shared holder for the decoded images and the four puzzle list texts, built around the activity.
 * Every bitmap, array and string field starts null and is assigned from outside; nothing here
 * decodes, scales or frees a bitmap. prepare builds the BitmapFactory.Options that decoding reads
 * through the options field.
 */
package content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import xyz.cbateman.sudoku.SudokuActivity;

/**
 * Every bitmap and puzzle list that BitmapLoadTask loads, read by the screens under the same
 * names.
 */
public final class AppResources {
    /**
     * Final, so it always refers to the activity the holder was made for.
     */
    public final SudokuActivity activity;
    /**
     * Null until prepare runs; each call replaces it with a new instance.
     */
    public BitmapFactory.Options options;
    public double scale;
    public final ArrayList<Bitmap> loadedBitmaps = new ArrayList<>();

    public Bitmap titleBitmap;
    public Bitmap splashBitmap;
    public Bitmap startButtonBitmap;
    public Bitmap startButtonPressedBitmap;
    public Bitmap panelBitmap;
    public Bitmap upperCaptionBitmap;
    public Bitmap lowerCaptionBitmap;
    public Bitmap leftButtonBitmap;
    public Bitmap leftButtonPressedBitmap;
    public Bitmap rightButtonBitmap;
    public Bitmap rightButtonPressedBitmap;
    public Bitmap centerButtonBitmap;
    public Bitmap centerButtonPressedBitmap;
    public Bitmap cornerButtonBitmap;
    public Bitmap cornerButtonPressedBitmap;
    public Bitmap menuMessageBitmap;
    public Bitmap menuAltMessageBitmap;
    public Bitmap menuRightButtonBitmap;
    public Bitmap menuRightButtonPressedBitmap;
    public Bitmap menuLeftButtonBitmap;
    public Bitmap menuLeftButtonPressedBitmap;
    public Bitmap counterLabelBitmap;
    public Bitmap selectionBitmap;
    public Bitmap noteOffBitmap;
    public Bitmap noteOnBitmap;
    public Bitmap undoOffBitmap;
    public Bitmap undoOnBitmap;
    public Bitmap menuBitmap;
    public Bitmap menuPressedBitmap;
    /**
     * Null until assigned; their lengths are set by whoever fills them, not here.
     */
    public Bitmap[] numberBitmaps;
    public Bitmap[] numberPressedBitmaps;
    public Bitmap[] enteredNumberBitmaps;
    public Bitmap puzzleComplete;
    public Bitmap board;
    public Bitmap digit0;
    public Bitmap digit1;
    public Bitmap digit2;
    public Bitmap digit3;
    public Bitmap digit4;
    public Bitmap digit5;
    public Bitmap digit6;
    public Bitmap digit7;
    public Bitmap digit8;
    public Bitmap digit9;
    /**
     * The four difficulty captions, easy to expert.
     */
    public Bitmap[] horizontalLines;
    public Bitmap[] horizontalJoints;
    public Bitmap[] verticalLines;
    /**
     * GameTest expects expertPuzzles to equal GameState.values[3], so these texts follow that
     * array's format of one 81-digit puzzle a line.
     */
    public String easyPuzzles;
    public String simplePuzzles;
    public String intermediatePuzzles;
    public String expertPuzzles;
    public Bitmap background;
    public Bitmap easyEmptyBoard;
    public Bitmap languageMatchButton;
    public Bitmap progressBar;
    public Bitmap progressMeterBackground;
    public Bitmap menuIcon;
    public Bitmap settingsIcon;

    public AppResources(SudokuActivity activity) {
        this.activity = activity;
    }

    /**
     * Decodes at the images' own pixel size: BitmapLoadTask scales from the screen width itself.
     */
    public void prepare() {
        // A fresh object each call, so out fields that an earlier decode wrote into the old one do
        // not carry over.
        options = new BitmapFactory.Options();
        options.inScaled = false;
    }
}
