/*
 * Holds one process-wide instance whose volatile value any thread may set and read.
 */
package state;

/** A process-wide value. */
public final class SharedState {
    private static final SharedState INSTANCE = new SharedState();
    public volatile Object value;

    public static SharedState getInstance() {
        return INSTANCE;
    }
}
