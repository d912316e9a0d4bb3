package app.misc.adapters;

/** Marks a payload that picks a platform value for ResourceValueProvider kind 0. */
public interface ValueExtractor {
}
