/*
 * Offers a static method with an empty body; invoking it changes nothing.
 */
package unnamed;

public abstract class PlaceholderStub {
    public static void noOp() {
    }
}
