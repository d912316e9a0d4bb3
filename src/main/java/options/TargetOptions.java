package options;

/** Option keys naming the target of a use-case config. */
public final class TargetOptions {
    public static final String TARGET_CLASS = "target.class";
    public static final String TARGET_NAME = "target.name";
}
