package container;

import java.util.HashMap;
import java.util.Map;

/** Hands out the instances it holds, by type. */
public class ServiceContainer {
    public final Map<Class<?>, Object> services = new HashMap<>();

    public Object getService(Class<?> type) {
        return this.services.get(type);
    }
}
