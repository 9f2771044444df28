/*
 * Constructs a DisplayCutout from a safe-inset Rect and a raw List of bounding rectangles.
 */
package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public abstract class DisplayCutouts {
    public static DisplayCutout newDisplayCutout(Rect rect, List list) {
        return new DisplayCutout(rect, list);
    }
}
