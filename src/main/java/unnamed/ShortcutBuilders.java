/*
 * Starts a ShortcutInfo.Builder for the shortcut with the given id in the given context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilders {
    public static ShortcutInfo.Builder newShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
}
