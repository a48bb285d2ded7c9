package unnamed

/**
 * An edit operation on the text being edited.
 */
interface EditCommand
