// Stand-in for the outside camera library's use-case config over an option set.
package androidx.camera.core.impl;

public final class k0_2 {
    public final v0_2 config;

    public k0_2(v0_2 config) {
        this.config = config;
    }
}
