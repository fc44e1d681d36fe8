// Stand-in for Material Components' Chip: not the real class, only what this project calls.
package com.google.android.material.chip;

import android.content.Context;
import android.view.View;

import chipsupport.ChipHelper;

public class Chip extends View {
    /**
     * Runs when the close icon is clicked.
     */
    public View.OnClickListener h;
    /**
     * Whether the accessibility helper is in use.
     */
    public boolean s;
    public final ChipHelper r;

    public Chip(Context context) {
        super(context);
        r = new ChipHelper(this);
    }
}
