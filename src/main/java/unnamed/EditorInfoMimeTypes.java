/*
 * Stores the given array directly in the EditorInfo's contentMimeTypes field.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoMimeTypes {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
