package components;

import wiring.ComponentContext;

/** Makes an instance from what the context holds. */
public interface InstanceFactory {
    Object create(ComponentContext componentContext);
}
