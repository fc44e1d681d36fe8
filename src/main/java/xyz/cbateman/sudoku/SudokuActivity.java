package xyz.cbateman.sudoku;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import app.render.GameController;
import app.render.GameView;
import app.sudoku.tasks.BitmapLoadTask;
import app.sudoku.tasks.CancelDialogListener;
import app.sudoku.tasks.FinishActivityListener;

/**
 * The game: a GameView drawn by its render thread for the GameController, filled once
 * BitmapLoadTask has loaded every bitmap and puzzle list.
 */
public class SudokuActivity extends Activity {
    public GameController gameController;
    /**
     * Runs tasks on the render thread.
     */
    public GameView scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameView view = new GameView(this);
        gameController = new GameController(this);
        // Loading starts last, after gameController and scheduler are both set.
        view.setRenderer(gameController);
        scheduler = view;
        setContentView(view);
        new BitmapLoadTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back alone never finishes the activity; only the dialog's Quit
        // button does, as GameTest checks.
        new AlertDialog.Builder(this)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new FinishActivityListener(this))
                .setNegativeButton("Cancel", new CancelDialogListener())
                .show();
    }
}
