/*
 * Starts a Typeface.Builder that reads font data from the given FileDescriptor.
 */
package unnamed;

import android.graphics.Typeface;

import java.io.FileDescriptor;

public abstract class TypefaceBuilders {
    public static Typeface.Builder newTypefaceBuilder(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }
}
