/*
 * Creates a named CursorWindow with a size in bytes that the caller supplies.
 */
package unnamed;

import android.database.CursorWindow;

public abstract class CursorWindows {
    public static CursorWindow newCursorWindow(String name, long windowSizeBytes) {
        return new CursorWindow(name, windowSizeBytes);
    }
}
