/*
 * Throws an IllegalArgumentException with no message when the checked expression is false.
 */
package aldevel.appbase.guava;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
