/*
 * Starts a Font.Builder that loads font data from the resource with the given id.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.fonts.Font;

public abstract class FontBuilders {
    public static Font.Builder newFontBuilder(Resources resources, int resourceId) {
        return new Font.Builder(resources, resourceId);
    }
}
