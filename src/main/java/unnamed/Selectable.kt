package unnamed

/**
 * An element whose text can be selected, known to the selection registrar by [selectableId].
 */
interface Selectable {
    val selectableId: Long
}

/** What the registrar keeps of a selectable. */
class SelectionInfo(val selectable: Selectable)

/** How a selection is widened: to characters, words, paragraphs. */
interface SelectionAdjustment
