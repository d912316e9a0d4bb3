/*
 * Throws a NullPointerException carrying the given message when the reference is null; otherwise
 * it returns without effect.
 */
package checks;

/** Argument checks. */
public final class Checks {
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
