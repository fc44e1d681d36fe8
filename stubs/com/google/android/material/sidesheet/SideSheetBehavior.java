// Stand-in for Material Components' SideSheetBehavior: not the real class, only what this project calls.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Settles its sheet view to a state without animation.
 */
public class SideSheetBehavior {
    /**
     * The sheet view.
     */
    public WeakReference<View> p;
    public int state;

    /**
     * Moves the view to the state's place: hidden (5) is off by its own width, expanded (3) in
     * place.
     */
    public void startSettling(View view, int state, boolean releasing) {
        view.setTranslationX(state == 5 ? view.getWidth() : 0);
        this.state = state;
    }
}
