/*
 * Starts a WindowInsets.Builder initialized with the values of an existing WindowInsets.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsCopyBuilders {
    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
