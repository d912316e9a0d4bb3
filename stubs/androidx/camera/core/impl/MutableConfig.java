// Stand-in for the outside camera library's mutable config type.
package androidx.camera.core.impl;

public interface MutableConfig {
}
