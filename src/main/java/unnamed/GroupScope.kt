/*
 * Declares group start, group end and an inserting check for callers.
 */
package unnamed

interface GroupScope {
    fun startGroup(key: Int, dirty1: Int, dirty2: Int, info: String)

    fun endGroup()

    fun isInserting(): Boolean
}
