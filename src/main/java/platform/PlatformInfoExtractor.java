package platform;

import app.misc.adapters.ValueExtractor;

/** Picks a platform value: 0 target SDK, 1 min SDK, 2 form factor, anything else the installer. */
public final class PlatformInfoExtractor implements ValueExtractor {
    public final int kind;

    public PlatformInfoExtractor(int kind) {
        this.kind = kind;
    }
}
