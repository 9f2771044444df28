/*
 * Wraps the AdaptiveIconDrawable constructor in a static factory that takes the background layer
 * first, then the foreground.
 */
package unnamed;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

public abstract class AdaptiveIcons {
    public static AdaptiveIconDrawable newAdaptiveIconDrawable(Drawable background, Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }
}
