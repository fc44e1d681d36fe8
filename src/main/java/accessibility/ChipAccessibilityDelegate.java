/*
 * Routes accessibility requests for a chip and its virtual children to the shared
 * AccessibilityHost, which holds the bound view, the accessibility manager, both focus ids and the
 * node data. performAction passes host-view actions to the real view. It handles focus and click
 * actions for virtual ids itself and keeps accessibilityFocusedId in step with the events it
 * sends. createFocusedNodeInfo reads the same focus ids to pick a node and reuses createNodeInfo
 * to build it, with Integer.MIN_VALUE meaning that no virtual child holds that focus.
 */
package accessibility;

import compat.AccessibilityHelper;

import nodeinfo.NodeInfoCompat;

import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.google.android.material.chip.Chip;

import chipsupport.ChipHelper;

public final class ChipAccessibilityDelegate extends AccessibilityHelper {
    /**
     * Shared state read and written by every method here; the click path also treats it as a
     * ChipHelper to reach the chip.
     */
    public final AccessibilityHost host;

    public ChipAccessibilityDelegate(AccessibilityHost accessibilityHost) {
        super(3);
        this.host = accessibilityHost;
    }

    /**
     * Actions on HOST_VIEW_ID go straight to the bound view; any other id is a virtual child
     * handled here, and the result says whether the action took effect.
     */
    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle args) {
        AccessibilityHost accessibilityHost = this.host;
        View boundView = accessibilityHost.mView;
        if (virtualViewId != AccessibilityNodeProvider.HOST_VIEW_ID) {
            boolean invalidate = true;
            if (action != AccessibilityNodeInfo.ACTION_FOCUS) {
                if (action != AccessibilityNodeInfo.ACTION_CLEAR_FOCUS) {
                    if (action != AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                        if (action != AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
                            ChipHelper chipHelper = (ChipHelper) accessibilityHost;
                            if (action != AccessibilityNodeInfo.ACTION_CLICK) {
                                return false;
                            }
                            Chip chip = chipHelper.chip;
                            // Virtual id 0 clicks the chip itself, id 1 runs the steps below, and
                            // any other id reports the click as not handled.
                            if (virtualViewId == 0) {
                                return chip.performClick();
                            }
                            if (virtualViewId != 1) {
                                return false;
                            }
                            // For id 1 the result is true only when the listener in chip.h exists
                            // and was called; the sound and the event sent when chip.s is set do
                            // not change it.
                            boolean handled = false;
                            chip.playSoundEffect(SoundEffectConstants.CLICK);
                            View.OnClickListener onClickListener = chip.h;
                            if (onClickListener != null) {
                                onClickListener.onClick(chip);
                                handled = true;
                            }
                            if (chip.s) {
                                chip.r.sendEvent(1, AccessibilityEvent.TYPE_VIEW_CLICKED);
                            }
                            return handled;
                        }
                        // Clearing succeeds only for the id that currently holds accessibility
                        // focus: the view is redrawn and a FOCUS_CLEARED event is sent for it, and
                        // otherwise nothing changes.
                        if (accessibilityHost.accessibilityFocusedId == virtualViewId) {
                            accessibilityHost.accessibilityFocusedId = Integer.MIN_VALUE;
                            boundView.invalidate();
                            accessibilityHost.sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = accessibilityHost.accessibilityManager;
                        // Accessibility focus is granted only while the manager is enabled and
                        // touch exploration is on; otherwise the request returns false without
                        // touching state.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int previousFocusedId = accessibilityHost.accessibilityFocusedId;
                            if (previousFocusedId == virtualViewId) {
                                return false;
                            }
                            // The previous holder loses focus first, with its own FOCUS_CLEARED
                            // event, so at most one virtual id is focused; e.g. moving from id 0
                            // to id 1 sends cleared for 0, then focused for 1.
                            if (previousFocusedId != Integer.MIN_VALUE) {
                                accessibilityHost.accessibilityFocusedId = Integer.MIN_VALUE;
                                accessibilityHost.mView.invalidate();
                                accessibilityHost.sendEvent(previousFocusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                            }
                            accessibilityHost.accessibilityFocusedId = virtualViewId;
                            boundView.invalidate();
                            accessibilityHost.sendEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                            return true;
                        }
                        return false;
                    }
                } else {
                    // Keyboard focus changes are left to the host, and its return value becomes
                    // the result.
                    invalidate = accessibilityHost.clearKeyboardFocus(virtualViewId);
                }
            } else {
                invalidate = accessibilityHost.requestKeyboardFocus(virtualViewId);
            }
            return invalidate;
        }
        return boundView.performAccessibilityAction(action, args);
    }

    @Override
    public final NodeInfoCompat createNodeInfo(int virtualViewId) {
        // Builds the node from a fresh copy of the host's node info for this id, so the returned
        // wrapper does not share the host's instance.
        AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(this.host.getNode(virtualViewId).info);
        return new NodeInfoCompat(obtain);
    }

    /**
     * Asking for FOCUS_ACCESSIBILITY reads the accessibility focus id and any other value reads
     * the keyboard focus id; null comes back when that id is Integer.MIN_VALUE.
     */
    @Override
    public final NodeInfoCompat createFocusedNodeInfo(int focused) {
        AccessibilityHost accessibilityHost = this.host;
        int focusedId;
        if (focused == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY) {
            focusedId = accessibilityHost.accessibilityFocusedId;
        } else {
            focusedId = accessibilityHost.keyboardFocusedId;
        }
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }
}
