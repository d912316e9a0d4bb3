package capture;

/** A capture session's state, guarded by its lock. */
public class SessionController {
    public final Object lock = new Object();
    public final Synchronizer synchronizer = new Synchronizer();
    public State state = State.INITIALIZED;

    public void finishClose() {
        this.state = State.RELEASED;
    }

    /** The states a session passes, in order. */
    public enum State {
        INITIALIZED,
        OPENING,
        OPENED,
        CLOSED,
        RELEASING,
        RELEASED
    }

    /** Holds the opener of a pending session. */
    public static final class Synchronizer {
        public final SessionOpener opener = new SessionOpener();
    }
}
