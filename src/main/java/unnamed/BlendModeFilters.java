/*
 * Creates a BlendModeColorFilter from a color int and a blend mode through a static factory
 * method.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendModeFilters {
    public static BlendModeColorFilter newBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }
}
