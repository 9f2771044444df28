/*
 * Builds a RemoteAction from an icon, a title, a content description and the PendingIntent it
 * sends, in constructor order.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class RemoteActions {
    public static RemoteAction newRemoteAction(Icon icon, CharSequence title, CharSequence contentDescription, PendingIntent pendingIntent) {
        return new RemoteAction(icon, title, contentDescription, pendingIntent);
    }
}
