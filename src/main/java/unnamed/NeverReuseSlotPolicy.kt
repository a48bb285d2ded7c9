/*
 * Empties the set of kept slots on each clear and refuses every reuse match.
 */
package unnamed

/**
 * 自定义插槽复用策略：阻止所有可复用的插槽
 */
object NeverReuseSlotPolicy : SubcomposeSlotReusePolicy {
    override fun clearSlots(slotIds: SubcomposeSlotReusePolicy.SlotIdsSet) {
        slotIds.clear()
    }

    override fun canReuseSlot(slotId: Any?, reusableSlotId: Any?): Boolean =false;
}
