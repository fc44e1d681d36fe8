package app.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView that hands queued tasks and drawing to a separate render
 * thread, in the manner of GLSurfaceView, for plain canvas rendering.
 */
public abstract class RenderSurfaceView extends SurfaceView implements
        SurfaceHolder.Callback {
    /**
     * Null until setRenderer; every callback that locks on it throws before then.
     */
    public RenderThread renderThread;
    public boolean sizeChanged;

    public SurfaceHolder surfaceHolder;

    /**
     * Ensure derived class constructs the super base class constructor with a
     * context
     *
     * @param context
     */
    public RenderSurfaceView(Context context) {
        super(context);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Pass a task to be run in the renderer thread
     *
     * @param r
     */
    public final void queueEvent(Runnable r) {
        RenderThread theRenderThread = this.renderThread;
        // Tasks run in the order queued, one per frame on the render thread.
        synchronized(theRenderThread) {
            theRenderThread.pendingTasks.add(r);
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return this.surfaceHolder;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Blocks the UI thread until the render thread has exited.
        this.renderThread.shutdown();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        RenderThread theRenderThread = this.renderThread;
        synchronized(theRenderThread) {
            // The loop waits on this flag, so it is set and signalled under the same lock.
            theRenderThread.surfaceReady = true;
            theRenderThread.notify();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        RenderThread theRenderThread = this.renderThread;
        synchronized(theRenderThread) {
            theRenderThread.surfaceReady = false;
            theRenderThread.notify();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder,
            int format,
            int w,
            int h) {
        RenderThread theRenderThread = this.renderThread;
        synchronized(theRenderThread) {
            // Size is published here and picked up by the render loop on its next pass.
            theRenderThread.surfaceWidth = w;
            theRenderThread.surfaceHeight = h;
            // The flag lives on the view but is guarded by the thread's monitor like the size.
            theRenderThread.owner.sizeChanged = true;
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RenderThread theRenderThread = this.renderThread;
        synchronized(theRenderThread) {
            theRenderThread.hasFocus = hasFocus;
            // Only gaining focus wakes the thread; losing focus is noticed when the loop next
            // checks.
            if(hasFocus) {
                theRenderThread.notify();
            }
        }
    }

    public void setRenderer(Renderer renderer) {
        // Create the thread and start it.
        this.renderThread = new RenderThread(this, this.surfaceHolder, renderer);
        this.renderThread.start();

    }
}
