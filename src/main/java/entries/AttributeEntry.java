package entries;

/** An attribute's index and whether it is flagged. */
public final class AttributeEntry {
    public final int index;
    public final boolean flagged;

    public AttributeEntry(int index, boolean flagged) {
        this.index = index;
        this.flagged = flagged;
    }
}
