/*
 * Starts a Font.Builder that reads font data from an open ParcelFileDescriptor supplied by the
 * caller.
 */
package unnamed;

import android.graphics.fonts.Font;
import android.os.ParcelFileDescriptor;

public abstract class ParcelFontBuilders {
    public static Font.Builder newFontBuilderFromParcel(ParcelFileDescriptor parcelFileDescriptor) {
        return new Font.Builder(parcelFileDescriptor);
    }
}
