package futures;

/** Told how a future ended. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
