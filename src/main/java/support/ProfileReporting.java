/*
 * Holds the listener that profile installation reports to, in a mutable static so it can be
 * replaced. The default writes each event as a debug line tagged ProfileInstaller.
 */
package support;

import android.util.Log;

import diagnostics.DiagnosticsListener;

/** Where profile installation reports go; by default, to the log. */
public final class ProfileReporting {
    public static DiagnosticsListener DIAGNOSTICS = new DiagnosticsListener() {
        @Override
        public void logCompressedProfile() {
            Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
        }

        @Override
        public void onResult(int code, Object data) {
            Log.d("ProfileInstaller", "Result " + code + ": " + data);
        }
    };
}
