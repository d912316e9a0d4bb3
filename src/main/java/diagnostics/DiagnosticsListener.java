package diagnostics;

/** Told what profile installation did. */
public interface DiagnosticsListener {
    void logCompressedProfile();

    void onResult(int code, Object data);
}
