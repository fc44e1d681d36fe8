/*
 * Loads, sizes and records the game's images and reads four text files on a worker thread, then
 * hands the filled AppResources to the activity. The task keeps the activity only through a weak
 * reference. doInBackground builds an AppResources and calls prepare on it before any decode. It
 * then decodes each drawable with the shared res.options, scales it, stores it in a named field
 * and appends the scaled copy to loadedBitmaps. After the images it reads the text files and waits
 * one second. onPostExecute, which AsyncTask runs on the main thread once the background step
 * returns, queues a BoardSetupTask carrying the result on the activity's scheduler. Sizes come
 * from three factors: the screen width, res.scale and cell_scale, so the lines that set each
 * factor must run before the images that use it.
 */
package app.sudoku.tasks;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import content.AppResources;
import util.ResourceUtil;
import xyz.cbateman.sudoku.SudokuActivity;

/**
 * No parameters and no progress values; the AppResources built by doInBackground is the value
 * AsyncTask later passes to onPostExecute.
 */
public final class BitmapLoadTask extends AsyncTask<Void, Void, AppResources> {
    /**
     * Held weakly so the queued task does not by itself keep the activity reachable; both
     * callbacks read it back with get() when they run.
     */
    public final WeakReference<SudokuActivity> activityRef;


    /**
     * Only stores the activity; no loading happens until the task is executed.
     */
    public BitmapLoadTask(SudokuActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final AppResources doInBackground(Void... dummy) {
        // AsyncTask runs this method on a worker thread, so the decoding and scaling below stay
        // off the main thread.
        SudokuActivity activity = (SudokuActivity) this.activityRef.get();
        AppResources res = new AppResources(activity);
        // Display width in pixels, the base for all sizing below: on a 1080-pixel-wide screen the
        // panel image is 864 wide and the square board 1080 on each side.
        int maxWidth = activity.getResources().getDisplayMetrics().widthPixels;
        SystemClock.uptimeMillis();
        // Called once before the first decode; every decode after it passes the same res.options.
        res.prepare();
        Resources resources = res.activity.getResources();

        // Scale background image to device width
        Bitmap bg_temp = BitmapFactory.decodeResource(resources, 2131165463, res.options);
        // Height over width of the source, so the background keeps its proportions at full screen
        // width: a 720 by 1280 source on a 1080-wide screen gives 1.777... and a height of
        // (int)(1.777... * 1080) = 1920.
        double bg_min_aspect_ratio = (double) bg_temp.getHeight() / (double) bg_temp.getWidth();
        res.background = Bitmap.createScaledBitmap(bg_temp, maxWidth, (int) (bg_min_aspect_ratio * (double) maxWidth), true);
        res.loadedBitmaps.add(res.background);

        Bitmap temp = BitmapFactory.decodeResource(resources, 2131165316, res.options);
        // The panel spans 80% of the screen width, truncated to whole pixels: 0.8 * 1080 = 864.
        int board_width = (int) (0.8d * (double) maxWidth);
        // Common scale factor for the interface images, taken from the board image
        res.scale = (double) board_width / (double) temp.getWidth();
        // The height uses the same factor, so the panel keeps its aspect: a 432 by 300 source
        // gives res.scale 2.0 and a height of 600.
        int board_height = (int) (((double) temp.getHeight()) * res.scale);
        res.panelBitmap = Bitmap.createScaledBitmap(temp, board_width, board_height, true);
        res.loadedBitmaps.add(res.panelBitmap);
        // easyEmptyBoard is forced to the panel's exact width and height rather than scaled from
        // its own dimensions, so both bitmaps always share one size even if their sources differ.
        res.easyEmptyBoard = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165317, res.options), board_width, board_height, true);
        res.loadedBitmaps.add(res.easyEmptyBoard);
        temp = BitmapFactory.decodeResource(resources, 2131165431, res.options);
        // Scaled size of this source; with res.scale 2.0 a 40 by 60 image becomes 80 by 120, and
        // the pressed image in the next step reuses these numbers.
        int arrow_width = (int) (((double) temp.getWidth()) * res.scale);
        int arrow_height = (int) (((double) temp.getHeight()) * res.scale);
        res.leftButtonBitmap = Bitmap.createScaledBitmap(temp, arrow_width, arrow_height, true);
        res.loadedBitmaps.add(res.leftButtonBitmap);
        // Like the board, the pressed left button takes the left button's size rather than its own.
        res.leftButtonPressedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165432, res.options), arrow_width,
                arrow_height, true);
        res.loadedBitmaps.add(res.leftButtonPressedBitmap);



        temp = BitmapFactory.decodeResource(resources, 2131165307, res.options);
        // Width is fixed at 70% of the screen (756 on a 1080 screen) while the height follows
        // res.scale. The label's aspect therefore changes unless its source width times res.scale
        // happens to equal that width.
        res.counterLabelBitmap = Bitmap.createScaledBitmap(temp, (int) (0.7d * (double) maxWidth), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.counterLabelBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165353, res.options);
        // arrow_width and arrow_height are overwritten from a different source here, so the
        // left-button sizes no longer apply to anything after this point.
        arrow_width = (int) (((double) temp.getWidth()) * res.scale);
        arrow_height = (int) (((double) temp.getHeight()) * res.scale);
        res.menuMessageBitmap = Bitmap.createScaledBitmap(temp, arrow_width, arrow_height, true);
        res.loadedBitmaps.add(res.menuMessageBitmap);
        // menuAltMessageBitmap takes the size computed from the menu message source, not the size
        // of its own decoded image.
        res.menuAltMessageBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165354, res.options), arrow_width, arrow_height, true);
        res.loadedBitmaps.add(res.menuAltMessageBitmap);
        // Both undo images take the menu message's size, not the size of their
        // own source images.
        res.undoOffBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165448, res.options), arrow_width, arrow_height, true);
        res.loadedBitmaps.add(res.undoOffBitmap);
        res.undoOnBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165449, res.options), arrow_width, arrow_height, true);
        res.loadedBitmaps.add(res.undoOnBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165452, res.options);
        // From here most single images are scaled by res.scale on both axes and keep their own
        // proportions; the (int) casts truncate, so a 25-pixel side at scale 1.5 becomes 37.
        res.puzzleComplete = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.puzzleComplete);
        temp = BitmapFactory.decodeResource(resources, 2131165451, res.options);
        res.titleBitmap = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.titleBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165325, res.options);
        res.upperCaptionBitmap = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.upperCaptionBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165459, res.options);
        res.lowerCaptionBitmap = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.lowerCaptionBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165352, res.options);
        res.languageMatchButton = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.languageMatchButton);
        temp = BitmapFactory.decodeResource(resources, 2131165326, res.options);
        res.menuPressedBitmap = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.menuPressedBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165433, res.options);
        // Each of digit0 to digit9 is decoded from its own resource and sized from its own
        // dimensions, so the ten digits need not end up the same size.
        res.digit0 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit0);
        temp = BitmapFactory.decodeResource(resources, 2131165434, res.options);
        res.digit1 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit1);
        temp = BitmapFactory.decodeResource(resources, 2131165435, res.options);
        res.digit2 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit2);
        temp = BitmapFactory.decodeResource(resources, 2131165436, res.options);
        res.digit3 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit3);
        temp = BitmapFactory.decodeResource(resources, 2131165437, res.options);
        res.digit4 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit4);
        temp = BitmapFactory.decodeResource(resources, 2131165438, res.options);
        res.digit5 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit5);
        temp = BitmapFactory.decodeResource(resources, 2131165439, res.options);
        res.digit6 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit6);
        temp = BitmapFactory.decodeResource(resources, 2131165440, res.options);
        res.digit7 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit7);
        temp = BitmapFactory.decodeResource(resources, 2131165441, res.options);
        res.digit8 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit8);
        temp = BitmapFactory.decodeResource(resources, 2131165442, res.options);
        res.digit9 = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.digit9);

        temp = BitmapFactory.decodeResource(resources, 2131165444, res.options);
        // The pressed right button is later given this same size, like the pressed left button.
        int red_width = (int) (((double) temp.getWidth()) * res.scale);
        int red_height = (int) (((double) temp.getHeight()) * res.scale);
        // red_width and red_height are reused below for several normal and pressed pairs, each
        // time recomputed from the first image of the pair.
        res.rightButtonBitmap = Bitmap.createScaledBitmap(temp, red_width, red_height, true);
        res.loadedBitmaps.add(res.rightButtonBitmap);
        // The pressed image is stretched to the unpressed image's size, whatever its own source
        // size is.
        res.rightButtonPressedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165445, res.options), red_width,
                red_height, true);
        res.loadedBitmaps.add(res.rightButtonPressedBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165327, res.options);
        // Stretched to a maxWidth by maxWidth square on both axes, regardless of the source's
        // proportions.
        res.board = Bitmap.createScaledBitmap(temp, maxWidth, maxWidth, true);
        res.loadedBitmaps.add(res.board);

        // Scale from the original board image to the screen-wide board, used for the cell images
        double cell_scale = (float) res.board.getWidth() / temp.getWidth();
        // cell_scale, above, divides in float before widening to double: a 540-wide source on a
        // 1080 screen gives 2.0. Every grid piece from here to the joints uses it.
        temp = BitmapFactory.decodeResource(resources, 2131165328, res.options);
        // Tile size is the sheet divided by three on each axis with integer division, so a 301 by
        // 301 sheet gives 100 by 100 tiles and the leftover pixel is dropped.
        res.numberBitmaps = ResourceUtil.splitBitmap(temp,
                3, 3, temp.getWidth()/3, temp.getHeight()/3);
        // The size is read from the first tile only; every tile was cut at the same width and
        // height, so one scaled size fits them all.
        int w = res.numberBitmaps[0].getWidth();
        int h = res.numberBitmaps[0].getHeight();
        int scaled_width = (int) (((double) w) * cell_scale);
        int scaled_height = (int) (((double) h) * cell_scale);
        // Each tile is replaced in place by its scaled copy, and only that copy is added to
        // loadedBitmaps, not the unscaled tile.
        for (int i = 0; i < res.numberBitmaps.length; i++) {
            res.numberBitmaps[i] = Bitmap.createScaledBitmap(res.numberBitmaps[i], scaled_width, scaled_height, true);
            res.loadedBitmaps.add(res.numberBitmaps[i]);
        }

        temp = BitmapFactory.decodeResource(resources, 2131165330, res.options);
        // Same cut, 3 by 3 tiles, and the same cell_scale scaling as numberBitmaps, applied to a
        // different sheet.
        res.numberPressedBitmaps = ResourceUtil.splitBitmap(temp,
                3, 3, temp.getWidth()/3, temp.getHeight()/3);
        w = res.numberPressedBitmaps[0].getWidth();
        h = res.numberPressedBitmaps[0].getHeight();
        scaled_width = (int) (((double) w) * cell_scale);
        scaled_height = (int) (((double) h) * cell_scale);
        for (int i = 0; i < res.numberPressedBitmaps.length; i++) {
            res.numberPressedBitmaps[i] = Bitmap.createScaledBitmap(res.numberPressedBitmaps[i], scaled_width, scaled_height, true);
            res.loadedBitmaps.add(res.numberPressedBitmaps[i]);
        }

        temp = BitmapFactory.decodeResource(resources, 2131165329, res.options);
        // A third sheet, cut and scaled exactly like the two before it, fills
        // enteredNumberBitmaps.
        res.enteredNumberBitmaps = ResourceUtil.splitBitmap(temp,
                3, 3, temp.getWidth()/3, temp.getHeight()/3);
        w = res.enteredNumberBitmaps[0].getWidth();
        h = res.enteredNumberBitmaps[0].getHeight();
        scaled_width = (int) (((double) w) * cell_scale);
        scaled_height = (int) (((double) h) * cell_scale);
        for (int i = 0; i < res.enteredNumberBitmaps.length; i++) {
            res.enteredNumberBitmaps[i] = Bitmap.createScaledBitmap(res.enteredNumberBitmaps[i], scaled_width, scaled_height, true);
            res.loadedBitmaps.add(res.enteredNumberBitmaps[i]);
        }

        temp = BitmapFactory.decodeResource(resources, 2131165453, res.options);
        // Scaled by cell_scale rather than res.scale, so the selection image follows the
        // full-width board rather than the 80% panel.
        res.selectionBitmap = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * cell_scale), (int) (((double) temp.getHeight()) * cell_scale), true);
        res.loadedBitmaps.add(res.selectionBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165455, res.options);
        // Width is divided by four and height by one; in each call the second count pairs with the
        // width divisor and the first with the height divisor.
        res.horizontalLines = ResourceUtil.splitBitmap(temp,
                1, 4, temp.getWidth()/4, temp.getHeight()/1);
        w = res.horizontalLines[0].getWidth();
        h = res.horizontalLines[0].getHeight();
        scaled_width = (int) (((double) w) * cell_scale);
        scaled_height = (int) (((double) h) * cell_scale);
        for (int i = 0; i < res.horizontalLines.length; i++) {
            res.horizontalLines[i] = Bitmap.createScaledBitmap(res.horizontalLines[i], scaled_width, scaled_height, true);
            res.loadedBitmaps.add(res.horizontalLines[i]);
        }

        temp = BitmapFactory.decodeResource(resources, 2131165454, res.options);
        // Cut into pieces that span the full width and a third of the height each, then scaled
        // with cell_scale like the other grid pieces.
        res.verticalLines = ResourceUtil.splitBitmap(temp,
                3, 1, temp.getWidth()/1, temp.getHeight()/3);
        w = res.verticalLines[0].getWidth();
        h = res.verticalLines[0].getHeight();
        scaled_width = (int) (((double) w) * cell_scale);
        scaled_height = (int) (((double) h) * cell_scale);
        for (int i = 0; i < res.verticalLines.length; i++) {
            res.verticalLines[i] = Bitmap.createScaledBitmap(res.verticalLines[i], scaled_width, scaled_height, true);
            res.loadedBitmaps.add(res.verticalLines[i]);
        }


        temp = BitmapFactory.decodeResource(resources, 2131165456, res.options);
        // Cut into three pieces across the width at full height, then scaled the same way.
        res.horizontalJoints = ResourceUtil.splitBitmap(temp,
                1, 3, temp.getWidth()/3, temp.getHeight()/1);
        w = res.horizontalJoints[0].getWidth();
        h = res.horizontalJoints[0].getHeight();
        scaled_width = (int) (((double) w) * cell_scale);
        scaled_height = (int) (((double) h) * cell_scale);
        for (int i = 0; i < res.horizontalJoints.length; i++) {
            res.horizontalJoints[i] = Bitmap.createScaledBitmap(res.horizontalJoints[i], scaled_width, scaled_height, true);
            res.loadedBitmaps.add(res.horizontalJoints[i]);
        }

        // thin sets red_width and red_height for its own normal and pressed pair; thick then
        // overwrites both for its own pair, so the order of the two blocks matters.
        Bitmap thin = BitmapFactory.decodeResource(resources, 2131165460, res.options);
        red_width = (int) (((double) thin.getWidth()) * res.scale);
        red_height = (int) (((double) thin.getHeight()) * res.scale);
        res.menuRightButtonBitmap = Bitmap.createScaledBitmap(thin, red_width, red_height, true);
        res.loadedBitmaps.add(res.menuRightButtonBitmap);
        res.menuRightButtonPressedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165461, res.options), red_width, red_height, true);
        res.loadedBitmaps.add(res.menuRightButtonPressedBitmap);
        Bitmap thick = BitmapFactory.decodeResource(resources, 2131165446, res.options);
        red_width = (int) (((double) thick.getWidth()) * res.scale);
        red_height = (int) (((double) thick.getHeight()) * res.scale);
        res.menuLeftButtonBitmap = Bitmap.createScaledBitmap(thick, red_width, red_height, true);
        res.loadedBitmaps.add(res.menuLeftButtonBitmap);
        res.menuLeftButtonPressedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165447, res.options), red_width, red_height, true);
        res.loadedBitmaps.add(res.menuLeftButtonPressedBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165324, res.options);
        res.menuBitmap = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.menuBitmap);
        // The splash, progress bar and progress meter background are each scaled by res.scale from
        // their own source sizes.
        temp = BitmapFactory.decodeResource(resources, 2131165443, res.options);
        res.splashBitmap = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.splashBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165450, res.options);
        res.progressBar = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.progressBar);
        temp = BitmapFactory.decodeResource(resources, 2131165466, res.options);
        res.progressMeterBackground = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.progressMeterBackground);
        temp = BitmapFactory.decodeResource(resources, 2131165467, res.options);
        red_width = (int) (((double) temp.getWidth()) * res.scale);
        red_height = (int) (((double) temp.getHeight()) * res.scale);
        // Start, center, note and corner images each form a pair whose second image is stretched
        // to the size computed from the first.
        res.startButtonBitmap = Bitmap.createScaledBitmap(temp, red_width, red_height, true);
        res.loadedBitmaps.add(res.startButtonBitmap);
        res.startButtonPressedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165468, res.options), red_width, red_height, true);
        res.loadedBitmaps.add(res.startButtonPressedBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165416, res.options);
        red_width = (int) (((double) temp.getWidth()) * res.scale);
        red_height = (int) (((double) temp.getHeight()) * res.scale);
        res.centerButtonBitmap = Bitmap.createScaledBitmap(temp, red_width, red_height, true);
        res.loadedBitmaps.add(res.centerButtonBitmap);
        res.centerButtonPressedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165417, res.options), red_width, red_height, true);
        res.loadedBitmaps.add(res.centerButtonPressedBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165318, res.options);
        res.menuIcon = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * res.scale), (int) (((double) temp.getHeight()) * res.scale), true);
        res.loadedBitmaps.add(res.menuIcon);
        temp = BitmapFactory.decodeResource(resources, 2131165414, res.options);
        red_width = (int) (((double) temp.getWidth()) * res.scale);
        red_height = (int) (((double) temp.getHeight()) * res.scale);
        res.noteOffBitmap = Bitmap.createScaledBitmap(temp, red_width, red_height, true);
        res.loadedBitmaps.add(res.noteOffBitmap);
        res.noteOnBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165415, res.options), red_width, red_height, true);
        res.loadedBitmaps.add(res.noteOnBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165457, res.options);
        red_width = (int) (((double) temp.getWidth()) * res.scale);
        red_height = (int) (((double) temp.getHeight()) * res.scale);
        res.cornerButtonBitmap = Bitmap.createScaledBitmap(temp, red_width, red_height, true);
        res.loadedBitmaps.add(res.cornerButtonBitmap);
        res.cornerButtonPressedBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, 2131165458, res.options), red_width, red_height, true);
        res.loadedBitmaps.add(res.cornerButtonPressedBitmap);
        temp = BitmapFactory.decodeResource(resources, 2131165306, res.options);
        // Uses half of res.scale: with res.scale 2.0 a 64-pixel side stays 64, and with 1.5 it
        // becomes (int)(64 * 0.75) = 48.
        res.settingsIcon = Bitmap.createScaledBitmap(temp, (int) (((double) temp.getWidth()) * (res.scale / 2.0d)), (int) (((double) temp.getHeight()) * (res.scale / 2.0d)), true);
        res.loadedBitmaps.add(res.settingsIcon);


        // Four text files are read by name through the activity, and each result is stored in its
        // own puzzle field.
        res.easyPuzzles = ResourceUtil.readTextFile(res.activity, "easy125.txt");
        res.simplePuzzles = ResourceUtil.readTextFile(res.activity, "simple125.txt");
        res.intermediatePuzzles = ResourceUtil.readTextFile(res.activity, "intermediate125.txt");
        res.expertPuzzles = ResourceUtil.readTextFile(res.activity, "expert125.txt");

        SystemClock.uptimeMillis();

        // Keep the loading screen up for another second
        try {
            // The loading screen stays up for one more second; onPostExecute cannot run until this
            // returns. An interrupt ends the wait early, is ignored, and res is still returned.
            Thread.sleep(1000L);
        } catch (InterruptedException ignored) { }

        // The filled object becomes the argument AsyncTask passes to onPostExecute.
        return res;
    }

    @Override
    public final void onPostExecute(AppResources result) {
        // AsyncTask calls this on the main thread with the value doInBackground returned.
        SudokuActivity activity = (SudokuActivity) this.activityRef.get();
        // Board setup is not run here; it is queued on the activity's scheduler as a
        // BoardSetupTask holding the activity, 0 and the loaded resources.
        activity.scheduler.queueEvent(new BoardSetupTask(activity, 0, result));
    }

}
