// Stand-in for the outside camera library's mutable option set.
package androidx.camera.core.impl;

import java.util.HashMap;

public final class t0_2 extends v0_2 implements s0_2 {
    t0_2() {
        super(new HashMap<>());
    }

    public static t0_2 b() {
        return new t0_2();
    }

    public void E(Object key, Object value) {
        this.options.put(key, value);
    }
}
