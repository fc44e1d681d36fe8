/*
 * Dialog button handler that dismisses the dialog by cancelling it, whichever button was pressed.
 */
package app.sudoku.tasks;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
