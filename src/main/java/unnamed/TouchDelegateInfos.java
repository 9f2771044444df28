/*
 * Wraps a raw Map of touch regions to delegate target views in an
 * AccessibilityNodeInfo.TouchDelegateInfo.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public abstract class TouchDelegateInfos {
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
