package quirks;

/** A workaround that applies to capture sessions. */
public class SessionQuirk {
}
