/*
 * Keeps registered quirk objects in a static copy-on-write list, so lookup can iterate while other
 * code adds or clears. Lookup returns the first instance of the type, or null.
 */
package quirks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The quirks that apply, as registered. */
public final class QuirkRegistry {
    public static final List<Object> QUIRKS = new CopyOnWriteArrayList<>();

    public static Object lookup(Class<?> type) {
        for (Object quirk : QUIRKS) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
