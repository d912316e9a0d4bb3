/*
 * Immutable text with the start and end offsets of its composing region, as carried by
 * editing-state updates and autofill.
 */
package textinput;

/** Text and its composing region. */
public final class EditingState {
    public final String text;
    public final int regionStart;
    public final int regionEnd;

    public EditingState(String text, int regionStart, int regionEnd) {
        this.text = text;
        this.regionStart = regionStart;
        this.regionEnd = regionEnd;
    }
}
