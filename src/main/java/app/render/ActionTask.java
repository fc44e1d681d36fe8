/*
 * Runnable that carries out one deferred action picked by action, casting target to a different
 * type for each. Action 0 starts HelpActivity from a GameController's activity. Action 1 hands
 * value to a ValueListener. Any other action settles a SideSheetBehavior toward value.
 * GameController posts action 0 through runOnUiThread, so that body runs on the UI thread.
 */
package app.render;

import android.content.Intent;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import util.EnumCodec;
import widget.ValueListener;
import xyz.cbateman.sudoku.HelpActivity;
import xyz.cbateman.sudoku.SudokuActivity;

public final class ActionTask implements Runnable {
    public final int value;
    public final Object target;
    public final int action;
    /**
     * target must have the type that action expects, or run throws ClassCastException.
     */
    public ActionTask(Object target, int value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch (this.action) {
            case 0:
                GameController controller = (GameController) target;
                SudokuActivity activity = controller.activity;
                Intent intent = new Intent(activity, HelpActivity.class);
                final String helpFile = activity.getResources().getString(2131689639);
                String filename;

                // The ordinal of value picks one of three help string resources. Ordinal 0 and any
                // unlisted ordinal both resolve to the first one.
                switch (EnumCodec.ordinal(value)) {
                    case 0:
                        filename = activity.getResources().getString(2131689639);
                        break;
                    case 1:
                        filename = activity.getResources().getString(2131689525);
                        break;
                    case 2:
                        filename = activity.getResources().getString(2131689642);
                        break;
                    default:
                        filename = helpFile;
                        break;
                }

                intent.putExtra("com.example.sudoku.HELP_FILE", filename);
                activity.startActivity(intent);
                // These enter and exit animations replace the default transition, so the call has
                // to come right after startActivity.
                activity.overridePendingTransition(2130772012, 2130772013);
                break;
            case 1:
                ((ValueListener) target).onValue(value);
                break;
            default:
                SideSheetBehavior sheet = (SideSheetBehavior) target;
                final View draggableView = (View) sheet.p.get();
                // When no view is present, nothing settles and the task ends quietly.
                if(draggableView != null) {
                    sheet.startSettling(draggableView, value, false);
                }
                break;
        }
    }
}
