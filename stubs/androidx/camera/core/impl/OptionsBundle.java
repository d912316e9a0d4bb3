// Stand-in for the outside camera library's read-only option set.
package androidx.camera.core.impl;

import java.util.HashMap;
import java.util.Map;

public class OptionsBundle {
    /**
     * Options sit unordered in a HashMap, unlike the library's bundle, which keeps them sorted by
     * option id.
     */
    public final Map<Object, Object> options;

    OptionsBundle(Map<Object, Object> options) {
        this.options = options;
    }

    public Object retrieveOption(Object key) {
        if (!this.options.containsKey(key)) {
            throw new IllegalArgumentException("Option does not exist: " + key);
        }
        return this.options.get(key);
    }

    public static OptionsBundle from(OptionsBundle config) {
        return new OptionsBundle(new HashMap<>(config.options));
    }
}
