package textinput;

import autofill.AutofillSpec;

/** How a text input client wants input: its type and autofill. */
public final class InputConfiguration {
    public final InputTypeSpec inputType;
    public final AutofillSpec autofill;

    public InputConfiguration(InputTypeSpec inputType, AutofillSpec autofill) {
        this.inputType = inputType;
        this.autofill = autofill;
    }
}
