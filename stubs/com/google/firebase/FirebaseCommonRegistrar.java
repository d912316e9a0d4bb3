// Stand-in for the outside registrar's helper that makes a name safe to use as a value.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    public static String safeValue(String name) {
        return name.replace(' ', '_').replace('/', '_');
    }
}
