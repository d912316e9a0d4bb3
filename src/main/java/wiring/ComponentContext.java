package wiring;

import container.ServiceContainer;

import java.io.File;

/** A service container with a base folder for the component's files. */
public class ComponentContext extends ServiceContainer {
    public final File baseDir;

    public ComponentContext(File baseDir) {
        this.baseDir = baseDir;
    }

    public Object get(Class<?> type) {
        return getService(type);
    }
}
