/*
 * JUnit rule that starts SudokuActivity under Robolectric before each test and shuts its render
 * thread down after. start fakes surface creation, a 360x720 surface change and window focus, then
 * polls until the controller's current screen is backgroundLayer or 30 seconds pass. idle advances
 * real time and the main looper together in 10 ms steps, then waits for the render thread's task
 * queue to empty. tap sends a down and an up through the view. Reads of state the render thread
 * touches are done holding the thread object's monitor.
 */
package xyz.cbateman.sudoku;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import app.render.BaseSprite;
import app.render.GameController;
import app.render.RenderThread;

/**
 * The host's part of a start: reports the surface and window focus that Robolectric never gives,
 * lets loading finish, and delivers taps.
 */
final class GameHost extends ExternalResource {
    static final int WIDTH = 360;
    static final int HEIGHT = 720;

    SudokuActivity activity;
    GameController game;
    RenderThread thread;

    @Override
    protected void before() {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    void start() {
        ActivityController<SudokuActivity> controller = Robolectric.buildActivity(SudokuActivity.class).setup();
        activity = controller.get();
        game = activity.gameController;
        thread = activity.scheduler.renderThread;
        // Calls each registered callback directly, because nothing in Robolectric reports a
        // created surface on its own.
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) activity.scheduler.getHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, WIDTH, HEIGHT);
        controller.windowFocusChanged(true);
        long end = SystemClock.uptimeMillis() + 30000;
        // At the 30-second limit the loop stops without failing, and the test then sees whatever
        // screen is current.
        while (!loaded() && SystemClock.uptimeMillis() < end) {
            idle(50);
        }
    }

    private boolean loaded() {
        // Reads currentScreen under the same monitor that idle holds when checking pendingTasks.
        synchronized (thread) {
            return game.currentScreen == game.backgroundLayer;
        }
    }

    /**
     * Lets the clock move on by millis, then lets queued render-thread tasks and the UI thread's
     * messages run.
     */
    void idle(long millis) {
        // Real sleep lets the render thread run while the looper clock moves by the same 10 ms, so
        // idle(50) is five steps.
        for (long time = 0; time < millis; time += 10) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Yields until the queue is empty, releasing the lock between checks so the render thread
        // can take tasks.
        while (true) {
            synchronized (thread) {
                if (thread.pendingTasks.isEmpty()) {
                    break;
                }
            }
            Thread.yield();
        }
        // Then runs the messages those tasks posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(20);
    }

    void tap(BaseSprite sprite) {
        // Taps the sprite's centre: left 100 and width 60 give x 130.
        tap(sprite.left + sprite.width / 2, sprite.top + sprite.height / 2);
    }

    /** Taps board square cell (row by row). */
    void tapCell(int cell) {
        // Taps 5 pixels inside the square's top-left corner from columnX and rowY; cell 20 is row
        // 2, column 2.
        tap(game.gameBoard.columnX[cell % 9] + 5, game.gameBoard.rowY[cell / 9] + 5);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.scheduler.dispatchTouchEvent(event);
        event.recycle();
    }

    void stop() {
        thread.shutdown();
    }
}
