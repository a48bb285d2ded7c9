package unnamed;

/**
 * An input read one symbol at a time.
 */
public interface InputSource {
    void advance();

    /**
     * Moves to an absolute index, unlike advance, which moves one symbol.
     */
    void seek(int index);
}
