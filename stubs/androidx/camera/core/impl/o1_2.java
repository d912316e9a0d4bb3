// Stand-in for the outside camera library's config builder.
package androidx.camera.core.impl;

public interface o1_2 {
    k0_2 G();

    s0_2 m();
}
