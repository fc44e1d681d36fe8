/*
 * Manual tool rather than an assertion test. It runs the game with a shadow SurfaceView whose
 * canvas draws into one fixed 360x720 bitmap. It replays the taps from the taps property, waiting
 * half a second after each, and prints any help page a tap started. After stopping the render
 * thread it writes the last bitmap drawn to a PNG.
 */
package xyz.cbateman.sudoku;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the game, taps where -Dtaps says ("x,y x,y ..."), and writes the last frame to the PNG
 * that -Dpng names. Not one of the tests: run it by name, as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GameLauncher.BitmapSurfaceView.class)
public class GameLauncher {
    /** A SurfaceView whose holder draws into a Bitmap. */
    @Implements(SurfaceView.class)
    public static class BitmapSurfaceView extends ShadowSurfaceView {
        /**
         * Each lockCanvas wraps the same bitmap in a new Canvas, so every frame overwrites the one
         * before and lastFrame keeps pointing at it.
         */
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            final Bitmap frame = Bitmap.createBitmap(GameHost.WIDTH, GameHost.HEIGHT, Bitmap.Config.ARGB_8888);

            @Override
            public Canvas lockCanvas() {
                lastFrame = frame;
                return new Canvas(frame);
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * Static so launch can reach the bitmap the shadow drew into; it is set on the render thread
     * and read on the test thread after stop.
     */
    static Bitmap lastFrame;

    @Test
    public void launch() throws Exception {
        GameHost host = new GameHost();
        host.start();
        // Four more seconds of clock and real time after loading, before the first tap.
        host.idle(4000);
        // An unset or blank property gives one empty token, which the isEmpty check skips;
        // "100,200 50,60" gives two taps.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) {
                continue;
            }
            String[] xy = tap.split(",");
            // Each token must be x,y split by a comma, or parsing throws here.
            host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            host.idle(500);
            // Takes the next intent the activity started, so at most one started activity is shown
            // per tap.
            Intent help = shadowOf(host.activity).getNextStartedActivity();
            if (help != null) {
                HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
                System.out.println("HelpActivity shows " + help.getStringExtra("com.example.sudoku.HELP_FILE") + ":\n" + page.text.getText());
                // Pressing back and printing isFinishing shows whether the help page closes on
                // back.
                page.onBackPressed();
                System.out.println("Back: HelpActivity finishing = " + page.isFinishing());
            }
        }
        // Stops the render thread first so the bitmap is not being drawn while it is compressed.
        host.stop();
        // Defaults to target/frame.png relative to the working directory; the absolute form is
        // what gets printed.
        File png = new File(System.getProperty("png", "target/frame.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            lastFrame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Last frame written to " + png);
    }
}
