/*
 * Creates a MessagingStyle message from its text, timestamp and sending Person, in constructor
 * order.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingMessages {
    public static Notification.MessagingStyle.Message newMessage(CharSequence text, long timestamp, Person person) {
        return new Notification.MessagingStyle.Message(text, timestamp, person);
    }
}
