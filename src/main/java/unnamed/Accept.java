package unnamed;

/**
 * An action that an accepting state runs.
 */
public class Accept {
}
