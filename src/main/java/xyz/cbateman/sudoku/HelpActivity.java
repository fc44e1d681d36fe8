/*
 * Builds its layout in code, a padded TextView inside a ScrollView so long help text can scroll,
 * filled from the asset the starting intent names.
 */
package xyz.cbateman.sudoku;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import util.ResourceUtil;

/**
 * Shows the help asset that the extra com.example.sudoku.HELP_FILE names.
 */
public class HelpActivity extends Activity {
    public TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        text.setPadding(16, 16, 16, 16);
        // Reads the asset on the UI thread before the view shows; a missing asset makes
        // readTextFile throw and ends onCreate.
        text.setText(ResourceUtil.readTextFile(this, getIntent().getStringExtra("com.example.sudoku.HELP_FILE")));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
