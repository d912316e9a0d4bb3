package textinput;

/** The kind of input a client takes. */
public final class InputTypeSpec {
    public final InputKind kind;

    public InputTypeSpec(InputKind kind) {
        this.kind = kind;
    }
}
