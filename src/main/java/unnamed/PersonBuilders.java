/*
 * Returns a fresh, empty Person.Builder through a static factory method.
 */
package unnamed;

import android.app.Person;

public abstract class PersonBuilders {
    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }
}
