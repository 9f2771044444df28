/*
 * Starts a FontFamily.Builder seeded with the given font as its first member.
 */
package unnamed;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public abstract class FontFamilyBuilders {
    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }
}
