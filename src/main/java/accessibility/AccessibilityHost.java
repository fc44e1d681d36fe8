package accessibility;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import nodeinfo.NodeInfoCompat;

/**
 * A view whose virtual children take focus and report accessibility events; Integer.MIN_VALUE
 * means that no child holds a focus.
 */
public class AccessibilityHost {
    public final View mView;
    public final AccessibilityManager accessibilityManager;
    /**
     * accessibilityFocusedId is only read here, in getNode; keyboardFocusedId changes only through
     * requestKeyboardFocus and clearKeyboardFocus.
     */
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public int keyboardFocusedId = Integer.MIN_VALUE;

    public AccessibilityHost(View view) {
        this.mView = view;
        this.accessibilityManager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Sends an event of the given type from a virtual child through the view's parent; false when
     * it could not be sent.
     */
    public boolean sendEvent(int virtualViewId, int type) {
        ViewParent parent = mView.getParent();
        // With no parent there is nothing to route the event through. With accessibility off no
        // service would get it, so no event is obtained.
        if (parent == null || !accessibilityManager.isEnabled()) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        // The source is the host view plus the virtual id, so services see the child, not the view
        // itself.
        event.setSource(mView, virtualViewId);
        event.setPackageName(mView.getContext().getPackageName());
        return parent.requestSendAccessibilityEvent(mView, event);
    }

    /**
     * Gives input focus to a virtual child; false when it has it already.
     */
    public boolean requestKeyboardFocus(int virtualViewId) {
        if (keyboardFocusedId == virtualViewId) {
            return false;
        }
        // Focus moves even when sendEvent returns false, because its result is ignored. The child
        // that held focus before gets no event.
        keyboardFocusedId = virtualViewId;
        sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /**
     * Takes input focus from a virtual child; false when it does not have it.
     */
    public boolean clearKeyboardFocus(int virtualViewId) {
        if (keyboardFocusedId != virtualViewId) {
            return false;
        }
        // Clearing focus sends no event.
        keyboardFocusedId = Integer.MIN_VALUE;
        return true;
    }

    /**
     * Builds a fresh node for one virtual child, with both focus flags taken from the two id
     * fields.
     */
    public NodeInfoCompat getNode(int virtualViewId) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(mView, virtualViewId);
        node.setFocused(keyboardFocusedId == virtualViewId);
        node.setAccessibilityFocused(accessibilityFocusedId == virtualViewId);
        return new NodeInfoCompat(node);
    }
}
