// Stand-in for the outside camera library's use-case config over an option set, and its builder.
package androidx.camera.core.impl;

public class UseCaseConfig {
    public final OptionsBundle config;

    public UseCaseConfig(OptionsBundle config) {
        this.config = config;
    }

    public interface Builder {
        UseCaseConfig getUseCaseConfig();

        MutableConfig getMutableConfig();
    }
}
