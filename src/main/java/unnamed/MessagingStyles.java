/*
 * Starts a Notification.MessagingStyle whose user is the given Person.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingStyles {
    public static Notification.MessagingStyle newMessagingStyle(Person person) {
        return new Notification.MessagingStyle(person);
    }
}
