/*
 * Makes a FontStyle from a weight and a slant value, passed unchanged.
 */
package unnamed;

import android.graphics.fonts.FontStyle;

public abstract class FontStyles {
    public static FontStyle newFontStyle(int weight, int slant) {
        return new FontStyle(weight, slant);
    }
}
