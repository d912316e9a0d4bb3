package tasks;

/** Continues with a result, giving the next one. */
public interface ResultContinuation {
    PendingResult confirm(Object result);
}
