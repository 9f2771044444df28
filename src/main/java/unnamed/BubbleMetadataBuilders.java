/*
 * Returns a new, unconfigured Notification.BubbleMetadata.Builder through a static factory method.
 */
package unnamed;

import android.app.Notification;

public abstract class BubbleMetadataBuilders {
    public static Notification.BubbleMetadata.Builder newBubbleMetadataBuilder() {
        return new Notification.BubbleMetadata.Builder();
    }
}
