package unnamed;

import java.io.Serializable;

/**
 * The source part that a table-of-contents entry points into.
 */
public class SourceRule implements Serializable {
}
