package attributes;

/** Reads an attribute entry's index and flag. */
public interface AttributeExtractor {
    int getIndex(Object entry);

    boolean isFlagged(Object entry);
}
