package capture;

/** Opens a capture session; stop() stops a pending open. */
public class SessionOpener {
    public volatile boolean stopped;

    public void stop() {
        this.stopped = true;
    }
}
