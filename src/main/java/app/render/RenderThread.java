/*
 * Render loop for RenderSurfaceView. Each pass runs at most one queued task, then blocks until the
 * surface exists and the window has focus, then clears the canvas to black and draws the
 * GameController's layers. The task queue, surface flags, size and focus are shared with the UI
 * thread and touched under this thread's monitor, and the view's callbacks notify it to end the
 * wait. run casts renderer, so it must be a GameController.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import sudoku.overlay.BaseLayer;
import sudoku.overlay.BoardLayer;
import sudoku.overlay.CellGridView;
import sudoku.overlay.ScoreCounterView;

public final class RenderThread extends Thread {
    /**
     * Runnables added by RenderSurfaceView.queueEvent and taken oldest first.
     */
    public final ArrayList pendingTasks = new ArrayList();
    public boolean finished = false;
    public boolean paused;
    public boolean hasFocus;
    public boolean surfaceReady;
    public final RenderSurfaceView owner;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    public final SurfaceHolder surfaceHolder;
    public final Renderer renderer;
    public RenderThread(RenderSurfaceView owner,
                        SurfaceHolder surfaceHolder,
                        Renderer renderer) {
        super();
        this.owner = owner;
        this.renderer = renderer;
        this.surfaceHolder = surfaceHolder;
        setName("CanvasThread");
    }

    public void run() {
        while(!this.finished) {
            int w = 0;
            int h = 0;
            boolean sizeChanged = false;
            synchronized(this) {
                // Only one task runs per pass, so three queued touches take three passes, each
                // followed by a frame. Tasks run while the lock is held, so a slow task also
                // blocks queueEvent and the surface callbacks on the UI thread.
                if(!this.pendingTasks.isEmpty()) {
                    final Runnable r = (Runnable) this.pendingTasks.remove(0);
                    if(r != null) {
                        r.run();
                    }
                }
                // wait until we are not paused, have focus and the surface is created
                while(paused || !hasFocus || !surfaceReady) {
                    // finished is checked before each wait, so a shutdown that arrives while the
                    // loop is blocked ends the thread.
                    if(finished) {
                        return;
                    }
                    // An interrupt is ignored; the loop simply rechecks its conditions.
                    try {
                        wait();
                    } catch(InterruptedException ignored) {
                    }
                }
                // if finished has been set, this wait() is quit
                // so we need to exit here
                if(this.finished) {
                    return;
                }
                w = surfaceWidth;
                h = surfaceHeight;
                // The flag is read and cleared together under the lock, so one surfaceChanged call
                // is taken exactly once.
                sizeChanged = owner.sizeChanged;
                owner.sizeChanged = false;
            }
            // The size is applied outside the lock. canvasWidth and canvasHeight keep their last
            // values between changes.
            if(sizeChanged) {
                GameController controller = (GameController) this.renderer;
                controller.canvasWidth = w;
                controller.canvasHeight = h;
            }
            // Until the first surfaceChanged, w and h are 0, so no frame is drawn.
            if(w > 0 && h > 0) {
                // lockCanvas can return null, for example while the surface is being torn down,
                // and then this pass draws nothing.
                Canvas canvas = surfaceHolder.lockCanvas();
                if(canvas != null) {
                    GameController controller = (GameController) this.renderer;
                    Paint paint = controller.paint;
                    paint.reset();
                    // opaque black background
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(0, 0, controller.canvasWidth, controller.canvasHeight, paint);
                    // Layers are drawn in a fixed order, each over the previous ones: start,
                    // background, splash, puzzle, board, menu, overlay. Every layer except
                    // startScreen may still be null.
                    controller.startScreen.draw(canvas);
                    BaseLayer backgroundLayer = controller.backgroundLayer;
                    if(backgroundLayer != null) {
                        backgroundLayer.draw(canvas);
                    }
                    BaseLayer splashLayer = controller.splashLayer;
                    if(splashLayer != null) {
                        splashLayer.draw(canvas);
                    }
                    ScoreCounterView puzzleScreen = controller.puzzleScreen;
                    if(puzzleScreen != null) {
                        puzzleScreen.draw(canvas);
                    }
                    BoardLayer gameBoard = controller.gameBoard;
                    if(gameBoard != null) {
                        gameBoard.draw(canvas);
                    }
                    BaseLayer menuScreen = controller.menuScreen;
                    if(menuScreen != null) {
                        menuScreen.draw(canvas);
                    }
                    CellGridView overlay = controller.overlay;
                    if(overlay != null) {
                        overlay.draw(canvas);
                    }
                    // Posting releases the lock taken by lockCanvas, so it must follow every
                    // non-null lock.
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * Called from RenderSurfaceView.onDetachedFromWindow. The notify wakes a wait in run, which
     * then returns, and join blocks the caller until the loop has exited. If the caller is
     * interrupted while joining, its interrupt status is restored.
     */
    public void shutdown() {
        synchronized(this) {
            this.finished = true;
            notify();
        }
        try {
            // wait as long as necessary
            join();
        } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
