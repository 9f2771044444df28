/*
 * Starts a Typeface.CustomFallbackBuilder with the given FontFamily as its first family.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public abstract class TypefaceFallbackBuilders {
    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }
}
