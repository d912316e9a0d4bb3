package autofill;

import textinput.EditingState;

/** Autofill of an input configuration, with the state it starts editing from. */
public final class AutofillSpec {
    public final EditingState editState;

    public AutofillSpec(EditingState editState) {
        this.editState = editState;
    }
}
