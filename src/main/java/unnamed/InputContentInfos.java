/*
 * Builds an InputContentInfo from a content Uri, the ClipDescription describing it, and a link
 * Uri, in constructor order.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public abstract class InputContentInfos {
    public static InputContentInfo newInputContentInfo(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        return new InputContentInfo(contentUri, clipDescription, linkUri);
    }
}
