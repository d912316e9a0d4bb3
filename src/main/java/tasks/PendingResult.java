package tasks;

/** A result that may complete later. */
public class PendingResult {
    public volatile boolean complete;
    public volatile Object result;
}
