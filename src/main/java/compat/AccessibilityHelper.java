package compat;

import android.os.Bundle;

import nodeinfo.NodeInfoCompat;

/**
 * Base of the helpers that expose a view's virtual children to accessibility services.
 */
public abstract class AccessibilityHelper {
    public final int type;

    /**
     * The type is stored as given and is not checked here.
     */
    public AccessibilityHelper(int type) {
        this.type = type;
    }

    /**
     * Subclasses act on one virtual child by its id and return whether anything was done.
     */
    public abstract boolean performAction(int virtualViewId, int action, Bundle args);

    public abstract NodeInfoCompat createNodeInfo(int virtualViewId);

    public abstract NodeInfoCompat createFocusedNodeInfo(int focus);
}
