package unnamed;

/** The script the reader shows: as the source gives it, or converted. */
public enum Language {
    /**
     * normal keeps the source's script; the others convert to theirs.
     */
    normal, simplified, traditional
}
