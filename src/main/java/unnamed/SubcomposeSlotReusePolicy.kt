package unnamed

/**
 * Decides which slots of a subcomposition are kept for reuse: [clearSlots] is handed the ids of the
 * slots that are kept and may drop them, and [canReuseSlot] tells whether a kept slot can take a
 * new one's content.
 */
interface SubcomposeSlotReusePolicy {
    /**
     * The set keeps insertion order as a LinkedHashSet and is changed in place; ids left in it
     * stay kept.
     */
    fun clearSlots(slotIds: SlotIdsSet)
    fun canReuseSlot(slotId: Any?, reusableSlotId: Any?): Boolean

    /** The ids of the kept slots. */
    class SlotIdsSet : LinkedHashSet<Any?>()
}
