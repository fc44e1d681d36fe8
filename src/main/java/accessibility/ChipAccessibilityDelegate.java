package accessibility;

import compat.AccessibilityHelper;
import compat.ViewSupport;

import nodeinfo.NodeInfoCompat;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

import chipsupport.ChipHelper;

/**
 * Accessibility helper for a chip, exposing virtual view 0 for the chip body and 1 for its
 * secondary action.
 */
public final class ChipAccessibilityDelegate extends AccessibilityHelper {
    public final AccessibilityHost host;

    public ChipAccessibilityDelegate(AccessibilityHost accessibilityHost) {
        // Passes 3 to the base helper.
        super(3);
        this.host = accessibilityHost;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle args) {
        AccessibilityHost accessibilityHost = this.host;
        View boundView = accessibilityHost.mView;
        // -1 addresses the host view itself, whose actions go to the view's own accessibility
        // handling.
        if (virtualViewId != -1) {
            boolean invalidate = true;
            // Action codes: 1 and 2 take and clear input focus, 64 and 128 take and clear
            // accessibility focus, 16 clicks.
            if (action != 1) {
                if (action != 2) {
                    if (action != 64) {
                        if (action != 128) {
                            ChipHelper chipHelper = (ChipHelper) accessibilityHost;
                            if (action != 16) {
                                return false;
                            }
                            Chip chip = chipHelper.chip;
                            if (virtualViewId == 0) {
                                // Virtual view 0 clicks the chip itself.
                                return chip.performClick();
                            }
                            if (virtualViewId != 1) {
                                return false;
                            }
                            // Reports success only when a click listener ran; the sound plays
                            // either way.
                            boolean handled = false;
                            chip.playSoundEffect(0);
                            View.OnClickListener onClickListener = chip.h;
                            if (onClickListener != null) {
                                onClickListener.onClick(chip);
                                handled = true;
                            }
                            if (chip.s) {
                                chip.r.sendEvent(1, 1);
                            }
                            return handled;
                        }
                        if (accessibilityHost.accessibilityFocusedId == virtualViewId) {
                            // Integer.MIN_VALUE means no view holds accessibility focus.
                            accessibilityHost.accessibilityFocusedId = Integer.MIN_VALUE;
                            boundView.invalidate();
                            // 65536 is the accessibility-focus-cleared event type.
                            accessibilityHost.sendEvent(virtualViewId, 65536);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        AccessibilityManager accessibilityManager = accessibilityHost.accessibilityManager;
                        // Accessibility focus is only granted while touch exploration is on.
                        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                            int previousFocusedId = accessibilityHost.accessibilityFocusedId;
                            if (previousFocusedId == virtualViewId) {
                                return false;
                            }
                            // Only one virtual view holds accessibility focus, so the previous
                            // holder is cleared and notified first.
                            if (previousFocusedId != Integer.MIN_VALUE) {
                                accessibilityHost.accessibilityFocusedId = Integer.MIN_VALUE;
                                accessibilityHost.mView.invalidate();
                                accessibilityHost.sendEvent(previousFocusedId, 65536);
                            }
                            accessibilityHost.accessibilityFocusedId = virtualViewId;
                            boundView.invalidate();
                            // 32768 is the accessibility-focused event type.
                            accessibilityHost.sendEvent(virtualViewId, 32768);
                            return true;
                        }
                        return false;
                    }
                } else {
                    invalidate = accessibilityHost.clearKeyboardFocus(virtualViewId);
                }
            } else {
                invalidate = accessibilityHost.requestKeyboardFocus(virtualViewId);
            }
            return invalidate;
        }
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        return boundView.performAccessibilityAction(action, args);
    }

    @Override
    public final NodeInfoCompat createNodeInfo(int virtualViewId) {
        // Copies the host's node so the caller gets its own instance.
        AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(this.host.getNode(virtualViewId).info);
        return new NodeInfoCompat(obtain);
    }

    @Override
    public final NodeInfoCompat createFocusedNodeInfo(int focused) {
        AccessibilityHost accessibilityHost = this.host;
        int focusedId;
        // Focus type 2 asks for accessibility focus; any other value reads keyboard focus.
        if (focused == 2) {
            focusedId = accessibilityHost.accessibilityFocusedId;
        } else {
            focusedId = accessibilityHost.keyboardFocusedId;
        }
        // No node is returned when nothing holds that focus.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusedId);
    }
}
