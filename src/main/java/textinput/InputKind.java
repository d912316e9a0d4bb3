package textinput;

/** NONE takes no keyboard; TEXT is plain text. */
public enum InputKind {
    NONE,
    TEXT
}
