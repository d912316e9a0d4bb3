// Stand-in for the outside camera library's mutable option set.
package androidx.camera.core.impl;

import java.util.HashMap;

public final class MutableOptionsBundle extends OptionsBundle implements MutableConfig {
    MutableOptionsBundle() {
        super(new HashMap<>());
    }

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public void insertOption(Object key, Object value) {
        this.options.put(key, value);
    }
}
