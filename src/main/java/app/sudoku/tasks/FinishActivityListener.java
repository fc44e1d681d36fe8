/*
 * Dialog button handler that closes the held SudokuActivity by calling finish(), whichever button
 * was pressed.
 */
package app.sudoku.tasks;

import android.content.DialogInterface;

import xyz.cbateman.sudoku.SudokuActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
	public final SudokuActivity activity;

	public FinishActivityListener(SudokuActivity activity) {
		this.activity = activity;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int i) {
		this.activity.finish();
	}
}
