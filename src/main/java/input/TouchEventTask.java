package input;

import android.view.MotionEvent;

import app.render.GameView;

/**
 * Hands a copied touch to the current screen on the render thread, then recycles the copy.
 */
public final class TouchEventTask implements Runnable {
    public final GameView view;
    public final MotionEvent event;

    public TouchEventTask(GameView view, MotionEvent event) {
        this.view = view;
        this.event = event;
    }

    @Override
    public final void run() {
        view.gameRenderer.currentScreen.onTouch(event.getX(), event.getY(), event.getAction());
        // This task owns the copied event. It is recycled once, after onTouch has read it, and
        // must not be used after that.
        event.recycle();
    }
}
