// Stand-in for the outside camera library's read-only option set.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public class v0_2 {
    public final Map<Object, Object> options;

    v0_2(Map<Object, Object> options) {
        this.options = options;
    }

    public Object d(Object key) {
        if (!this.options.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return this.options.get(key);
    }

    public static v0_2 a(v0_2 config) {
        return new v0_2(new HashMap<>(config.options));
    }
}
