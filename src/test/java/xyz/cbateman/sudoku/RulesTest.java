/*
 * Checks two rules that the screens depend on. GameState.loadCells turns one line of a puzzle list
 * into cells and their solution. BouncingFadeLayer moves splash sprites, bouncing them at the
 * area's edges as the system clock advances.
 */
package xyz.cbateman.sudoku;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import app.render.BaseSprite;
import app.render.PaintedSprite;
import content.AppResources;
import model.Cell;
import model.GameState;
import sudoku.overlay.BouncingFadeLayer;

/**
 * The rules that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * An 81-digit puzzle, where 0 marks a blank, and its solution, given in the same row order.
     */
    static final String PUZZLE = "530070000600195000098000060800060003400803001700020006060000280000419005000080079";
    static final String SOLUTION = "534678912672195348198342567859761423426853791713924856961537284287419635345286179";

    @Test
    public void loadCellsReadsTheChosenLineAndSolvesIt() {
        GameState state = new GameState();
        state.difficulty = 2;
        state.puzzle = 1;
        // Lines are split on "\r\n", and puzzle 1 picks the second line, so the SOLUTION line
        // ahead of it only fills index 0.
        state.values[2] = SOLUTION + "\r\n" + PUZZLE + "\r\n";
        Cell[] cells = state.loadCells();
        assertEquals(state.userCells, cells);
        for (int i = 0; i < 81; i++) {
            int given = PUZZLE.charAt(i) - '0';
            assertEquals(given == 0 ? -1 : given, cells[i].fixedValue);
            assertEquals(-1, cells[i].enteredValue);
            assertEquals(given == 0, cells[i].editable);
            // Index 2 is the first '0' in PUZZLE, so it is the selected cell. In the solution,
            // givens stay fixed with no entry, and blanks take their digit from SOLUTION.
            assertEquals(i == 2, cells[i].selected);
            assertEquals(given == 0 ? -1 : given, state.solutionCells[i].fixedValue);
            assertEquals(given == 0 ? SOLUTION.charAt(i) - '0' : -1, state.solutionCells[i].enteredValue);
        }
    }

    @Test
    public void splashSpritesBounceOffTheEdgesAndFadeInAfterTheirDelay() {
        BouncingFadeLayer splash = new BouncingFadeLayer(new AppResources(null));
        splash.areaWidth = 100;
        splash.areaHeight = 200;
        PaintedSprite sprite = new PaintedSprite(80, 5, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        sprite.pivotX = 40;
        sprite.pivotY = -20;
        sprite.elapsed = 300;
        splash.items = new BaseSprite[] {sprite};
        // The first update with no time passed changes nothing checked here. Robolectric's clock
        // is then moved by hand.
        splash.update();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        splash.update();
        // The expected values fit pivotX and pivotY acting as speeds per second. 80 + 40 × 0.5 =
        // 100 passes 100 − 10 = 90, so left stops at 90 and the x speed flips to −40. Likewise 5 −
        // 20 × 0.5 = −5 stops at 0, and the y speed flips to 20.
        assertEquals(90, sprite.left, 0.01);
        assertEquals(-40, sprite.pivotX, 0.01);
        assertEquals(0, sprite.top, 0.01);
        assertEquals(20, sprite.pivotY, 0.01);
        assertEquals(8, sprite.frame);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        splash.update();
        // 90 − 40 × 0.1 = 86. A further second later, left is still 86.
        assertEquals(86, sprite.left, 0.01);
        assertEquals(16, sprite.paint.getAlpha());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        splash.update();
        assertEquals(86, sprite.left, 0.01);
    }
}
