package unnamed;

/**
 * Implementations return their own text representation.
 */
public interface TextProvider {

    /**
     * Returns the text that represents this object
     *
     * @return the text that represents this object
     */
    CharSequence getText();
}
