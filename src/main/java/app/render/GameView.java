/*
 * Forwards every touch to the render thread as a TouchEventTask, and keeps a typed reference to
 * the GameController it installs as renderer.
 */
package app.render;

import android.content.Context;
import android.view.MotionEvent;

import input.TouchEventTask;

/**
 * Main gameplay view; touch events are copied and queued to the render thread.
 */
public final class GameView extends RenderSurfaceView {
    public GameController gameRenderer;

    public GameView(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The copy is needed because the system may recycle the passed event after this method
        // returns, while the task runs later on the render thread.
        MotionEvent copy = MotionEvent.obtain(event);
        queueEvent(new TouchEventTask(this, copy));
        // Calling performClick on release keeps accessibility click handling in step with touch
        // handling.
        if(event.getAction() == MotionEvent.ACTION_UP)
            super.performClick();
        return true;
    }

    /**
     * This must be called before any touch arrives, because queueEvent locks the render thread
     * created by the base setRenderer.
     */
    public void setRenderer(GameController renderer) {
        this.gameRenderer = renderer;
        super.setRenderer(renderer);
    }
}
